/*
 * Turns login, service-list and payment responses from the server into entities. Each outcome
 * reaches the caller's Handler as a Message. On success, what is the caller's request code or a
 * fixed code, and on failure it is a fixed failure code. Both login parsers build a
 * UserInfoEntity, delete every stored UserInfoEntity row through the shared DbManager and then
 * save the new one, so a successful login leaves that user as the only row. The personal login
 * also writes the entity's text to two preference stores. The list and payment parsers pass their
 * results as DothingEntity lists in Message.obj.
 */
package com.eldero.android.product.application.jiangxi.my.login.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.jiangxi.unit.AESUtil;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * 登录数据解析
 * 
 */
public class ParserUser {


	/**
	 * Read only after a personal login, to open the "user_info" preferences.
	 */
	private Context mContext;
	/**
	 * Receives every result of these parsers; callers branch on Message.what.
	 */
	private Handler mHandler;
	/**
	 * Shared with the caller; the login parsers delete and save UserInfoEntity rows through it.
	 */
	private DbManager db;

	public ParserUser(Context context, Handler handler, DbManager db){
		mContext = context;
		mHandler = handler;
		this.db=db;
	}

	/**
	 *	个人登录
	 */
	public void parserLogin(String json, String loginpass, int requestCode, String type)  {
		// Any exception from encryption, parsing, the database or the preferences ends in a
		// REQUEST_FAIL message with no obj.
		try {
			/*登陆密码*/
			String strPass = null;

				// The entity stores the AES-encrypted password; with a null loginpass the password
				// stays null.
				if (loginpass != null) {
					strPass = AESUtil.Encrypt(loginpass, BaseConfig.KEY);
				}//密钥

			JSONObject reply = new JSONObject(json);

			// get returns the raw JSON value, so only a string "200" passes; a numeric 200 parses
			// as an Integer, never equals the string, and takes the failure branch below.
			if(reply.get("code").equals("200")){
				JSONObject jsonObject = reply.getJSONObject("data");
				UserInfoEntity userEntity = new UserInfoEntity();
				userEntity.setPassword(strPass);
				userEntity.setType(type);
				// Type "0" reads the individual's fields. Any other type reads the unit fields,
				// which add qy_name, qy_type, qy_number, fr_name, fr_idcard and grinfoid and treat
				// id as the unit id. Each isNull check skips keys that are missing or JSON null
				// and leaves that entity field unset.
				if (type.equals("0")) {

				if (!jsonObject.isNull("username")) {
					userEntity.setLoginid(jsonObject.getString("username"));
				}// 登录名称

				if (!jsonObject.isNull("realname")) {
					String realname = jsonObject.getString("realname");
					userEntity.setName(realname);
				}//姓名

				if (!jsonObject.isNull("phoneNumber")) {
					String phoneNumber = jsonObject.getString("phoneNumber");
					userEntity.setPhone(phoneNumber);
				}//联系方式


				if (!jsonObject.isNull("address")) {
					userEntity.setAddress(jsonObject.getString("address"));
				}//地址
				if (!jsonObject.isNull("idcard")) {
					userEntity.setIdcard(jsonObject.getString("idcard"));
				}//证件号

				if (!jsonObject.isNull("result")) {
					userEntity.setResult(jsonObject.getString("result"));
				}//结果
				if (!jsonObject.isNull("email")) {
					userEntity.setEmail(jsonObject.getString("email"));
				}//邮箱
				// "0" and "1" map to fixed labels, and any other code gets the level suffix, e.g.
				// "3" becomes "3级实名认证".
				if (!jsonObject.isNull("sfsmrz")) {
					if(jsonObject.getString("sfsmrz").equals("0")){
						userEntity.setSfsmrz("未实名");
					}else if(jsonObject.getString("sfsmrz").equals("1")){
						userEntity.setSfsmrz("已实名");
					}else{
						userEntity.setSfsmrz(jsonObject.getString("sfsmrz")+"级实名认证");
					}
				}//是否实名
				if (!jsonObject.isNull("id")) {
					userEntity.setId(jsonObject.getString("id"));
				}//个人id
			} else {
				if (!jsonObject.isNull("username")) {
					userEntity.setLoginid(jsonObject.getString("username"));
				}// 登录名称
				if (!jsonObject.isNull("qy_name")) {
					String qy_name = jsonObject.getString("qy_name");
					userEntity.setQy_name(qy_name);
				}//单位名称



				if (!jsonObject.isNull("realname")) {
					String realname = jsonObject.getString("realname");
					userEntity.setName(realname);

					// qy_type is read only when realname is present, because it is nested inside
					// that check.
					if (!jsonObject.isNull("qy_type")) {
						String qy_type = jsonObject.getString("qy_type");
						userEntity.setQy_type(qy_type);

					}//单位类型

				}//法定代表人


				if (!jsonObject.isNull("phoneNumber")) {
					String phoneNumber = jsonObject.getString("phoneNumber");
					userEntity.setPhone(phoneNumber);
				}//联系方式



				if (!jsonObject.isNull("address")) {
					userEntity.setAddress(jsonObject.getString("address"));
				}//地址
				if (!jsonObject.isNull("idcard")) {
					userEntity.setIdcard(jsonObject.getString("idcard"));
				}//证件号

				if (!jsonObject.isNull("result")) {
					userEntity.setResult(jsonObject.getString("result"));
				}//结果
				if (!jsonObject.isNull("email")) {
					userEntity.setEmail(jsonObject.getString("email"));
				}//邮箱

				if (!jsonObject.isNull("id")) {
					userEntity.setId(jsonObject.getString("id"));
				}//单位id
				if (!jsonObject.isNull("grinfoid")) {
					userEntity.setGrinfoid(jsonObject.getString("grinfoid"));
				}//个人id

				if (!jsonObject.isNull("fr_name")) {
					userEntity.setFr_name(jsonObject.getString("fr_name"));
				}//法人
				// Unlike the individual branch, is_certified is stored as received, with no
				// mapping to text.
				if (!jsonObject.isNull("is_certified")) {
						userEntity.setSfsmrz(jsonObject.getString("is_certified"));
				}//是否实名
				if (!jsonObject.isNull("fr_idcard")) {
					userEntity.setFr_idcard(jsonObject.getString("fr_idcard"));
				}//法人证件号
				if (!jsonObject.isNull("qy_number")) {
					userEntity.setQy_number(jsonObject.getString("qy_number"));
				}//统一编码
			}//登录信息保存
			// Clearing the table first keeps a single stored user, which UserBlf.getUser returns
			// as the first row.
			db.delete(UserInfoEntity.class, WhereBuilder.b());
			db.save(userEntity);
			// This store keeps the encrypted entity text; the SPUtils store below keeps the same
			// text unencrypted under the same key.
			mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
					.putString("userinfo", AESUtil.Encrypt(userEntity.toString(), BaseConfig.KEY)).commit();
			//新SP
				SPUtils.init("user_info").putString("userinfo",userEntity.toString());
				// The stored type is 0 whatever type argument was passed.
				SPUtils.init("user_info").putInt("type",0);

				// obj carries the raw response JSON, not the entity.
				Message msg = new Message();
			msg.what = requestCode;
			msg.obj = json;
			mHandler.sendMessage(msg);

			}else {
				// A code other than "200" reports USER_SHIBAI with a fixed prompt text and leaves
				// stored user data unchanged.
				Message msg = new Message();
				msg.what = UserBlf.USER_SHIBAI;
				msg.obj="请输入正确的用户名和密码";
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			mHandler.sendMessage(message);

			e.printStackTrace();
		}
	}
	/**
	 *	单位登录
	 */
	public void parserLoginFR(String json, String loginpass, int requestCode)  {
		try {
			/*登陆密码*/
				String strPass = AESUtil.Encrypt(loginpass, BaseConfig.KEY);

				// The unit login response is AES-encrypted and is decrypted with the same key
				// before it is parsed.
				String decrypted = AESUtil.Decrypt(json, BaseConfig.KEY);

			JSONObject jsonObject = new JSONObject(decrypted);
			String message ="";
			if (!jsonObject.isNull("retcode")) {
				// Only the string "true" counts as success. The saved entity holds just the
				// encrypted password, and the success message has no obj.
				if ("true".equals(jsonObject.getString("retcode"))) {

					UserInfoEntity userEntity = new UserInfoEntity();
					userEntity.setPassword(strPass);

					db.delete(UserInfoEntity.class, WhereBuilder.b());
					db.save(userEntity);
					Message msg = new Message();
					msg.what = requestCode;
					mHandler.sendMessage(msg);
				} else {
					// The failure text comes from retmsg, or stays empty when retmsg is absent.
					if (!jsonObject.isNull("retmsg")) {
						message = jsonObject.getString("retmsg");
					}

					Message msg = new Message();
					msg.what = UserBlf.USER_SHIBAI;
					msg.obj=message;
					mHandler.sendMessage(msg);
				}
			} else {
				// A body without retcode is reported as a request failure.
				mHandler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
			e.printStackTrace();

		}
	}
	/**
	 * 办件列表
	 */
	public void parserdothing(String json, int requestcode) {
		ArrayList<DothingEntity> list = new ArrayList<DothingEntity>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// optString yields "" for a missing state, which fails the check and sends 190.
			if (jsonObject.optString("state").equals("200")){
				// getJSONArray throws JSONException when info is missing or not an array, and the
				// catch then reports REQUEST_FAIL.
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				if (jsonArray != null&&jsonArray.length()>0) {

					for (int i = 0; i < jsonArray.length(); i++) {

						// Every item field is read with optString, so a missing key becomes an
						// empty string instead of an error.
						JSONObject itemJson = jsonArray.getJSONObject(i);
						DothingEntity dothingEntity = new DothingEntity();
						dothingEntity.setITEM_NAME(itemJson.optString("ITEM_NAME"));

						dothingEntity.setORG_NAME(itemJson.optString("ORG_NAME"));
						dothingEntity.setRECEIVE_NUMBER(itemJson.optString("RECEIVE_NUMBER"));
						dothingEntity.setSTATE(itemJson.optString("STATE"));
						dothingEntity.setAPPLY_SUBJECT(itemJson.optString("APPLY_SUBJECT"));
						dothingEntity.setSUBMIT_TIME(itemJson.optString("SUBMIT_TIME"));
						dothingEntity.setTIME_LIMIT(itemJson.optString("TIME_LIMIT"));
						dothingEntity.setITEM_CODE(itemJson.optString("ITEM_CODE"));
						dothingEntity.setFARESTATE(itemJson.optString("FARESTATE"));
						list.add(dothingEntity);
					}
					Message message = new Message();
					message.what = requestcode;
					message.obj = list;
					mHandler.sendMessage(message);
				}else{
					// An empty info array reports 200 with no obj, separate from the caller's
					// request code.
					Message message = new Message();
					message.what = 200;
					mHandler.sendMessage(message);
				}

			}else{
				Message message = new Message();
				message.what = 190;
				mHandler.sendMessage(message);
			}
		} catch (JSONException e) {
			mHandler.sendEmptyMessage(BaseConfig.REQUEST_FAIL);
			e.printStackTrace();

		}
	}
	/**
	 * 缴费
	 */

	public void parserdothingpay(String json) {
		ArrayList<DothingEntity> list = new ArrayList<DothingEntity>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// Success sends a one-element list whose entity carries only formPostUrl as PAY_URL,
			// with what fixed at 200 instead of a caller code.
			if (jsonObject.optString("status").equals("200")){
				DothingEntity dothingEntity = new DothingEntity();
				dothingEntity.setPAY_URL(jsonObject.optString("formPostUrl"));
				list.add(dothingEntity);
					Message message = new Message();
					message.what = 200;
					message.obj = list;
					mHandler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 300;
				mHandler.sendMessage(message);
			}
		} catch (JSONException e) {
			// A parse failure reports 300, the same code as a status other than "200".
			mHandler.sendEmptyMessage(300);
			e.printStackTrace();

		}
	}
}
