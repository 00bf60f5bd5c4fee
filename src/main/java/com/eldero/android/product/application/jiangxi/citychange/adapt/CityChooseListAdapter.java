/*
 * Backs a list of city resources, showing each item's name and highlighting the one whose resource
 * id matches the current group. The list is held by reference and only read here. notifyData
 * changes which id is selected and asks the list view to redraw, so a new selection needs no new
 * data.
 */
package com.eldero.android.product.application.jiangxi.citychange.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;

public class CityChooseListAdapter extends BaseAdapter {
	private Context mContext;
	protected ArrayList<ColumnEntity.ResourceEntity> cityList;
	/**
	 * Resource id of the highlighted item; the constructor always overwrites this default.
	 */
	private String group="1";

	public CityChooseListAdapter(Context mContext,
			ArrayList<ColumnEntity.ResourceEntity> cityList, String group) {
		this.mContext = mContext;
		this.cityList = cityList;
		this.group = group;
	}

	/**
	 * Changes the highlighted item; the redraw lets getView re-apply colours to every visible row.
	 */
	public void notifyData(String group) {
		this.group = group;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ColumnEntity.ResourceEntity citygroup = cityList.get(position);

		ViewHolder viewHolder = null;
		// Inflates and looks up child views only for new rows; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.citychoose_list_item, null);

			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.ll_group = (LinearLayout) convertView.findViewById(R.id.ll_group);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background and text colour because a recycled row otherwise keeps
		// the colours of the item it showed last.
		if (citygroup.getResourceId().equals(group)) {
			viewHolder.ll_group.setBackgroundColor(mContext.getResources().getColor(R.color.color16));
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.jx_main_color));
		}else{
			viewHolder.ll_group.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
		}
		viewHolder.tvTitle.setText(citygroup.getResourceName());
		return convertView;
	}

	class ViewHolder {
		private TextView tvTitle;
		private LinearLayout ll_group;
	}
}
