/*
 * Shows a list of BMEntity items, one row each with the entry's title and its sxname text, from a
 * list that notifyData replaces wholesale before redrawing.
 */
package com.eldero.android.product.application.jiangxi.convenience.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;

import java.util.ArrayList;

public class JXBanminListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount calls size on this list, so it must not be null.
	 */
	private ArrayList<BMEntity> list;

	public JXBanminListAdapter(Context context, ArrayList<BMEntity> list) {
		super();
		this.context = context;
		this.list = list;
	}
	public void notifyData(ArrayList<BMEntity> list){
		this.list=list;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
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
		ViewHolderPic viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jxbianming_list_item1, null);
			// The holder is built only for new rows; recycled rows get it back from the tag.
			viewHolder = new ViewHolderPic();
			viewHolder.title = (TextView) convertView.findViewById(R.id.textView);
			viewHolder.context = (TextView) convertView.findViewById(R.id.context);
			viewHolder.jiantou = (ImageView) convertView.findViewById(R.id.jiantou);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolderPic) convertView.getTag();
		}

		// Fields are read from the entity at this position on every bind, since recycled rows
		// carry an earlier item's text.
		BMEntity information = list.get(position);
		String title = information.getTitle();
		String sxname = information.getSxname();

		viewHolder.title.setText(title);
		// An empty sxname clears the text, so a recycled row does not show the subtitle of an
		// earlier item.
		if (!TextUtils.isEmpty(sxname))
			viewHolder.context.setText(sxname);
		else
			viewHolder.context.setText("");
		// The arrow is hidden for every row.
		viewHolder.jiantou.setVisibility(View.GONE);

		return convertView;
	}
	
	/**
	 * Caches the title, subtitle and arrow views of one row.
	 */
	private class ViewHolderPic {
		private TextView title, context;
		private ImageView jiantou;
	}

}
