/*
 * Shows a dropdown list of department entries in a popup; picking one writes its title into one
 * TextView and its department id into another, then closes the popup. The constructor builds the
 * layout and the adapter, so setData can be called at any time after construction to swap the
 * list. The inner adapter reads the outer bumenList field on every call, so replacing that field
 * and notifying is enough to refresh the rows. Dismissing this popup, by a pick or by a touch
 * outside, also dismisses the PopWindowBackground passed in, so that argument must not be null.
 */
package com.eldero.android.product.application.jiangxi.banshi.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;

import java.util.ArrayList;
import java.util.List;

public class BSZNDeptPopWindow extends PopupWindow {
	private View view;
	private Context mContext;
	private PopWindowBackground popWindowBackground = null;
	/**
	 * Replaced by the constructor argument; the adapter and the click handler index into whatever
	 * list this field holds at that moment.
	 */
	private List<BumenEntity> bumenList = new ArrayList<BumenEntity>();
	private ListView them_dept_list;
	private DistrictAdapter adapter;
	private TextView textView;
	private TextView idview;
	

	public BSZNDeptPopWindow(Context context, PopWindowBackground popWindowBackground, List<BumenEntity> list, TextView textView, TextView idview) {
		super(context);
		mContext = context;
		bumenList = list;
		this.textView = textView;
		this.idview = idview;
		this.popWindowBackground = popWindowBackground;
		init();


	}

	/**
	 * Swaps the backing list and redraws; the adapter reads this field directly, so nothing is
	 * copied here.
	 */
	public void setData(List<BumenEntity> bumenList){
		this.bumenList = bumenList;
		adapter.notifyDataSetChanged();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_them_dept, null);
		them_dept_list = (ListView) view.findViewById(R.id.them_dept_list);
		this.setContentView(view);
		// A cache color hint of 0 stops the list from painting an opaque background while it
		// scrolls.
		them_dept_list.setCacheColorHint(0);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// ARGB color: alpha 0xE6 is 230 of 255, so this is white at about 90% opacity.
		ColorDrawable dw = new ColorDrawable(0xE6FFFFFF);
		this.setBackgroundDrawable(dw);

		initView();
		setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
				popWindowBackground.dismiss();
			}
		});

	}
	
	private void initView() {
		adapter = new DistrictAdapter();
		them_dept_list.setAdapter(adapter);

		them_dept_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				textView.setText(bumenList.get(position).getTitle());
				// The id is stored as the second view's text, so callers read the chosen id back
				// from that view.
				idview.setText(bumenList.get(position).getDepartid());
				BSZNDeptPopWindow.this.dismiss();
			}
		});


	}


	class DistrictAdapter extends BaseAdapter {

		public void notifyData(){
			this.notifyDataSetChanged();
		}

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
		public View getView(int position, View convertView, ViewGroup parent){
			ViewHolder viewHolder = null;
			BumenEntity entity = bumenList.get(position);

			// A row is inflated only when the ListView has no recycled view to offer; the
			// ViewHolder kept in the tag lets recycled rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.itemordept_list_item, null);
				viewHolder.tvTitle = convertView.findViewById(R.id.title);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The entry titled 全部 is shown framed by dashes, as ----全部----, to set it apart; every
			// other title is shown as is.
			if(entity.getTitle().equals("全部")){
				viewHolder.tvTitle.setText("----"+entity.getTitle()+"----");
			}else{
				viewHolder.tvTitle.setText(entity.getTitle());

			}
			return convertView;
		}

		class ViewHolder {
			TextView tvTitle;
		}
	}
}
