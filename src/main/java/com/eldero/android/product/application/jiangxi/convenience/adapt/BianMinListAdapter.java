/*
 * Binds a two-column list in which row i pairs entry i of the first list with entry i of the
 * second, so the row count follows the first list only. Each row fills the left cell from the
 * first list and the right cell from the second, loading icons over the network or falling back to
 * local drawables, and hides the right cell when its entry is the placeholder. Tapping either cell
 * goes through intentActivtiy, which opens JXBMCheckListActivity for the tapped entry. dataChanged
 * swaps both lists together and redraws.
 */
package com.eldero.android.product.application.jiangxi.convenience.adapt;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.convenience.activity.JXBMCheckListActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BianMinListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Left-column entries; its size is the row count returned by getCount.
	 */
	private List<ColumnEntity.ResourceEntity>bmlist1 = new ArrayList<>();
	/**
	 * Right-column entries read by the same index as bmlist1, so this list must hold at least as
	 * many items as bmlist1.
	 */
	private List<ColumnEntity.ResourceEntity>bmlist2 = new ArrayList<>();

	public BianMinListAdapter(Context context, List<ColumnEntity.ResourceEntity> list, List<ColumnEntity.ResourceEntity> list2) {
		this.context = context;
		this.bmlist1 = list;
		this.bmlist2 = list2;
	}

	/**
	 * Both lists are replaced in one call so the index pairing between them stays aligned before
	 * the redraw.
	 */
	public void dataChanged(List<ColumnEntity.ResourceEntity>list1, List<ColumnEntity.ResourceEntity>list2) {
		this.bmlist1 = list1;
		this.bmlist2 = list2;
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return bmlist1.size();
	}

	@Override
	public Object getItem(int position) {
		return bmlist1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		// Both lookups run before any view work; a bmlist2 shorter than bmlist1 throws
		// IndexOutOfBoundsException here.
		final ColumnEntity.ResourceEntity channel_data = bmlist1.get(i);
		final ColumnEntity.ResourceEntity channel_data2 = bmlist2.get(i);
		// No holder is kept in the tag, so every bind, including on recycled rows, repeats the
		// findViewById lookups below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jx_bianmin_item, null);
		}

		LinearLayout ll_title = (LinearLayout) convertView
				.findViewById(R.id.ll_title);
		TextView class_title = (TextView) convertView
				.findViewById(R.id.class_title);


		RelativeLayout lightapply_01 = (RelativeLayout) convertView.findViewById(R.id.lightapply_01);
		ImageView lightapply_img_01 = (ImageView) convertView.findViewById(R.id.lightapply_img_01);
		TextView lightapply_txt_01 = (TextView) convertView.findViewById(R.id.lightapply_txt_01);

		RelativeLayout lightapply_02 = (RelativeLayout) convertView.findViewById(R.id.lightapply_02);
		ImageView lightapply_img_02 = (ImageView) convertView.findViewById(R.id.lightapply_img_02);
		TextView lightapply_txt_02 = (TextView) convertView.findViewById(R.id.lightapply_txt_02);


		lightapply_txt_01.setText(channel_data.getResourceName());
		if (!TextUtils.isEmpty(channel_data.getCateimgUrl())){
			loadImage2_1(lightapply_img_01, channel_data.getCateimgUrl());
		}else {
			lightapply_img_01.setImageDrawable(context.getResources().getDrawable(R.drawable.morenfang));
		}

		// getFirst must not return null or equals throws; the title text is only filled for a "1"
		// entry, while the title row is set to GONE in both branches.
		if (channel_data.getFirst().equals("1")){
			ll_title.setVisibility(View.GONE);
			class_title.setText(channel_data.getPname());

		}else {
			ll_title.setVisibility(View.GONE);
		}

		// a placeholder entry fills the second column of the last row
		if (channel_data2.getResourceName().equals("补充")){
			// INVISIBLE rather than GONE keeps the cell's space in the row layout, and an
			// invisible view takes no taps, so no listener is set on this branch.
			lightapply_02.setVisibility(View.INVISIBLE);
		}else {
			lightapply_txt_02.setText(channel_data2.getResourceName());
			if (!TextUtils.isEmpty(channel_data2.getCateimgUrl())){
				loadImage2_1(lightapply_img_02, channel_data2.getCateimgUrl());
			}else {
				lightapply_img_02.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_message_bad));
			}

			// Visibility is set back explicitly because a recycled row may have been hidden by the
			// placeholder branch on an earlier bind.
			lightapply_02.setVisibility(View.VISIBLE);
			lightapply_02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intentActivtiy(channel_data2);
				}
			});
		}
		// The listener is replaced on each bind so a recycled row opens the entry for its current
		// position, not an earlier one.
		lightapply_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intentActivtiy(channel_data);
			}
		});
		return convertView;
	}

	/**
	 * Opens the check-list screen with the entry's resource name and its spec as the column id,
	 * plus fixed extras; nothing starts when DoubleClickUtils reports a repeated click.
	 */
	private void intentActivtiy(ColumnEntity.ResourceEntity channel_data) {
		if (!DoubleClickUtils.isDoubleClick()) {
			Intent intent = new Intent(context, JXBMCheckListActivity.class);
			intent.putExtra("haveson", "true");
			intent.putExtra("columname", channel_data.getResourceName());
			intent.putExtra("columnid", channel_data.getSpec());
			intent.putExtra("type", "0");
			intent.putExtra("fenlei", "0");
			intent.putExtra("from",1);
			context.startActivity(intent);
		}

	}

	/**
	 * Shows logo_mrf as the background while xUtils loads the URL into the view, with the same
	 * drawable on failure and center-crop scaling.
	 */
	public void loadImage2_1(final ImageView imageView, String imageUrl) {
		imageView.setBackgroundResource(R.drawable.logo_mrf);
		ImageOptions imageOptions = new ImageOptions.Builder()
				.setFailureDrawableId(R.drawable.logo_mrf)
				.setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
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

			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onFinished() {
				// onFinished is called once the load ends, so clearing the background removes the
				// placeholder from behind the loaded or failure image.
				imageView.setBackground(null);
			}
		});
	}

}
