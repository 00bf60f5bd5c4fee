/*
 * Shows the signed-in user's profile, read once in onCreate from UserBlf. Type "0" is treated as a
 * personal account and any other type as a legal-person account, which shows fr_idcard instead of
 * idcard. Empty fields show "暂无". The real-name status sfsmrz decides both the action button's
 * label and what a tap on it does.
 */
package com.eldero.android.product.application.jiangxi.my.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

public class MyCenterActivity extends BaseTranBarSwipeBackActivity {


	private UserInfoEntity userInfoEntity;
    private TextView my_name;
	private TextView my_realname;
	private TextView idcard;
	private TextView address;
	private TextView phone;
	private TextView shiming;
	private TextView email;
	private UserBlf userBlf;
	private TextView woyaorenzheng;
	private RelativeLayout top_back_rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);
		top_back_rl  = (RelativeLayout) findViewById(R.id.top_back_rl);
		my_name=(TextView)findViewById(R.id.my_name);
		my_realname=(TextView)findViewById(R.id.my_realname);
		idcard=(TextView)findViewById(R.id.idcard);
		address=(TextView)findViewById(R.id.address);
		phone=(TextView)findViewById(R.id.phone);
		shiming=(TextView)findViewById(R.id.shiming);
		woyaorenzheng=(TextView)findViewById(R.id.woyaorenzheng);
		email=(TextView)findViewById(R.id.email);
		userBlf=new UserBlf(this, null);
		// The user and its string fields must not be null, since every getter below but
		// getFr_idcard is compared with equals without a null check.
		userInfoEntity = userBlf.getUser();
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// "0" picks the personal layout of fields; any other type falls into the legal-person
		// branch.
		if(userInfoEntity.getType().equals("0")){
			my_name.setText(userInfoEntity.getLoginid());
			my_realname.setText(userInfoEntity.getName());
			// An empty value shows the placeholder "暂无" instead of a blank.
			if(!userInfoEntity.getIdcard().equals("")){
				idcard.setText(userInfoEntity.getIdcard());
			}else {
				idcard.setText("暂无");
			}
            if(!userInfoEntity.getAddress().equals("")){
                address.setText(userInfoEntity.getAddress());
            }else {
                address.setText("暂无");
            }
			if(!userInfoEntity.getPhone().equals("")){
				phone.setText(userInfoEntity.getPhone());
			}else {
				phone.setText("暂无");
			}
			if(!userInfoEntity.getSfsmrz().equals("")){
				shiming.setText(userInfoEntity.getSfsmrz());
			}else {
				shiming.setText("暂无");
			}
			if(!userInfoEntity.getEmail().equals("")){
				email.setText(userInfoEntity.getEmail());
			}else {
				email.setText("暂无");
			}
		}else{
			my_name.setText(userInfoEntity.getLoginid());
			my_realname.setText(userInfoEntity.getName());
			// Only fr_idcard is checked for null, because a legal-person record may not have it.
			if(userInfoEntity.getFr_idcard()!=null && !userInfoEntity.getFr_idcard().equals("")){
				idcard.setText(userInfoEntity.getFr_idcard());
			}else {
				idcard.setText("暂无");
			}
			if (!userInfoEntity.getAddress().equals("")) {
				address.setText(userInfoEntity.getAddress());
			} else {
				address.setText("暂无");
			}
			if (!userInfoEntity.getPhone().equals("")) {
				phone.setText(userInfoEntity.getPhone());
			} else {
				phone.setText("暂无");
			}
			if (!userInfoEntity.getSfsmrz().equals("")) {
				shiming.setText(userInfoEntity.getSfsmrz());
			} else {
				shiming.setText("暂无");
			}
			if (!userInfoEntity.getEmail().equals("")) {
				email.setText(userInfoEntity.getEmail());
			} else {
				email.setText("暂无");
			}
		}
		// Three states: "未实名" shows "我要认证", "认证请求已提交" shows "认证中...", and any other status shows
		// "法人注册".
		if(userInfoEntity.getSfsmrz().equals("未实名")){
			woyaorenzheng.setText("我要认证");
		}else if(userInfoEntity.getSfsmrz().equals("认证请求已提交")){
		    woyaorenzheng.setText("认证中...");
        }else {
		    woyaorenzheng.setText("法人注册");
        }
		woyaorenzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status is read again at click time, using the same three cases as the label
				// above it.
				if(userInfoEntity.getSfsmrz().equals("未实名")){
					Intent intent=new Intent();
					intent.setClass(MyCenterActivity.this,RealNameActivity.class);
					startActivity(intent);
				}else if(!userInfoEntity.getSfsmrz().equals("认证请求已提交")){
					Intent intent=new Intent();
					intent.setClass(MyCenterActivity.this, JxMyWebview.class);
					// The user's id is added as the page's id query parameter.
					intent.putExtra("webviewurl","http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/zc/view/jxzwfr.html?id="+userInfoEntity.getId());
					intent.putExtra("cordovawebviewtitle", "注册");
					startActivity(intent);
				}

			}
		});



	}
}
