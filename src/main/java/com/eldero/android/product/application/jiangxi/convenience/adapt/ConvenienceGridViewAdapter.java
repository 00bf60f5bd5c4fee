/*
 * Feeds a grid of square cells, each showing one entry's name and network icon, with the cell at
 * the selected position drawn in the main color and all others in black. The selected position
 * starts at 0 and is moved by notifyChange(int), while notifyChange(List) swaps the data; both
 * call notifyDataSetChanged so visible cells are rebound. Cells keep their looked-up views in a
 * ViewHolder stored in the view tag.
 */
package com.eldero.android.product.application.jiangxi.convenience.adapt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceGridViewAdapter extends BaseAdapter {
    /**
     * getCount and getView read this list directly, so it must not be null.
     */
    private List<ColumnEntity.ResourceEntity> hotColumns = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted cell; with the default 0 the first cell is highlighted until
     * notifyChange(int) is called.
     */
    private int poi = 0;
    private int mWidth = 0;
    /**
     * itemWidth is the cell side in pixels, used for both width and height.
     */
    public ConvenienceGridViewAdapter(List<ColumnEntity.ResourceEntity> hotColumns, Context mContext,int itemWidth) {
        this.hotColumns = hotColumns;
        this.mContext = mContext;
        this.mWidth = itemWidth;
    }

    public void notifyChange(List<ColumnEntity.ResourceEntity> hotColumns) {
        this.hotColumns = hotColumns;
        notifyDataSetChanged();
    }

    public void notifyChange(int position) {
        this.poi = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotColumns.size();
    }

    @Override
    public Object getItem(int i) {
        return hotColumns.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ColumnEntity.ResourceEntity entity = hotColumns.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.jx_gridview_item, null);
            viewHolder.ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            // The size is applied only when a cell is first inflated; recycled cells keep the
            // params set at that time.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(mWidth,mWidth);
            viewHolder.ll_item.setLayoutParams(params);
            viewHolder.coursename = (TextView) view.findViewById(R.id.coursename);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            view.setTag(viewHolder);
        } else {
            viewHolder =  (ViewHolder)view.getTag();
        }
        // Text, image and color are all set on every bind because recycled cells still hold the
        // values of an earlier position.
        viewHolder.coursename.setText(entity.getResourceName());
        String imageurl = entity.getCateimgUrl();
        loadImage2_1(viewHolder.imageView,imageurl);
        // Example: after notifyChange(2), only the cell at position 2 gets jx_main_color and the
        // cell at 0 turns back to black.
        if(poi == position)
            viewHolder.coursename.setTextColor(mContext.getResources().getColor(R.color.jx_main_color));
        else
            viewHolder.coursename.setTextColor(mContext.getResources().getColor(R.color.black));
        return view;
    }

    private void  showImageView(String name, ImageView view, int color) {
        Drawable icon = DrawableCompat.wrap(mContext.getResources().getDrawable(R.drawable.icon_message_bad));
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        DrawableCompat.setTintList(icon, colorStateList);
        view.setImageDrawable(icon);
    }

    /**
     * Sets a placeholder background first, then hands the URL and view to
     * XImageUtils.loadNetImage; the load is started again on every bind.
     */
    private void loadImage2_1(final ImageView imageView, String imageUrl) {
        imageView.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        XImageUtils.loadNetImage(imageUrl,imageView);
    }

    /**
     * Caches the three child views so recycled cells skip the lookups.
     */
    class ViewHolder {
        RelativeLayout ll_item;
        TextView coursename;
        ImageView imageView;
    }
}
