package com.eldero.android.product.application.jiangxi.convenience.blf;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the "result" array of a JSON reply into BMEntity objects and hands them to the handler
 * under the caller's request code.
 */
public class ParserBianMing {
	private Handler mHandler;

	public ParserBianMing(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * Missing or JSON-null fields are skipped and stay at the entity's defaults.
	 */
	public void parserSearchQuestion(String jsonStr, int requestCode) {
		try {
			ArrayList<BMEntity> themslist = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(jsonStr);
			// optJSONArray gives null if "result" is missing, so the loop throws and the catch
			// reports REQUEST_FAIL.
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			BMEntity themsEntity = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJson = jsonArray.getJSONObject(i);
				themsEntity = new BMEntity();
				if (!itemJson.isNull("contenturl")) {
					themsEntity.setContenturl(itemJson.getString("contenturl"));
				}
				if (!itemJson.isNull("titleid")) {
					themsEntity.setTitleid(itemJson.getString("titleid"));
				}
				if (!itemJson.isNull("obligatetype")) {
					themsEntity.setObligatetype(itemJson.getString("obligatetype"));
				}
				if (!itemJson.isNull("title")) {
					themsEntity.setTitle(itemJson.getString("title"));
				}
				if (!itemJson.isNull("time")) {
					themsEntity.setTime(itemJson.getString("time"));
				}
				if (!itemJson.isNull("hason")) {
					themsEntity.setHason(itemJson.getString("hason"));
				}
				if (!itemJson.isNull("zxid")) {
					themsEntity.setZxid(itemJson.getString("zxid"));
				}
				if (!itemJson.isNull("source")) {
					themsEntity.setSource(itemJson.getString("source"));
				}
				if (!itemJson.isNull("subtitle")) {
					themsEntity.setSubtitle(itemJson.getString("subtitle"));
				}
				if (!itemJson.isNull("obligatestring")) {
					themsEntity.setObligatestring(itemJson.getString("obligatestring"));
				}
				if (!itemJson.isNull("sxcode")) {
					themsEntity.setSxcode(itemJson.getString("sxcode"));
				}
				if (!itemJson.isNull("orderid")) {
					themsEntity.setOrderid(itemJson.getString("orderid"));
				}
				if (!itemJson.isNull("imageurl")) {
					themsEntity.setImageurl(itemJson.getString("imageurl"));
				}
				if (!itemJson.isNull("sxname")) {
					themsEntity.setSxname(itemJson.getString("sxname"));
				}
				if (!itemJson.isNull("webid")) {
					themsEntity.setWebid(itemJson.getString("webid"));
				}
				if (!itemJson.isNull("columnid")) {
					themsEntity.setColumid(itemJson.getString("columnid"));
				}
				if (!itemJson.isNull("qlkind")) {
					themsEntity.setQlkind(itemJson.getString("qlkind"));
				}

				if (!itemJson.isNull("iddeptid")) {
					themsEntity.setIddeptid(itemJson.getString("iddeptid"));
				}

				if (!itemJson.isNull("address")) {
					themsEntity.setAddress(itemJson.getString("address"));
				}
				if (!itemJson.isNull("sxbm")) {
					themsEntity.setSxbm(itemJson.getString("sxbm"));
				}
				if (!itemJson.isNull("type")) {
					themsEntity.setType(itemJson.getString("type"));
				}
				// This writes to the type field, so when both keys are present isHaveNextLevel
				// overwrites type.
				if (!itemJson.isNull("isHaveNextLevel")) {
					themsEntity.setType(itemJson.getString("isHaveNextLevel"));
				}
				themslist.add(themsEntity);
			}
			Message message = new Message();
			message.what = requestCode;
			message.obj = themslist;
			// handleMessage runs right away on the caller's thread, not through the message queue,
			// so the handler code runs before this method returns.
			mHandler.handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Same parsing as parserSearchQuestion, key for key; keep the two in step when fields change.
	 */
	public void parserSearchQuestion1(String jsonStr, int requestCode) {
		try {
			ArrayList<BMEntity> themslist = new ArrayList<>();
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObject.optJSONArray("result");
			BMEntity themsEntity = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJson = jsonArray.getJSONObject(i);
				themsEntity = new BMEntity();
				if (!itemJson.isNull("contenturl")) {
					themsEntity.setContenturl(itemJson.getString("contenturl"));
				}
				if (!itemJson.isNull("titleid")) {
					themsEntity.setTitleid(itemJson.getString("titleid"));
				}
				if (!itemJson.isNull("obligatetype")) {
					themsEntity.setObligatetype(itemJson.getString("obligatetype"));
				}
				if (!itemJson.isNull("title")) {
					themsEntity.setTitle(itemJson.getString("title"));
				}
				if (!itemJson.isNull("time")) {
					themsEntity.setTime(itemJson.getString("time"));
				}
				if (!itemJson.isNull("hason")) {
					themsEntity.setHason(itemJson.getString("hason"));
				}
				if (!itemJson.isNull("zxid")) {
					themsEntity.setZxid(itemJson.getString("zxid"));
				}
				if (!itemJson.isNull("source")) {
					themsEntity.setSource(itemJson.getString("source"));
				}
				if (!itemJson.isNull("subtitle")) {
					themsEntity.setSubtitle(itemJson.getString("subtitle"));
				}
				if (!itemJson.isNull("obligatestring")) {
					themsEntity.setObligatestring(itemJson.getString("obligatestring"));
				}
				if (!itemJson.isNull("sxcode")) {
					themsEntity.setSxcode(itemJson.getString("sxcode"));
				}
				if (!itemJson.isNull("orderid")) {
					themsEntity.setOrderid(itemJson.getString("orderid"));
				}
				if (!itemJson.isNull("imageurl")) {
					themsEntity.setImageurl(itemJson.getString("imageurl"));
				}
				if (!itemJson.isNull("sxname")) {
					themsEntity.setSxname(itemJson.getString("sxname"));
				}
				if (!itemJson.isNull("webid")) {
					themsEntity.setWebid(itemJson.getString("webid"));
				}
				if (!itemJson.isNull("columnid")) {
					themsEntity.setColumid(itemJson.getString("columnid"));
				}
				if (!itemJson.isNull("qlkind")) {
					themsEntity.setQlkind(itemJson.getString("qlkind"));
				}

				if (!itemJson.isNull("iddeptid")) {
					themsEntity.setIddeptid(itemJson.getString("iddeptid"));
				}

				if (!itemJson.isNull("address")) {
					themsEntity.setAddress(itemJson.getString("address"));
				}
				if (!itemJson.isNull("sxbm")) {
					themsEntity.setSxbm(itemJson.getString("sxbm"));
				}
				if (!itemJson.isNull("type")) {
					themsEntity.setType(itemJson.getString("type"));
				}
				if (!itemJson.isNull("isHaveNextLevel")) {
					themsEntity.setType(itemJson.getString("isHaveNextLevel"));
				}
				themslist.add(themsEntity);
			}
			Message message = new Message();
			message.what = requestCode;
			message.obj = themslist;
			mHandler.handleMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(message);
		}
	}
}
