/*
 * Builds, for one column entity, a titled grid of the entities whose parent id matches it, and
 * routes taps on grid items by their light-app type to an in-app web page, to an external browser
 * after confirmation, or to a wrapped fragment screen. The activity passed to the constructor is
 * used for inflating, starting screens and showing the dialog. The static ISONECLASSIFYCOLUMN
 * switch is read on every LifeAddGradView call and decides whether the group title shows. The dlg
 * field holds the most recent confirmation dialog, which its own buttons dismiss.
 */
package com.eldero.android.product.application.jiangxi.hotlight.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.application.jiangxi.home.adapt.JXhHomesecondAdapt;

import java.util.ArrayList;
import java.util.List;

public class HotAddView {

    private AlertDialog dlg;

    private Activity activity;


    public HotAddView(Activity activity) {

        this.activity = activity;

    }

//服务的分组样式
    public static boolean ISONECLASSIFYCOLUMN = true;



    /**
     * Overwritten on every LifeAddGradView call; each grid keeps its own filtered copy in
     * moreEntities.
     */
    private List<ColumnEntity.ResourceEntity> columnEntityList = new ArrayList<ColumnEntity.ResourceEntity>();



    public View LifeAddGradView(final ColumnEntity.ResourceEntity columnEntity) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.light_grade_view, null);

        TextView tv = (TextView) convertView.findViewById(R.id.class_title);
        final String myid = columnEntity.getResourceId();
        tv.setText(columnEntity.getResourceName());

        // The flag is static, so changing it affects every instance, but only for rows built
        // afterwards.
        if (ISONECLASSIFYCOLUMN) {
            tv.setVisibility(View.GONE);
        } else {
            //栏目分组的名字显示
            tv.setVisibility(View.VISIBLE);
        }

        final ArrayList<ColumnEntity.ResourceEntity> moreEntities = new ArrayList<ColumnEntity.ResourceEntity>();
        ColumnModel columnModel = new ColumnModel();
        // Only items whose parid equals myid are kept, so the grid shows direct children; a null
        // list leaves the grid empty.
        columnEntityList = columnModel.getFatherColInfo(myid);
        for (int i = 0; columnEntityList != null && i < columnEntityList.size(); i++) {
            if (columnEntityList.get(i).getParid().equals(myid)) {
                moreEntities.add(columnEntityList.get(i));
            }
        }

        MyGridView gn_gridview = (MyGridView) convertView.findViewById(R.id.apply_grid_view);

        JXhHomesecondAdapt gridAdapter = new JXhHomesecondAdapt(activity, moreEntities);
        gn_gridview.setAdapter(gridAdapter);

        gn_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //栏目类型为1：spec为1时确认后用外部浏览器打开hudongurl，否则在内部网页打开hudongurl
                //栏目类型为2：进入通道栏目页面
                //其他类型：在内部网页打开lightappurl

                Intent intent=new Intent();

                // Items with an empty or null light-app type do nothing when tapped. Types are
                // compared as exact strings, so a value such as "01" falls through to the last
                // branch.
                if (!TextUtils.isEmpty(moreEntities.get(position).getLightapptype())){
                    if (moreEntities.get(position).getLightapptype().equals("1")){
                        // The external URL is not opened here; the view intent goes to the
                        // confirmation dialog and is started only if the user confirms.
                        if (moreEntities.get(position).getSpec().equals("1")) {

                            Intent viewIntent = new Intent();
                            viewIntent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(moreEntities.get(position).getHudongUrl());
                            viewIntent.setData(content_url);

                            showExternalPageDialog(viewIntent, activity);
                        }else {
                            WebviewActivity.intentActivity(activity, moreEntities.get(position).getHudongUrl(),
                                    moreEntities.get(position).getResourceName(), "0", moreEntities.get(position).getIsshowtopview());

                        }

                    }else  if (moreEntities.get(position).getLightapptype().equals("2")){
                        // The intent created at the top is used only in this branch; type 88 and
                        // the item name are the extras passed to the wrapper screen.
                        intent.setClass(activity, WrapFragmentActivity.class);
                        intent.putExtra("type",88);
                        intent.putExtra("lightname",moreEntities.get(position).getResourceName());
                        activity.startActivity(intent);
                    }else {
                        WebviewActivity.intentActivity(activity,moreEntities.get(position).getLightappurl(),
                                moreEntities.get(position).getResourceName(),"0","0");
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * 外部打开前的确认对话框
     */
    private void showExternalPageDialog(final Intent intent, final Activity activity) {
        // Each call replaces dlg with a new dialog; the button listeners read dlg when clicked, so
        // they act on the newest dialog.
        dlg = new AlertDialog.Builder(activity).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // show comes before setContentView because AlertDialog installs its own layout when it is
        // first shown, which would replace a layout set earlier.
        dlg.show();
        window.setContentView(R.layout.homelayout11);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);


        // Clearing this flag lets the dialog window take soft-keyboard focus, and the input mode
        // shows the keyboard and resizes the window to fit it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Removing the window background leaves only the custom layout's own background visible.
        window.setBackgroundDrawable(null);
        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = display.getWidth();
        window.setAttributes(lp);

        TextView buqule = (TextView)window.findViewById(R.id.buqule);
        TextView woyaoqu = (TextView)window.findViewById(R.id.woyaoqu);

        buqule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        woyaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The external intent is started before the dialog is dismissed.
                activity.startActivity(intent);
                dlg.dismiss();
            }
        });
    }


}
