/*
 * Feeds a ViewPager banner with one page per info entry, and loops when there are two or more
 * entries. notifyChanged swaps in a new list and forces every page to be rebuilt. instantiateItem
 * maps the pager position back to an entry, inflates a rounded image page, loads the entry's first
 * image through xUtils and sets a click that opens the entry through ListIntentMethod. Each
 * created view is itself the page key, which destroyItem and isViewFromObject rely on.
 */
package com.eldero.android.product.application.jiangxi.home.adapt;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.home.view.RoundCornerImageView;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeInfolistBannerAdapter extends PagerAdapter {
    /**
     * Starts empty, so getCount returns 0 before the first notifyChanged.
     */
    private List<InfoListEntity.InfoEntity> list = new ArrayList<>();
    private Activity activity;
    private Boolean issaveflowopen;

    public HomeInfolistBannerAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * Keeps the passed list itself rather than a copy; passing null makes getCount return 0.
     */
    public void notifyChanged(List<InfoListEntity.InfoEntity> changelist) {
        this.list = changelist;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate every page on
        // notifyDataSetChanged, so a new list replaces stale pages.
        return POSITION_NONE;
    }

    /**
     * A null or empty list gives 0 pages, and a single entry gives exactly 1, so one banner cannot
     * be swiped round.
     */
    @Override
    public int getCount() {
        //多于一张时返回极大值，使viewpager可以循环滑动;
        return list !=null && list.size() > 1 ? Integer.MAX_VALUE : list !=null && list.size() == 1 ? 1 : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        // With 3 entries, pager position 7 maps to entry 7 % 3 = 1.
        final InfoListEntity.InfoEntity infoEntity = list.get(position % list.size());
        final View view = LayoutInflater.from(activity).inflate(R.layout.scinfolist_item_imageview1, null);
        RoundCornerImageView imageView = (RoundCornerImageView) view.findViewById(R.id.userguid_img);
        String imageUrl = "";
        String imageurllist = infoEntity.getImageurl();
        // Only the first of comma-separated URLs is used, and every "_middle" becomes "_big":
        // "a_middle.jpg,b.jpg" loads "a_big.jpg".
        if (imageurllist.contains(",")) {
            // 用,做分割
            String[] imageurl = imageurllist.split(",");
            imageUrl = imageurl[0];
            imageUrl = imageUrl.replaceAll("_middle","_big");
        } else {
            imageUrl = imageurllist;
            imageUrl = imageUrl.replaceAll("_middle","_big");
        }
        // The placeholder background shows while the image loads. onSuccess removes it, but only
        // on API 16 and up, where View.setBackground exists. onError puts it back.
        view.setBackgroundResource(R.drawable.general_default_imagebg2_1);
        ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.general_default_imagebg2_1)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, imageUrl, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                view.setBackgroundResource(R.drawable.general_default_imagebg2_1);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DoubleClickUtils.isDoubleClick()) {
                    // Taps that DoubleClickUtils.isDoubleClick() reports as repeated are ignored,
                    // and the entry with exactly this title is never opened.
                    if (!infoEntity.getInfotitle().equals("江西政务服务网新版上线")){
                        ListIntentMethod.intentActivity(activity,infoEntity,"");
                    }
                }
            }
        });
        container.addView(view);
        return view;
    }
}
