package com.eldero.android.product.application.jiangxi.citychange.adapt;

import android.content.Context;

import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;

/**
 * The cities of one group: CityChooseListAdapter's rows, highlighting the current city (webid).
 */
public class CityListAdapter extends CityChooseListAdapter {

	/**
	 * The group argument is not passed to the parent.
	 */
	public CityListAdapter(Context mContext, ArrayList<ColumnEntity.ResourceEntity> cities, String webid, String group) {
		super(mContext, cities, webid);
	}

	/**
	 * Shows the caller's list itself, not a copy, so later edits to that list appear on the next
	 * notify.
	 */
	public void notifyData(ArrayList<ColumnEntity.ResourceEntity> cities) {
		this.cityList = cities;
		this.notifyDataSetChanged();
	}
}
