/*
 * Turns a JSON reply into a list of BMEntity objects and hands it to the Handler given at
 * construction. Each object in the "result" array becomes one entity, and a key is copied only
 * when present and not JSON null. On success the list goes out under what = requestCode by calling
 * handleMessage directly, which runs on the caller's thread before the method returns; any
 * exception instead posts a REQUEST_FAIL message through sendMessage, delivered later on the
 * handler's looper. parserSearchQuestion1 runs the same steps as parserSearchQuestion.
 */
package com.eldero.android.product.application.jiangxi.convenience.blf;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserBianMing {
	/**
	 * Receives both the result and the failure messages; it must not be null.
	 */
	private Handler mHandler;

	public ParserBianMing(Handler handler) {
		this.mHandler = handler;
	}

	public void parserSearchQuestion(String jsonStr, int requestCode) {
		try {
			ArrayList<BMEntity> bmList = new ArrayList<>();
			// A jsonStr that is not a JSON object throws here and ends in the REQUEST_FAIL branch.
			JSONObject jsonObject = new JSONObject(jsonStr);
			// optJSONArray gives null if "result" is missing, so the loop throws and the catch
			// reports REQUEST_FAIL.
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			BMEntity bmEntity = null;
			// An empty "result" array still counts as success and delivers an empty list.
			for (int i = 0; i < jsonArray.length(); i++) {
				// An element that is not an object throws, which drops every entity parsed so far
				// and reports failure instead.
				JSONObject itemJson = jsonArray.getJSONObject(i);
				bmEntity = new BMEntity();
				// isNull is true both for a missing key and for an explicit null, so either case
				// leaves that entity field unset; getString gives numbers and booleans in text
				// form.
				if (!itemJson.isNull("contenturl")) {
					bmEntity.setContenturl(itemJson.getString("contenturl"));
				}
				if (!itemJson.isNull("titleid")) {
					bmEntity.setTitleid(itemJson.getString("titleid"));
				}
				if (!itemJson.isNull("obligatetype")) {
					bmEntity.setObligatetype(itemJson.getString("obligatetype"));
				}
				if (!itemJson.isNull("title")) {
					bmEntity.setTitle(itemJson.getString("title"));
				}
				if (!itemJson.isNull("time")) {
					bmEntity.setTime(itemJson.getString("time"));
				}
				if (!itemJson.isNull("hason")) {
					bmEntity.setHason(itemJson.getString("hason"));
				}
				if (!itemJson.isNull("zxid")) {
					bmEntity.setZxid(itemJson.getString("zxid"));
				}
				if (!itemJson.isNull("source")) {
					bmEntity.setSource(itemJson.getString("source"));
				}
				if (!itemJson.isNull("subtitle")) {
					bmEntity.setSubtitle(itemJson.getString("subtitle"));
				}
				if (!itemJson.isNull("obligatestring")) {
					bmEntity.setObligatestring(itemJson.getString("obligatestring"));
				}
				if (!itemJson.isNull("sxcode")) {
					bmEntity.setSxcode(itemJson.getString("sxcode"));
				}
				if (!itemJson.isNull("orderid")) {
					bmEntity.setOrderid(itemJson.getString("orderid"));
				}
				if (!itemJson.isNull("imageurl")) {
					bmEntity.setImageurl(itemJson.getString("imageurl"));
				}
				if (!itemJson.isNull("sxname")) {
					bmEntity.setSxname(itemJson.getString("sxname"));
				}
				if (!itemJson.isNull("webid")) {
					bmEntity.setWebid(itemJson.getString("webid"));
				}
				if (!itemJson.isNull("columnid")) {
					// The JSON key is "columnid" while the setter is setColumid.
					bmEntity.setColumid(itemJson.getString("columnid"));
				}
				if (!itemJson.isNull("qlkind")) {
					bmEntity.setQlkind(itemJson.getString("qlkind"));
				}

				if (!itemJson.isNull("iddeptid")) {
					bmEntity.setIddeptid(itemJson.getString("iddeptid"));
				}

				if (!itemJson.isNull("address")) {
					bmEntity.setAddress(itemJson.getString("address"));
				}
				if (!itemJson.isNull("sxbm")) {
					bmEntity.setSxbm(itemJson.getString("sxbm"));
				}
				if (!itemJson.isNull("type")) {
					bmEntity.setType(itemJson.getString("type"));
				}
				// Both keys go through setType, so when both are present isHaveNextLevel
				// overwrites the value copied from "type" just above.
				if (!itemJson.isNull("isHaveNextLevel")) {
					bmEntity.setType(itemJson.getString("isHaveNextLevel"));
				}
				bmList.add(bmEntity);
			}
			// obj carries the whole ArrayList, so the handler must cast it back to read the
			// entities.
			Message message = new Message();
			message.what = requestCode;
			message.obj = bmList;
			// Because the handler is called directly rather than through its queue, its code runs
			// on whichever thread called this method.
			mHandler.handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure message carries no obj and no requestCode; the exception is only
			// printed.
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Same parsing and delivery as parserSearchQuestion, key for key, including the
	 * isHaveNextLevel overwrite of type.
	 */
	public void parserSearchQuestion1(String jsonStr, int requestCode) {
		try {
			ArrayList<BMEntity> bmList = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(jsonStr);
			// A missing "result" gives null here, so the loop below throws and the catch reports
			// REQUEST_FAIL.
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			BMEntity bmEntity = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJson = jsonArray.getJSONObject(i);
				bmEntity = new BMEntity();
				if (!itemJson.isNull("contenturl")) {
					bmEntity.setContenturl(itemJson.getString("contenturl"));
				}
				if (!itemJson.isNull("titleid")) {
					bmEntity.setTitleid(itemJson.getString("titleid"));
				}
				if (!itemJson.isNull("obligatetype")) {
					bmEntity.setObligatetype(itemJson.getString("obligatetype"));
				}
				if (!itemJson.isNull("title")) {
					bmEntity.setTitle(itemJson.getString("title"));
				}
				if (!itemJson.isNull("time")) {
					bmEntity.setTime(itemJson.getString("time"));
				}
				if (!itemJson.isNull("hason")) {
					bmEntity.setHason(itemJson.getString("hason"));
				}
				if (!itemJson.isNull("zxid")) {
					bmEntity.setZxid(itemJson.getString("zxid"));
				}
				if (!itemJson.isNull("source")) {
					bmEntity.setSource(itemJson.getString("source"));
				}
				if (!itemJson.isNull("subtitle")) {
					bmEntity.setSubtitle(itemJson.getString("subtitle"));
				}
				if (!itemJson.isNull("obligatestring")) {
					bmEntity.setObligatestring(itemJson.getString("obligatestring"));
				}
				if (!itemJson.isNull("sxcode")) {
					bmEntity.setSxcode(itemJson.getString("sxcode"));
				}
				if (!itemJson.isNull("orderid")) {
					bmEntity.setOrderid(itemJson.getString("orderid"));
				}
				if (!itemJson.isNull("imageurl")) {
					bmEntity.setImageurl(itemJson.getString("imageurl"));
				}
				if (!itemJson.isNull("sxname")) {
					bmEntity.setSxname(itemJson.getString("sxname"));
				}
				if (!itemJson.isNull("webid")) {
					bmEntity.setWebid(itemJson.getString("webid"));
				}
				if (!itemJson.isNull("columnid")) {
					bmEntity.setColumid(itemJson.getString("columnid"));
				}
				if (!itemJson.isNull("qlkind")) {
					bmEntity.setQlkind(itemJson.getString("qlkind"));
				}

				if (!itemJson.isNull("iddeptid")) {
					bmEntity.setIddeptid(itemJson.getString("iddeptid"));
				}

				if (!itemJson.isNull("address")) {
					bmEntity.setAddress(itemJson.getString("address"));
				}
				if (!itemJson.isNull("sxbm")) {
					bmEntity.setSxbm(itemJson.getString("sxbm"));
				}
				if (!itemJson.isNull("type")) {
					bmEntity.setType(itemJson.getString("type"));
				}
				if (!itemJson.isNull("isHaveNextLevel")) {
					bmEntity.setType(itemJson.getString("isHaveNextLevel"));
				}
				bmList.add(bmEntity);
			}
			Message message = new Message();
			message.what = requestCode;
			message.obj = bmList;
			// As above, the success path calls handleMessage synchronously while the failure path
			// posts with sendMessage.
			mHandler.handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(message);
		}
	}
}
