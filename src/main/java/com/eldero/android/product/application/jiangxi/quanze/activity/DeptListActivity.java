/*
 * Shows a grid of departments loaded by request 2171 and opens a follow-up list for the department
 * the user taps. prepareParams reads the title, inventtype and from extras and fixes webid.
 * initWidget shows the title, and initData wires the adapter and click handler, then starts the
 * request. handleMessage swaps in the received list and refreshes the grid. The from extra picks
 * the next screen: "1" opens BSZNListActivity with the department id, and any other value opens
 * DeptDutyListOneActivity with its titleid.
 */
package com.eldero.android.product.application.jiangxi.quanze.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BSZNListActivity;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;
import com.eldero.android.product.application.jiangxi.quanze.mvc.DeptDutyBlf;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.jx_dept_list)
public class DeptListActivity extends BaseTranBarSwipeBackActivity {
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout top_back_rl;
	@ViewInject(R.id.top_title_txt)
	private TextView top_title_txt;
	@ViewInject(R.id.loading)
	private LinearLayout loading;
	@ViewInject(R.id.them_grad_view)
	private GridView them_grad_view;
	private GridViewAdapter adapter;

	private DeptDutyBlf blf;

	/**
	 * Starts empty, so the grid shows no items until the response arrives; handleMessage replaces
	 * the reference rather than filling this list, which works because the adapter reads the field
	 * on every call.
	 */
	private List<BumenEntity> bumenList = new ArrayList<BumenEntity>();

	private String title = "";
	private String inventtype = "";
	private String webid = "";
	/**
	 * Compared with "1" on each tap: "1" routes to the guide list and any other value to the duty
	 * list.
	 */
	private String from="";//1,办事参照2,通用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void prepareParams() {
		super.prepareParams();
		// Fixed value passed as the first argument of the department-list request.
		webid = "1";
		title = getIntent().getStringExtra("title");
		inventtype = getIntent().getStringExtra("inventtype");
		from = getIntent().getStringExtra("from");
	}

	@Override
	public void initWidget() {
		super.initWidget();

		top_title_txt.setText(title);
		top_back_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();

		adapter = new GridViewAdapter();
		them_grad_view.setAdapter(adapter);

		them_grad_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position indexes bumenList directly, so item n of the grid is
				// bumenList.get(n).
				BumenEntity entity = bumenList.get(position);
				if(from.equals("1")){
					
					Intent intent = new Intent(DeptListActivity.this, BSZNListActivity.class);
					// from goes as an int extra (0) while position and fuwu go as strings, so the
					// receiver must read them with matching getters.
					intent.putExtra("from", 0);
					intent.putExtra("spec", entity.getDepartid());
					intent.putExtra("title", entity.getTitle());
					intent.putExtra("position", "0");
					intent.putExtra("fuwu", "3");
					DeptListActivity.this.startActivity(intent);
				
				}else{
					// Carries this screen's own title and inventtype forward unchanged; only
					// columnid comes from the tapped department.
					Intent intent = new Intent(DeptListActivity.this, DeptDutyListOneActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("inventtype", inventtype);
					intent.putExtra("columnid", entity.getTitleid());
					DeptListActivity.this.startActivity(intent);
				}
				
			}
		});
		
		// Responses come back through the handler to handleMessage; the loading view stays visible
		// until then.
		blf = new DeptDutyBlf(handler, this);
		blf.requestDeptDuty2171(webid);//#2171.权责清单--部门列表
		loading.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only message 2171 replaces the data; every message, including any other code, hides the
		// loading view, so a non-2171 reply leaves the grid as it was.
		if (msg.what == 2171) {
			bumenList = (List<BumenEntity>) msg.obj;
			showView();
		}
		loading.setVisibility(View.GONE);
	}

	private void showView() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Every method reads bumenList through the outer field, so a new list assigned in
	 * handleMessage is seen after notifyDataSetChanged.
	 */
	class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bumenList.size();
		}

		@Override
		public Object getItem(int position) {
			return bumenList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderPic viewHolderPic = null;
			// A new row is inflated only when no recycled view is offered; the holder stored as
			// its tag spares later findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(DeptListActivity.this).inflate(R.layout.thems_item2, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.title = (TextView) convertView.findViewById(R.id.title_txt);
				viewHolderPic.icon_img = (ImageView) convertView.findViewById(R.id.icon_img);
				convertView.setTag(viewHolderPic);
			} else {
				viewHolderPic = (ViewHolderPic) convertView.getTag();
			}

			BumenEntity entity = bumenList.get(position);
			if (StringUtils.isEmpty(entity.getImageurl())) {
				viewHolderPic.icon_img.setVisibility(View.GONE);
			} else {
				viewHolderPic.icon_img.setVisibility(View.GONE);
				loadImage2_1(viewHolderPic.icon_img, entity.getImageurl());
			}

			viewHolderPic.title.setText(entity.getTitle());
			return convertView;
		}

		private class ViewHolderPic {
			private TextView title;
			private ImageView icon_img;
		}
	}

	private void loadImage2_1(ImageView imageView, String imageUrl) {
		// The placeholder background is set first so the cell shows a default image while the
		// network load is pending.
		imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
		XImageUtils.loadNetImage(imageUrl, imageView);
	}

}
