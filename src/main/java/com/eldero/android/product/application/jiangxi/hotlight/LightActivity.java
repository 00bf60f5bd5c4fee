/*
 * Builds a screen that lists the child columns under the column id passed in the "pid" extra, each
 * rendered by HotAddView as a grid, with a footer view added last. prepareParams reads pid;
 * initWidget sizes the weather header, creates the row builder and footer, and wires the scroll
 * listener. initData fills the rows from locally held column info and starts a network request,
 * and handleMessage rebuilds the same rows when message 0 arrives. The top bar fades in while
 * scrolling, but only after that rebuild sets flag to 1, so the bar stays hidden on first entry.
 */
package com.eldero.android.product.application.jiangxi.hotlight;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.hotlight.view.HotAddView;
import com.eldero.android.product.application.jiangxi.hotlight.view.MyShowBarScrollView;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.jiangxi.home.fragment.HomeInfoListBannerFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.jx_service_activity_layout)
public class LightActivity extends BaseTranBarSwipeBackActivity {

    private String citycode = "";

    //显示的栏目的id
    private String pid = "";


    private String groupid;

    //显示条目的线性布局
    @ViewInject(R.id.add_grad_view)
    private LinearLayout add_grad_view;

    //列表底部的布局
    private View ll_bottom;

    //滑动时顶部的蒙层
    @ViewInject(R.id.top_rl)
    private RelativeLayout top_rl;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;

    @ViewInject(R.id.top_title_txt)
    private TextView top_title_txt;

    //天气背景，其高度为屏幕宽度的三分之一
    @ViewInject(R.id.weather_r1)
    private RelativeLayout weather_r1;

    /**
     * Scroll distance over which the top bar fades from transparent to opaque; it stays 0 until
     * the posted measurement in initWidget runs.
     */
    private int scroll_height = 0;

    //城市名称的控件
    @ViewInject(R.id.txt_city_webid)
    private TextView txt_city_webid;
    private String cityname = "";

    private ColumnBlf classifyService;

    //封装的滑动列表的控件，可监听滑动位置
    @ViewInject(R.id.show_bar_scrollview)
    private MyShowBarScrollView show_bar_scrollview;


    private List<ColumnEntity.ResourceEntity> classifyColumns = new ArrayList<ColumnEntity.ResourceEntity>();


    private HotAddView myaddView;

    //防止在首次进入时蒙层已经生效的标志
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();

        pid = getIntent().getStringExtra("pid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        txt_city_webid.setText(cityname);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) weather_r1.getLayoutParams();//得到该控件原先的布局参数。
        // Example: if getScreenW returns 1080, the header is set to 360 px tall.
        params.height = ProductMineFragment.getScreenW(this) / 3;//对其重新赋值
        weather_r1.setLayoutParams(params);

        // Posted so the height is read after layout has applied the new params; reading it
        // directly here would give the old or zero height.
        weather_r1.post(new Runnable() {
            @Override
            public void run() {
                int height = weather_r1.getHeight();
                // Example: a height of 360 and dip2px returning 128 give a fade distance of 232.
                scroll_height = height - HomeInfoListBannerFragment.dip2px(LightActivity.this, 64);
            }
        });

        myaddView = new HotAddView(this);
        top_rl.setAlpha(0f);

        show_bar_scrollview.setScrollViewListener(new MyShowBarScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
                // Scrolls are ignored until handleMessage sets flag to 1 after its rebuild.
                if (flag == 1) {
                    titleAnim(y);
                }
            }
        });

        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_title_txt.setVisibility(View.GONE);

        // Inflated once and reused: the row-building code adds this same view again after each
        // removeAllViews.
        ll_bottom = LayoutInflater.from(this).inflate(R.layout.ll_bottom_layout, null);
    }

    private void titleAnim(int scrollY) {
        // Alpha grows linearly: with scroll_height 232, scrollY 116 gives 0.5, and from 232 on the
        // bar is opaque and the title shows. If scroll_height is still 0, any non-negative scroll
        // makes the bar fully opaque.
        if (scrollY < scroll_height) {
            float alpha = (float) scrollY / scroll_height;
            top_rl.setAlpha(alpha);
            top_title_txt.setVisibility(View.GONE);
        } else {
            top_rl.setAlpha(1f);
            top_title_txt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void initData() {
        super.initData();
        classifyService = new ColumnBlf(this, handler);
        //读取pid下的栏目信息
        classifyColumns = classifyService.getColInfo(pid, pid);
        //请求栏目数据，完成后通过handler通知刷新
        classifyService.requestColUrlall(pid);

        // removeAllViews must come first so the shared footer ll_bottom has no parent when it is
        // added again, since adding a view that already has a parent throws. myaddView and
        // ll_bottom are created in initWidget, so initWidget must run before this.
        add_grad_view.removeAllViews();
        for (ColumnEntity.ResourceEntity columnEntity : classifyColumns) {

            add_grad_view.addView(myaddView.LifeAddGradView(columnEntity));
        }

        //底部布局
        add_grad_view.addView(ll_bottom);

        top_rl.setAlpha(0f);
        top_title_txt.setVisibility(View.GONE);

    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // Message 0 rebuilds the rows from the column info read again after the request,
            // scrolls back to the top and enables the fading bar; other codes are ignored.
            case 0:
                //网络请求成功后，再进行一次UI渲染
                classifyColumns = classifyService.getColInfo(pid, pid);

                add_grad_view.removeAllViews();
                for (ColumnEntity.ResourceEntity columnEntity : classifyColumns) {
                    add_grad_view.addView(myaddView.LifeAddGradView(columnEntity));
                }
                add_grad_view.addView(ll_bottom);

                show_bar_scrollview.scrollTo(0, 0);
                flag = 1;
                break;
            default:
                break;
        }
    }


}
