/*
 * Shows BMEntity rows, each with a title, an sxname line and an arrow that appears only for items
 * reporting children. Rows are recycled through a ViewHolderPic kept in the view's tag.
 */
package com.eldero.android.product.application.jiangxi.banshi.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;

import java.util.ArrayList;

public class BanshiListAdapter extends BaseAdapter {
	
	private ArrayList<BMEntity> list;

	private Context context;
	
	public BanshiListAdapter(Context context, ArrayList<BMEntity> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, then redraws.
	 */
	public void notifyData(ArrayList<BMEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private class ViewHolderPic {
		private TextView title;
		private TextView context;
		private ImageView jiantou;
	}

	@Override
	public int getCount() {
		// getCount and getView both read the current list, so it must not be null.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPic viewHolderPic = null;
		if (convertView == null) {
			// Inflated without a parent; the holder keeps the three child views so recycled rows
			// skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.jxbianming_list_item, null);
			viewHolderPic = new ViewHolderPic();
			viewHolderPic.title = (TextView) convertView.findViewById(R.id.textView);
			viewHolderPic.context = (TextView) convertView.findViewById(R.id.context);
			viewHolderPic.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
			convertView.setTag(viewHolderPic);
		} else {
			viewHolderPic = (ViewHolderPic) convertView.getTag();
		}

		final BMEntity information = list.get(position);
		String title = information.getTitle();
		String sxname = information.getSxname();
		String isHaveChildren = information.getHason();
		viewHolderPic.title.setText(title);
		// An empty sxname clears the text, so a recycled row does not keep the previous item's text.
		if (!TextUtils.isEmpty(sxname)) {
			viewHolderPic.context.setText(sxname);
		} else {
			viewHolderPic.context.setText("");
		}
		// 有子项时显示箭头
		if("0".equals(isHaveChildren)||StringUtils.isEmpty(isHaveChildren)||"null".equals(isHaveChildren)){
			// The arrow is hidden when hason is "0", empty by StringUtils.isEmpty, or the text
			// "null"; any other value, such as "1", shows it. Setting the visibility in both
			// branches stops a recycled row from keeping the previous item's arrow.
			viewHolderPic.jiantou.setVisibility(View.INVISIBLE);
		}else{
			viewHolderPic.jiantou.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
