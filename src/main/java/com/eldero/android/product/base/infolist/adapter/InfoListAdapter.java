/*
 * Binds InfoEntity rows to item views for ListView and GridView hosts. The adapter keeps its own
 * list. notifyRefresh replaces that list and notifyMore appends to it, and both redraw the view.
 * getView reads the image setting each time a row is bound.
 */
package com.eldero.android.product.base.infolist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Info rows: title, time and the first image when there is one (hidden under the "no pictures"
 * setting).
 */
public class InfoListAdapter extends BaseAdapter {

    /**
     * Used only to inflate row views.
     */
    private Context context;
    private int layoutId;
    private List<InfoListEntity.InfoEntity> list = new ArrayList<>();

    public InfoListAdapter(Context context) {
        this(context, R.layout.infolist_item);
    }

    /**
     * layoutId must hold the views infolist_item_title, infolist_item_time and infolist_item_image.
     */
    public InfoListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * A fresh list is built, so a list taken earlier from getList no longer belongs to the
     * adapter. A null argument clears all rows.
     */
    public void notifyRefresh(List<InfoListEntity.InfoEntity> newList) {
        list = new ArrayList<>();
        if (newList != null) {
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty page leaves the rows as they are but still redraws.
     */
    public void notifyMore(List<InfoListEntity.InfoEntity> moreList) {
        if (moreList != null) {
            list.addAll(moreList);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Callers read its last row as the paging cursor and index
     * into it on clicks.
     */
    public List<InfoListEntity.InfoEntity> getList() {
        return list;
    }

    /**
     * No row plays audio, so there is nothing to stop.
     */
    public void stopAudio() {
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
        // The position doubles as the id, so ids are not stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, so every view in the row has to be set on each
        // bind, including image visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        InfoListEntity.InfoEntity entity = list.get(position);
        ((TextView) convertView.findViewById(R.id.infolist_item_title)).setText(entity.getInfotitle());
        ((TextView) convertView.findViewById(R.id.infolist_item_time)).setText(entity.getTime());
        ImageView imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
        String imageurl = entity.getImageurl();
        // Read from preferences on every bind, so changing the setting takes effect as rows are
        // redrawn.
        boolean noPictures = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        if (imageurl == null || "".equals(imageurl) || noPictures) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageOptions options = new ImageOptions.Builder()
                    .setFailureDrawableId(R.drawable.general_default_imagebg2_1)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
            // imageurl may hold several comma-separated URLs, and only the first is loaded; for
            // "a.jpg,b.jpg" the row shows a.jpg.
            x.image().bind(imageView, imageurl.split(",")[0], options);
        }
        return convertView;
    }
}
