/*
 * Binds a list of DothingEntity records to list rows, each showing the item name, organisation
 * name, formatted submit time and a status icon chosen from STATE. The adapter keeps a reference
 * to the caller's list rather than a copy, so it reads whatever that list holds when the list view
 * asks for rows. loadImage3_2 is a separate helper that loads a remote image into an ImageView
 * through xUtils, with a placeholder background until loading ends.
 */
package com.eldero.android.product.application.jiangxi.my.login.adapt;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.TimeUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.my.login.mvc.DothingEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MydothingdAdapt extends BaseAdapter {
    /**
     * Replaced by the constructor's list, so a null argument makes getCount and getView throw.
     */
    private List<DothingEntity> dothingList = new ArrayList<>();
    private Context context;
    private String url;

    public MydothingdAdapt(Context context, List<DothingEntity> dothingList) {
        this.context = context;
        this.dothingList = dothingList;

    }

    @Override
    public int getCount() {
        return dothingList.size();
    }

    @Override
    public Object getItem(int position) {
        return dothingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id follows the slot, not the record, when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused, so the time is emptied when SUBMIT_TIME is absent.
        DothingEntity entity = dothingList.get(position);
        if (convertView == null) {
            // With a null parent, the layout's root layout_* attributes are not applied to the
            // inflated row.
            convertView = LayoutInflater.from(context).inflate(R.layout.dothingson, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        // The row's "context" view shows the organisation name.
        TextView orgName = (TextView) convertView.findViewById(R.id.context);
        title.setText(entity.getITEM_NAME());

        orgName.setText(entity.getORG_NAME());
        if (!StringUtils.isEmpty(entity.getSUBMIT_TIME())) {

            // SUBMIT_TIME must be a whole number in text form; anything else makes Long.parseLong
            // throw, and nothing here catches it.
            String times = TimeUtils.formatDate1(Long.parseLong(entity.getSUBMIT_TIME()));
            time.setText(times);
        } else {
            time.setText("");
        }
        // "28" gives the banjianbysl icon, "96" to "99" give banjianywj, and every other value
        // gives banjianblz; a null STATE throws because equals is called on it.
        if (entity.getSTATE().equals("28")) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.banjianbysl));
        } else if (entity.getSTATE().equals("96") || entity.getSTATE().equals("97") || entity.getSTATE().equals("98") || entity.getSTATE().equals("99")) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.banjianywj));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.banjianblz));
        }
        return convertView;
    }

    /**
     * Shows logo_mrf as a background while loading, crops the result to fill the view and uses
     * logo_mrf again as the failure image; the empty success, error and cancel callbacks leave the
     * display to these options.
     */
    public void loadImage3_2(final ImageView imageView, String imageUrl) {
        imageView.setBackgroundResource(R.drawable.logo_mrf);
        ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.logo_mrf).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        x.image().bind(imageView, imageUrl, imageOptions, new Callback.CommonCallback<Drawable>() {

            @Override
            public void onSuccess(Drawable result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            // View.setBackground exists from API 16; the annotation only silences the lint check
            // and adds no runtime version guard.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onFinished() {
                imageView.setBackground(null);
            }
        });
    }
}
