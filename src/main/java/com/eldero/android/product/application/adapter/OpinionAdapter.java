/*
 * Backs the feedback list. notifyRefresh replaces the rows, notifyMore appends a page, and both
 * redraw the list. getView reuses recycled row views through a ViewHolder kept in each view's tag.
 */
package com.eldero.android.product.application.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.mvp.OpinionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Feedback rows: the content and its creation time.
 */
public class OpinionAdapter extends BaseAdapter {

    private Context mContext;
    private List<OpinionEntity> mList = new ArrayList<>();

    public OpinionAdapter(Context context) {
        mContext = context;
    }

    /**
     * This returns the adapter's own list, not a copy. Changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<OpinionEntity> getList() {
        return mList;
    }

    public void notifyRefresh(List<OpinionEntity> list) {
        // Clearing before adding makes a refresh replace the rows instead of appending to them.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void notifyMore(List<OpinionEntity> list) {
        // A page is appended after the current rows, in its given order.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an entry across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder, so inflating and view lookups happen only for
        // new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.opinion_list_item, parent, false);
            viewHolder.content = (TextView) convertView.findViewById(R.id.opinion_content);
            viewHolder.time = (TextView) convertView.findViewById(R.id.opinion_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OpinionEntity entity = mList.get(position);
        viewHolder.content.setText(entity.getContent());
        viewHolder.time.setText(entity.getCreatetime());
        return convertView;
    }

    /**
     * Caches the two TextViews so each inflated row runs findViewById only once.
     */
    class ViewHolder {
        private TextView content;
        private TextView time;
    }
}
