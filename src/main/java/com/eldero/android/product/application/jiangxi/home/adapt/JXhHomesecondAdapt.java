/*
 * Adapts a list of column resources to rows, each showing the resource name and its category
 * image. getView reuses recycled row views and hides the row content when the name is empty. It
 * starts an xUtils image load through loadImage3_2, which shows a logo background until the load
 * ends.
 */
package com.eldero.android.product.application.jiangxi.home.adapt;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class JXhHomesecondAdapt extends BaseAdapter {

	private Context context;
	private List<ColumnEntity.ResourceEntity> middlelist = new ArrayList<>();
	private String url;

	public JXhHomesecondAdapt(Context mcContext,List<ColumnEntity.ResourceEntity> mlist) {
		super();
		this.context = mcContext;
		// The list passed in is kept by reference, so later changes to it appear once the owner
		// calls notifyDataSetChanged.
		this.middlelist = mlist;
	}

	@Override
	public int getCount() {
		return middlelist.size();
	}

	@Override
	public Object getItem(int position) {
		return middlelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		final ColumnEntity.ResourceEntity entity=middlelist.get(position);
		// A recycled convertView is reused, so every field below must be set on each call or the
		// row would show another row's data.
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.jx_home_second_item, null);
		}
		ImageView img=(ImageView) convertView.findViewById(R.id.img_overall_01);
		TextView name=(TextView) convertView.findViewById(R.id.tv_overall_01);
		LinearLayout apply=(LinearLayout) convertView.findViewById(R.id.ll_overall_01);
		
		name.setText(entity.getResourceName());
		if(TextUtils.isEmpty(entity.getResourceName())){
            // INVISIBLE rather than GONE keeps the empty cell's space, so neighbouring cells don't
            // shift.
            apply.setVisibility(View.INVISIBLE);
        }else{
            apply.setVisibility(View.VISIBLE);
        }
		// When the image URL is empty no load starts and the image is cleared.
		if(!TextUtils.isEmpty(entity.getCateimgUrl())){
			loadImage3_2(img,entity.getCateimgUrl());    		
		}else{
			img.setImageDrawable(null);
		}
		return convertView;
	}

	/**
	 * Sets the logo as the background, and the same logo is the failure image. onFinished, which
	 * xUtils calls after success, error or cancel, then removes the background so only the loaded
	 * or failure image remains.
	 */
	public void loadImage3_2(final ImageView imageView, String  imageUrl) {
        imageView.setBackgroundResource(R.drawable.logo_mrf);
        ImageOptions imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.logo_mrf)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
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

			@Override
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			public void onFinished() {
				imageView.setBackground(null);
			}
		});
	}

}
