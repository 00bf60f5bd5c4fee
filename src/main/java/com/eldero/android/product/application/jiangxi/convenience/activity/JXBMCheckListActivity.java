/*
 * Shows a paged, pull-to-refresh list of convenience service items for one column and opens a
 * chosen item in a web view. Intent extras set the column, the title and which of two request
 * methods is used. Requests go through BianmingBlf, and its replies arrive in handleMessage on the
 * shared handler. page is the one paging cursor: refresh resets it to 1, load-more increments it,
 * a failed load-more rolls it back, and showView uses it to decide whether to replace or append to
 * list. Opening an item needs a logged-in personal user who is not marked "未实名".
 */
package com.eldero.android.product.application.jiangxi.convenience.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.convenience.adapt.JXBanminListAdapter;
import com.eldero.android.product.application.jiangxi.convenience.blf.BianmingBlf;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

/**
 * 名称：便民自助二级列表
 */
public class JXBMCheckListActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener{
	// title
	private RelativeLayout top_back_rl;
	private TextView top_title_txt;
	private String columname = "";
	private String columnid = "";
	private String haveson = "";
	private String type;
	private String fenlei;

	//列表
	private JXBanminListAdapter adapter;
	private SingleLayoutListView listView;

	private LinearLayout loading;
	private LinearLayout ll_message_bad;
	private ProgressBar pro_bar;
	//数据请求类
	private BianmingBlf bianmingBlf;
	/**
	 * Fixed site id sent with every list request.
	 */
	private String webid = "1";
	private ArrayList<BMEntity> list = new ArrayList<>();
	/**
	 * Holds the items of the latest reply until showView merges them into list.
	 */
	private ArrayList<BMEntity> morelist = new ArrayList<>();
	private int page = 1;

	private TextView tv_message_bad;

	//用户信息
	private UserBlf userBlf;
	private UserInfoEntity userEntity;
	private String userType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_listview_one);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		columname = intent.getStringExtra("columname");
		columnid = intent.getStringExtra("columnid");
		type = intent.getStringExtra("type");
		fenlei = intent.getStringExtra("fenlei");
		haveson= intent.getStringExtra("haveson");
	}

	@Override
	public void initData() {
		super.initData();
		bianmingBlf = new BianmingBlf(this, handler);

		//刷新加载
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				requestData();
			}
		});
		listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				requestData();
			}
		});

		// 获取用户登录信息
		userBlf = new UserBlf(this, handler);
		userEntity = userBlf.getUser();

		//列表点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(!DoubleClickUtils.isDoubleClick()){
					// Row positions are offset by one from list, so the first row of the list view
					// maps to no entry.
					final BMEntity theEntity = list.get(position - 1);
					String rz_type = "身份证";
					Intent intent = new Intent();
					intent.setClass(JXBMCheckListActivity.this, JxMyWebview.class);
					intent.putExtra("cordovawebviewtitle", theEntity.getTitle());
					if (JXBMCheckListActivity.this.userEntity != null) {
						// A user with a non-empty enterprise name is type "2" and only gets the
						// toast below. A type "1" user must also not be marked "未实名" to open the
						// page.
						userType = getUserType(userEntity);
						if ("1".equals(userType)) {
							if ("未实名".equals(userEntity.getSfsmrz())) {
								ToastUtils.showShort("请先进行实名认证!");
							} else {
								// Each query value is URI-encoded. userType is appended as is,
								// because on this branch it is always "1".
								intent.putExtra("webviewurl", "https://www.portal.example/service/resources/app/workguide/view/detail.html?"
										+ "titleid=" + Uri.encode(theEntity.getTitleid())
										+ "&type=" + Uri.encode(theEntity.getSxname())
										+ "&titlename=" + Uri.encode(theEntity.getTitle())
										+ "&username=" + Uri.encode(userEntity.getLoginid())
										+ "&realname=" + Uri.encode(userEntity.getName())
										+ "&rz_type=" + Uri.encode(rz_type)
										+ "&idcard=" + Uri.encode(userEntity.getIdcard())
										+ "&phone=" + Uri.encode(userEntity.getPhone())
										+ "&address=" + Uri.encode(userEntity.getAddress())
										+ "&userType=" + userType);
								JXBMCheckListActivity.this.startActivity(intent);
							}
						} else {
							ToastUtils.showShort("请登录个人账号");
						}
					} else {
						// With no stored user, the login screen opens and this activity closes.
						JXBMCheckListActivity.this.startActivity(new Intent(JXBMCheckListActivity.this,
								JxUserLoginActivity.class));
						JXBMCheckListActivity.this.finish();
					}
				}

			}
		});

		//请求数据
		requestData();

		//适配器
		adapter = new JXBanminListAdapter(this, list);
		listView.setAdapter(adapter);


	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		loading = (LinearLayout) findViewById(R.id.loading);
		pro_bar = (ProgressBar) findViewById(R.id.pro_bar);
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		// 允许加载更多
		listView.setCanLoadMore(true);
		// 允许滑动到底部自动加载更多
		listView.setAutoLoadMore(true);
		// 允许顶部下拉刷新
		listView.setCanRefresh(true);
		// 刷新后不移动到第一项
		listView.setMoveToFirstItemAfterRefresh(false);
		// 不使用contentView的变化来影响RefreshView的变化
		listView.setDoRefreshOnUIChanged(false);
		top_back_rl.setOnClickListener(this);
		top_title_txt.setText(columname);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A success reply for page 1 also shows or hides the empty-state message based on the
		// result size. Replies for later pages only close the load-more footer.
		if(msg.what == bianmingBlf.RESOURCE_BIANMINGFOZIXIANG){
			loading.setVisibility(View.GONE);
			if(page>1) {
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
			}else {
				listView.onRefreshComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
				if(morelist.size()==0){
					ll_message_bad.setVisibility(View.VISIBLE);
				}else{
					ll_message_bad.setVisibility(View.GONE);
				}
			}
			// Runs for every success reply, so the refresh header is also closed after a load-more
			// reply.
			listView.onRefreshComplete();
			showView();
		}
		if(msg.what == BaseConfig.REQUEST_FAIL){
			loading.setVisibility(View.GONE);
			ll_message_bad.setVisibility(View.VISIBLE);
			if(page>1){
				// Undoes the increment from onLoadMore so the next attempt asks for the same page.
				// For example, a failed page 3 leaves page at 2, and the next load-more requests 3
				// again.
				page--;
			}
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_back_rl:
				finish();
				break;
		}
	}

	private void fristShowView(){

	}

	private void requestData(){
		// fenlei "0" selects requestbianminUrl and any other value selects requestbianminUrl1.
		// Both take the same site, column and page.
		if(fenlei.equals("0")){
			bianmingBlf.requestbianminUrl(webid, columnid, page);
		}else {
			bianmingBlf.requestbianminUrl1(webid, columnid, page);
		}
		// The full-screen loading view appears only for page 1; later pages rely on the list
		// footer.
		if(page==1){
			loading.setVisibility(View.VISIBLE);
		}
	}

	private void showView(){
		// Page 1 replaces the current items and later pages append to them. For example, replies
		// of 10 items for pages 1 and 2 leave 20 rows.
		if(page==1){
			list.clear();
		}
		list.addAll(morelist);
		adapter.notifyData(list);
	}

	/**
	 * Also stores the result in the userType field, which the item click handler then reads.
	 */
	public String getUserType(UserInfoEntity userEntity){
		if(!StringUtils.isEmpty(userEntity.getQy_name())){
			userType = "2";
		}else{
			userType = "1";
		}
		return userType;
	}

}
