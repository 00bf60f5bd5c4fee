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
				JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				themsEntity = new BMEntity();
				if (!jsonObject1.isNull("contenturl")) {
					themsEntity.setContenturl(jsonObject1.getString("contenturl"));
				}
				if (!jsonObject1.isNull("titleid")) {
					themsEntity.setTitleid(jsonObject1.getString("titleid"));
				}
				if (!jsonObject1.isNull("obligatetype")) {
					themsEntity.setObligatetype(jsonObject1.getString("obligatetype"));
				}
				if (!jsonObject1.isNull("title")) {
					themsEntity.setTitle(jsonObject1.getString("title"));
				}
				if (!jsonObject1.isNull("time")) {
					themsEntity.setTime(jsonObject1.getString("time"));
				}
				if (!jsonObject1.isNull("hason")) {
					themsEntity.setHason(jsonObject1.getString("hason"));
				}
				if (!jsonObject1.isNull("zxid")) {
					themsEntity.setZxid(jsonObject1.getString("zxid"));
				}
				if (!jsonObject1.isNull("source")) {
					themsEntity.setSource(jsonObject1.getString("source"));
				}
				if (!jsonObject1.isNull("subtitle")) {
					themsEntity.setSubtitle(jsonObject1.getString("subtitle"));
				}
				if (!jsonObject1.isNull("obligatestring")) {
					themsEntity.setObligatestring(jsonObject1.getString("obligatestring"));
				}
				if (!jsonObject1.isNull("sxcode")) {
					themsEntity.setSxcode(jsonObject1.getString("sxcode"));
				}
				if (!jsonObject1.isNull("orderid")) {
					themsEntity.setOrderid(jsonObject1.getString("orderid"));
				}
				if (!jsonObject1.isNull("imageurl")) {
					themsEntity.setImageurl(jsonObject1.getString("imageurl"));
				}
				if (!jsonObject1.isNull("sxname")) {
					themsEntity.setSxname(jsonObject1.getString("sxname"));
				}
				if (!jsonObject1.isNull("webid")) {
					themsEntity.setWebid(jsonObject1.getString("webid"));
				}
				if (!jsonObject1.isNull("columnid")) {
					themsEntity.setColumid(jsonObject1.getString("columnid"));
				}
				if (!jsonObject1.isNull("qlkind")) {
					themsEntity.setQlkind(jsonObject1.getString("qlkind"));
				}

				if (!jsonObject1.isNull("iddeptid")) {
					themsEntity.setIddeptid(jsonObject1.getString("iddeptid"));
				}

				if (!jsonObject1.isNull("address")) {
					themsEntity.setAddress(jsonObject1.getString("address"));
				}
				if (!jsonObject1.isNull("sxbm")) {
					themsEntity.setSxbm(jsonObject1.getString("sxbm"));
				}
				if (!jsonObject1.isNull("type")) {
					themsEntity.setType(jsonObject1.getString("type"));
				}
				// This writes to the type field, so when both keys are present isHaveNextLevel
				// overwrites type.
				if (!jsonObject1.isNull("isHaveNextLevel")) {
					themsEntity.setType(jsonObject1.getString("isHaveNextLevel"));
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
				JSONObject jsonObject1 = jsonArray.getJSONObject(i);
				themsEntity = new BMEntity();
				if (!jsonObject1.isNull("contenturl")) {
					themsEntity.setContenturl(jsonObject1.getString("contenturl"));
				}
				if (!jsonObject1.isNull("titleid")) {
					themsEntity.setTitleid(jsonObject1.getString("titleid"));
				}
				if (!jsonObject1.isNull("obligatetype")) {
					themsEntity.setObligatetype(jsonObject1.getString("obligatetype"));
				}
				if (!jsonObject1.isNull("title")) {
					themsEntity.setTitle(jsonObject1.getString("title"));
				}
				if (!jsonObject1.isNull("time")) {
					themsEntity.setTime(jsonObject1.getString("time"));
				}
				if (!jsonObject1.isNull("hason")) {
					themsEntity.setHason(jsonObject1.getString("hason"));
				}
				if (!jsonObject1.isNull("zxid")) {
					themsEntity.setZxid(jsonObject1.getString("zxid"));
				}
				if (!jsonObject1.isNull("source")) {
					themsEntity.setSource(jsonObject1.getString("source"));
				}
				if (!jsonObject1.isNull("subtitle")) {
					themsEntity.setSubtitle(jsonObject1.getString("subtitle"));
				}
				if (!jsonObject1.isNull("obligatestring")) {
					themsEntity.setObligatestring(jsonObject1.getString("obligatestring"));
				}
				if (!jsonObject1.isNull("sxcode")) {
					themsEntity.setSxcode(jsonObject1.getString("sxcode"));
				}
				if (!jsonObject1.isNull("orderid")) {
					themsEntity.setOrderid(jsonObject1.getString("orderid"));
				}
				if (!jsonObject1.isNull("imageurl")) {
					themsEntity.setImageurl(jsonObject1.getString("imageurl"));
				}
				if (!jsonObject1.isNull("sxname")) {
					themsEntity.setSxname(jsonObject1.getString("sxname"));
				}
				if (!jsonObject1.isNull("webid")) {
					themsEntity.setWebid(jsonObject1.getString("webid"));
				}
				if (!jsonObject1.isNull("columnid")) {
					themsEntity.setColumid(jsonObject1.getString("columnid"));
				}
				if (!jsonObject1.isNull("qlkind")) {
					themsEntity.setQlkind(jsonObject1.getString("qlkind"));
				}

				if (!jsonObject1.isNull("iddeptid")) {
					themsEntity.setIddeptid(jsonObject1.getString("iddeptid"));
				}

				if (!jsonObject1.isNull("address")) {
					themsEntity.setAddress(jsonObject1.getString("address"));
				}
				if (!jsonObject1.isNull("sxbm")) {
					themsEntity.setSxbm(jsonObject1.getString("sxbm"));
				}
				if (!jsonObject1.isNull("type")) {
					themsEntity.setType(jsonObject1.getString("type"));
				}
				if (!jsonObject1.isNull("isHaveNextLevel")) {
					themsEntity.setType(jsonObject1.getString("isHaveNextLevel"));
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
