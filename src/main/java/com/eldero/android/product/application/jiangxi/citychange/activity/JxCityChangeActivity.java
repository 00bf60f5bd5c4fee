/*
 * Lets the user pick a city: one list shows the groups returned by queryCates("504"), and the
 * other shows the cities under the currently selected group. The starting group, site id and group
 * name come from SPUtils preferences, with the defaults "505", "1" and "江西省". Choosing a group
 * reloads the city list. Choosing a city saves its resource id as webid, its parent id as groupid,
 * and a city name, then closes the screen, so any later screen reads the choice from those same
 * preferences.
 */
package com.eldero.android.product.application.jiangxi.citychange.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.citychange.adapt.CityChooseListAdapter;
import com.eldero.android.product.application.jiangxi.citychange.adapt.CityListAdapter;
import com.eldero.android.product.application.jiangxi.citychange.blf.CityChangeBlf;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class JxCityChangeActivity extends BaseTranBarSwipeBackActivity {

	private ListView cityListView; // 城市列表
	private ListView citychooesListView;
	/**
	 * Cities of the current group; this field is replaced rather than changed in place whenever
	 * the group changes, and the city click handler indexes into it.
	 */
	private List<ColumnEntity.ResourceEntity> cityInfoList = new ArrayList<ColumnEntity.ResourceEntity>();
	private List<ColumnEntity.ResourceEntity> cityGroupList = new ArrayList<ColumnEntity.ResourceEntity>();
	private CityListAdapter cityListAdapter;
	private CityChooseListAdapter chooseListAdapter;
	private String group="1";
	private String groupname="江西省";
	private String choose = "浙江省";  //选择的地方
	private String webid="1";
	private String catid="";
	
	private RelativeLayout top_back_rl;

	private CityChangeBlf cityChangeBlf;



	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_city_change);
		findViewById();
		initView();
	}
	
	private void findViewById(){
		cityListView = (ListView) findViewById(R.id.city_list);
		citychooesListView = (ListView) findViewById(R.id.city_chooes_list);
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);

		cityListView.setCacheColorHint(0);
		citychooesListView.setCacheColorHint(0);
	}
	
	private void initView(){
		// Stored values override the field defaults, so a fresh install starts on group 505.
		group = SPUtils.init().getString("groupid", "505");
		webid = SPUtils.init().getString("webid", "1");
		groupname = SPUtils.init().getString("groupname", "江西省");

		cityChangeBlf = new CityChangeBlf();

		cityGroupList = cityChangeBlf.queryCates("504");

		// Must run before the city adapter is built, because that adapter receives the list this
		// call fills.
		getData();

		cityListAdapter=new CityListAdapter(this, (ArrayList<ColumnEntity.ResourceEntity>) cityInfoList,webid,group);
		cityListView.setAdapter(cityListAdapter);
		cityListView.setOnItemClickListener(citysClickListener);

		chooseListAdapter = new CityChooseListAdapter(this,(ArrayList<ColumnEntity.ResourceEntity>)cityGroupList,group);
		citychooesListView.setAdapter(chooseListAdapter);
		citychooesListView.setOnItemClickListener(onItemClickListener);

		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

	}



	private void getData(){
		cityInfoList = cityChangeBlf.queryCates(group);
		Log.i("csj","test");


	}



	/**
	 * 注册 城市列表点击 事件
	 */
	private AdapterView.OnItemClickListener citysClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SPUtils.init().putString("webid", cityInfoList.get(position).getResourceId());
			// Appending "" turns the parent id into a String for storage.
			SPUtils.init().putString("groupid", cityInfoList.get(position).getParid()+"" );
			// The 省本级 entry is saved under the province name 江西省; any other city is saved under
			// its own name.
			if(cityInfoList.get(position).getResourceName().equals("省本级")){
				SPUtils.init().putString("cityname", "江西省");
			}else{
				SPUtils.init().putString("cityname", cityInfoList.get(position).getResourceName());
			}

			finish();
		}
	};

	/**
	 * 注册 地市选择列表点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			group = cityGroupList.get(position).getResourceId();
			groupname = cityGroupList.get(position).getResourceName();
			// The list is reloaded before the adapters are notified. The new reference is then
			// handed to the city adapter, because the list that adapter holds is no longer the one
			// in this field.
			cityInfoList = cityChangeBlf.queryCates(group);

			chooseListAdapter.notifyData(group);
			cityListAdapter.notifyData((ArrayList<ColumnEntity.ResourceEntity>) cityInfoList);
		}
	};



	@Override
	protected void onResume() {
		super.onResume();
	}

}
