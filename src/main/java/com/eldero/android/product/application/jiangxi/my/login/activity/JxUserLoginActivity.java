/*
 * Login screen with two tabs, personal login and legal-person login, each backed by a
 * JxUserLoginFragment in a ViewPager. prepareParams sets the tab titles and reads the "from" and
 * "title" extras that intentActivity puts in. initData then builds the adapter, and the adapter
 * passes those values to each fragment it creates. A tap on rl is forwarded to every fragment
 * collected in list.
 */
package com.eldero.android.product.application.jiangxi.my.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.fragment.JxUserLoginFragment;

import java.util.ArrayList;

public class JxUserLoginActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener{
	private RelativeLayout rl_close,rl;
	private TabLayout tab_layout;
	private ViewPager pager;
	private LoginAdapter adapter;
	/**
	 * The number of titles sets the page count, so adding a title adds a tab and a fragment.
	 */
	private ArrayList<String> titles = new ArrayList<>();
	private String from = "";
	private String title = "";
	/**
	 * Filled by the adapter as it creates fragments; it is read only by the rl click handler.
	 */
	private ArrayList<Fragment> list = new ArrayList<>();
	private RelativeLayout zhifu;
	public static final String TARGET_ID = "kkkkk091125";
	private Handler handler;
	@Override protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so it is in place before the base onCreate
		// executes.
		setContentView(R.layout.jx_user_new_login);
		super.onCreate(savedInstanceState);
	}

	@Override public void prepareParams() {
		super.prepareParams();
		// Order matters: index 0 is personal and 1 is legal person, and that same index reaches
		// each fragment as "position".
		titles.add("个人登录");
		titles.add("法人登录");
		// If the activity was started without intentActivity, from and title may be null.
		from = getIntent().getStringExtra("from");
		title = getIntent().getStringExtra("title");
	}

	@Override public void initWidget() {
		super.initWidget();
		rl_close = (RelativeLayout) findViewById(R.id.rl_close);
		rl = (RelativeLayout) findViewById(R.id.rl);
		tab_layout = (TabLayout) findViewById(R.id.tab_layout);
		pager = (ViewPager) findViewById(R.id.pager);
		rl_close.setOnClickListener(this);
		rl.setOnClickListener(this);
	}

	@Override public void initData() {
		super.initData();
		adapter = new LoginAdapter(getSupportFragmentManager());
		// With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		tab_layout.setTabMode(TabLayout.MODE_FIXED); //标签平均显示
		tab_layout.setupWithViewPager(pager);   //TabLayout绑定ViewPager
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_close:
			finish();
			break;
		case R.id.rl:
			// Every fragment created so far receives onclick, not only the one on the visible
			// page.
			for (int i = 0; i < list.size(); i++) {
				((JxUserLoginFragment)list.get(i)).onclick();
			}
			break;
		}
	}

	class LoginAdapter extends FragmentPagerAdapter {

		public LoginAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override public int getCount() {
			return titles.size();
		}


		@Override public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Each new fragment gets its tab index plus from and title, and is recorded in list so
		 * clicks can reach it.
		 */
		@Override public Fragment getItem(int position) {
			JxUserLoginFragment fragment = new JxUserLoginFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("position",position);
			bundle.putString("from",from);
			bundle.putString("title",title);
			fragment.setArguments(bundle);
			list.add(fragment);
			return fragment;
		}
	}

	/**
	 * Launcher that puts in the two extras prepareParams reads.
	 */
	public static void intentActivity(Activity ac, String from, String title) {
		Intent intent = new Intent(ac, JxUserLoginActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("title", title);
		ac.startActivity(intent);
	}
}
