/*
 * Shows a paged, pull-to-refresh list of entries loaded through BanshiBlf and opens a detail web
 * page or a deeper level for the entry tapped. The intent extras decide which request runs: from 2
 * asks for the sub-items of zxid, otherwise the fuwu and position extras pick one of six requests
 * for spec. Refresh, reload and load-more change page and call requestData. handleMessage stores
 * the returned page in morelist and showView merges it into list, which backs the adapter. A
 * failure on a later page rolls page back so the same page is asked for again.
 */
package com.eldero.android.product.application.jiangxi.quanze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.activity.BSZNListActivity;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.banshi.adapt.BanshiListAdapter;
import com.eldero.android.product.application.jiangxi.banshi.mvc.BanshiBlf;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

public class QuanzeCheckListActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener {

	/**
	 * Everything currently shown; showView clears it on page 1 and appends to it on later pages.
	 */
	private ArrayList<BMEntity> list = new ArrayList<BMEntity>();
	/**
	 * The most recent page received; handleMessage also reads it after a failed request to decide
	 * which empty-state view to show.
	 */
	private ArrayList<BMEntity> morelist = new ArrayList<BMEntity>();

	private BanshiBlf blf;

	private LinearLayout loading,ll_message_bad, ll_net_bad;
	private SingleLayoutListView listView;
	private BanshiListAdapter adapter;
	private Button btn_reload;
	private RelativeLayout top_back_rl;
	private TextView top_title_txt;
	private String laizi;

	/**
	 * 1-based page number sent with each request; 1 means replace the list, anything higher means
	 * append.
	 */
	private int page = 1;
	private String title = "";
	private String spec = "", zxid = "";
	//在办事列表中传过来的类型值
	private String fuwu = "";
	//页面标识，2：表示从子项跳入
	private int from = 0;

	private String webid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_listview_one);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		Intent intent = getIntent();
		spec = intent.getStringExtra("spec");
		fuwu = intent.getStringExtra("fuwu");
		// Read as an int defaulting to 0; 2 marks sub-item mode, which this screen uses when it
		// opens itself.
		from = intent.getIntExtra("from", 0);
		zxid = intent.getStringExtra("zxid");
		title = intent.getStringExtra("title");
		// The "position" extra; in requestData "0" selects the first request of each pair and any
		// other value the second.
		laizi = intent.getStringExtra("position");
		webid = "1";
	}

	@Override
	public void initData() {
		super.initData();
		blf = new BanshiBlf(handler);
		
		listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// In sub-item mode auto-load is not turned on and no load-more listener is
				// registered, so only page 1 is fetched.
				if (from != 2) {
					listView.setCanLoadMore(true);
					listView.setAutoLoadMore(true);
				} else {
					listView.setCanLoadMore(true);
				}
				page = 1;
				requestData();
			}
		});
		if (from != 2) {
			listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					// Advance before requesting so handleMessage sees page > 1 and appends; a
					// failure undoes this step.
					page = page + 1;
					requestData();
				}
			});
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				
				// The row position counts one row ahead of list, so position 1 maps to
				// list.get(0).
				BMEntity theEntity = list.get(position-1);
				// A hason of "0", empty, the text "null" or null marks a leaf and opens its detail
				// page by titleid; anything else has sub-items.
				if ("0".equals(theEntity.getHason())|| "".equals(theEntity.getHason()) || "null".equals(theEntity.getHason()) || theEntity.getHason()==null) {
					Intent intent = new Intent();
					intent.setClass(QuanzeCheckListActivity.this, JxMyWebview.class);  //点击查看详情需要把标题和标题id传到查看详情页面
					intent.putExtra("cordovawebviewtitle",theEntity.getTitle());
					intent.putExtra("webviewurl", "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/deptduty/view/detail.html?titleid="+theEntity.getTitleid());
					intent.putExtra("contentstring", 5);
					startActivity(intent);
					
				} else {//从部门树的办事列表进入子项列表
					// Opens this screen again in sub-item mode; spec, fuwu and position are not
					// passed, so only the zxid branch of requestData runs there.
					Intent intent = new Intent(QuanzeCheckListActivity.this, QuanzeCheckListActivity.class);
					intent.putExtra("from", 2);
					intent.putExtra("zxid", theEntity.getZxid());
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}
		});
		loading.setVisibility(View.VISIBLE);
		requestData();
		// The adapter wraps the same list instance that showView edits in place.
		adapter = new BanshiListAdapter(this,list);
		listView.setAdapter(adapter);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_title_txt = (TextView) findViewById(R.id.top_title_txt);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		listView = (SingleLayoutListView) findViewById(R.id.list);
		loading = (LinearLayout) findViewById(R.id.loading);

		btn_reload = (Button) findViewById(R.id.btn_reload);
		listView.setBackgroundColor(getResources().getColor(R.color.white));
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (from != 2) {
					listView.setCanLoadMore(true);
					listView.setAutoLoadMore(true);
				}
				page = 1;
				requestData();
			}
		});
		if (from != 2) {
			listView.setCanLoadMore(true);
			listView.setAutoLoadMore(true);
		}
		listView.setCanRefresh(true);
		listView.setMoveToFirstItemAfterRefresh(false);
		listView.setDoRefreshOnUIChanged(false);
		top_back_rl.setOnClickListener(this);
		top_title_txt.setText(title);
	}

	   @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == BanshiBlf.RESOURCE_BANSHIINFO) {// 办事列表
			loading.setVisibility(View.GONE);
			ll_net_bad.setVisibility(View.GONE);
			// A later page ends a load-more; page 1 ends a refresh and shows the empty view when
			// the response holds no rows.
			if (page > 1) {
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
			} else {
				listView.onRefreshComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
				if (morelist.size() == 0) {
					ll_message_bad.setVisibility(View.VISIBLE);
				} else {
					ll_message_bad.setVisibility(View.GONE);
				}
			}
			listView.onRefreshComplete();
			showView();
		} else if (msg.what == BanshiBlf.RESOURCE_BANSHIINFOZIXIANG) {// 办事子项列表
				ll_net_bad.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			if (page > 1) {
				listView.setLoadFailed(false);
				listView.onLoadMoreComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
			} else {
				listView.onRefreshComplete();
				morelist = (ArrayList<BMEntity>) msg.obj;
				if (morelist.size() == 0) {
					ll_message_bad.setVisibility(View.VISIBLE);
				} else {
					ll_message_bad.setVisibility(View.GONE);
				}
			}
			listView.onRefreshComplete();
					showView();
				} else if (msg.what == BaseConfig.REQUEST_FAIL) {// 失败
			loading.setVisibility(View.GONE);
			listView.onLoadMoreComplete();
			listView.onRefreshComplete();
			// On page 1, an empty last response with the network available shows the no-content
			// view, and offline shows the network error view.
			if (page == 1) {
				// With no data, a failure while online shows the "no content" view and one
				// while offline shows the network error view.
				if (morelist==null||(morelist.size() == 0 && BSZNListActivity.NetworkIsAvailable(this))) {
					ll_message_bad.setVisibility(View.VISIBLE);
				} else if(morelist==null||morelist.size()==0){
					ll_net_bad.setVisibility(View.VISIBLE);
				}
			} else {
				// When the last page held rows, a failed next page is taken as the end: load-more
				// is turned off and "没有更多内容" is shown. Either way page is stepped back, so a
				// failure on page 3 leaves page at 2 and the next load-more asks for 3 again.
				if (morelist!=null&&morelist.size() > 0) {
					listView.setCanLoadMore(false);
					Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
				}
				page = page - 1;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 本方法根据页面from标识区分是从哪个层次获取的数据，是从部门树的部门列表进入办事列表，还是从部门树的子项列表进入办事列表
	 */
	private void requestData() {
		if (from == 2) {//从子项列表进入办事列表-----------------部门树的子项信息列表
			blf.requestBanshizixiangUrl(webid, zxid, page);
			
			
		} else {//从部门列表进入办事列表----------------------部门列表
			//fuwu表示办事列表的分类。1=部门行政权责清单，2=中央行政权责清单，3=审核转报
			if(fuwu.equals("1"))
				if(laizi.equals("0")){
				blf.bumenzerenqindan(webid, spec,page);//部门本级行政权责清单
				}else
				{	blf.bumenzerenqindan1(webid, spec, page);
				}//部门垂直行政权责清单

			else if(fuwu.equals("2"))
				if(laizi.equals("0")){
				blf.zhongyangxuguan(webid, spec, page);//中央行政权力
				}else{
					blf.zhongyangxuguan1(webid, spec, page);//中央垂改事权
				}
			else 
				if(laizi.equals("0")){
				// Any fuwu other than "1" or "2" lands here, on the shenhezhuanbao pair.
				blf.shenhezhuanbao(webid, spec, page);//审核转报事权
				}else{
					blf.shenhezhuanbao1(webid, spec, page);//委托事权
		}
		}
	}

	private void showView() {
		// Page 1 replaces the contents and later pages append: ten rows on page 1 give 10, another
		// ten on page 2 give 20.
		if (page == 1) {
			list.clear();
		}
		list.addAll(morelist);
		adapter.notifyData(list);
	}
}
