/*
 * Shows a list of local items under an auto-scrolling banner header, with a top bar for search and
 * a QR scanner. When the fragment first becomes visible it asks the presenter to query and then
 * refresh two feeds: the banner feed and the main list. The presenter answers through the show*
 * callbacks, which fill the banner and list adapters and switch between the progress bar, the
 * content and the no-data text. Pull-to-refresh reloads both feeds, and reaching the bottom
 * requests more items after the last one. A scanned http(s) code opens a web page, while a code
 * starting with "jxface" takes a photo that is sent with the code for face recognition; url and
 * fileName carry state between these two activity results.
 */
package com.eldero.android.product.application.jiangxi.local.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.DensityUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.IntentUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.ScreenUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListPresenter;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.application.jiangxi.home.adapt.HomeInfolistBannerAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Acts as the View of the LocalInfoListConstract contract, and BaseLazyFragment supplies the
 * presenter field that setPresenter fills.
 */
public class JXlocalInfoListBannerFragment extends BaseLazyFragment<LocalInfoListConstract.Presenter> implements LocalInfoListConstract.View {
    /**
     * Argument keys written by newInstance and read back in initView; the title uses the literal
     * key "title" instead of a constant.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    private String bannerId;
    private String resourceId;
    private String businessID = "";
    private String imageBase64 = "";
    private String fileName;
    /**
     * Stays null until the first banner callback arrives, and both the page listener and
     * pagerselectdian index into it modulo its size.
     */
    private List<InfoListEntity.InfoEntity> bannerList;
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;
    /**
     * Holds the dot row and stays hidden until pagerselectdian builds dots, which needs at least
     * two banners.
     */
    private RelativeLayout item_relative1;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout top_btn_rl;
    @ViewInject(R.id.top_btn_search)
    private RelativeLayout top_btn_search;
    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    private InfoListAdapter mListAdapter;
    private TextView bannerTitle;
    private AutoScrollViewPager bannerVp;
    private HomeInfolistBannerAdapter mBannerAdapter;
    private LinearLayout dianLinear;
    /**
     * Starts empty so the page listener's dot loop does nothing before any dots exist.
     */
    private TextView[] textViews = new TextView[0];
    private TextView mytitle;
    /**
     * Last position reported while scrolling; taking it modulo the banner count gives the dot
     * index, so with 3 banners position 4 selects dot 1.
     */
    private int viewpagerPoi = 0;
    /**
     * Zero hides the search row; any other value shows it.
     */
    private int isSearch;
    private String title;
    /**
     * The scanned code, kept so it can be sent with the photo when the camera returns.
     */
    private String url;
    /**
     * Created on the first scan click and reused in onActivityResult for the storage request.
     */
    RxPermissions rxPermissions;


    /**
     * Packs the ids, the search flag and the title into arguments, because initView reads them
     * from there rather than from fields set directly.
     */
    public static JXlocalInfoListBannerFragment newInstance(String resourceId, String bannerId, int isSearch, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        bundle.putString("title", title);
        JXlocalInfoListBannerFragment infoListBannerFragment = new JXlocalInfoListBannerFragment();
        infoListBannerFragment.setArguments(bundle);
        return infoListBannerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo path and the scanned url outlive a process restart while the camera is open.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
        outState.putString("url", url);
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        if(BaseConfig.ISAUTO){
            bannerVp.startAutoScroll();
        }
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void onUserInvisible() {
        if(BaseConfig.ISAUTO){
            bannerVp.stopAutoScroll();
        }
        JCVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    @Override
    protected void onUserVisible() {
        if(BaseConfig.ISAUTO){
            bannerVp.startAutoScroll();
        }
        mBannerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment_local;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
            title = bundle.getString("title");
        }
        top_back_rl.setVisibility(View.GONE);
        // Search row is hidden when IS_SEARCH is 0 or missing, since getInt defaults to 0.
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        prepareHeadView();
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mBannerAdapter = new HomeInfolistBannerAdapter(getActivity());
        bannerVp.setAdapter(mBannerAdapter);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);


        /**
         * 搜索
         */
        top_btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebviewCountActivity.intentActivity(getActivity(),
                        "http://203.0.113.10/jrobot/index.do?tpl=9", "搜索", "0",
                        "1");

            }
        });

        /**
         * 扫一扫
         */
        top_btn_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 100 identifies the scanner result in onActivityResult.
                rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CAMERA)
                        .compose(JXlocalInfoListBannerFragment.this.bindToLifecycle())
                        .subscribe(granted -> {
                            if (granted) {//允许
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intent, 100);
                            } else {
                                Toast.makeText(getActivity(), "您已拒绝授权，将无法正常使用此功能！", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });


        // A pull refresh reloads the banner and the list together, mirroring the first load.
        infoLv.setOnRefreshListener(() -> {
            presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT,
                    true);
            presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
        });
        infoLv.setOnLoadListener(() -> {
            // Paging uses the last loaded item as the cursor: an item with orderId 57 and topId 0
            // sends "57" and "0" with its time string. With no items nothing is requested and the
            // load-more footer is closed at once.
            if (mListAdapter.getList().size() > 0) {
                InfoListEntity.InfoEntity infoEntity = mListAdapter.getList().get(
                        mListAdapter.getCount() - 1);
                String orderId = String.valueOf(infoEntity.getOrderId());
                String topId = String.valueOf(infoEntity.getTopId());
                String time = infoEntity.getTime();
                presenter.requestMore(resourceId, topId, orderId, time, 2,
                        BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            // Ignores rapid repeat taps so one item is not opened twice.
            if(DoubleClickUtils.isDoubleClick()){
                return;
            }
            // The first two positions are header rows, so adapter item k sits at position k + 2,
            // and tapping position 2 opens the first item.
            if (i < 2) {
                return;
            }
            ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(i - 2),"");
        });
    }

    private void prepareHeadView() {
        // Inflated with infoLv as parent but not attached, so the layout params resolve while
        // addHeaderView does the attaching.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager, infoLv, false);
        bannerVp = (AutoScrollViewPager) headView.findViewById(R.id.infolist_banner_viewpager);
        bannerTitle = (TextView) headView.findViewById(R.id.infolist_banner_text);
        RelativeLayout bannerRl = (RelativeLayout) headView.findViewById(R.id.infolist_banner_rl);
        item_relative1 = (RelativeLayout) headView.findViewById(R.id.item_relative1);
        item_relative1.setVisibility(View.GONE);
        dianLinear = (LinearLayout) headView.findViewById(R.id.dian);
        // The banner is half as tall as the screen is wide; a 1080 px wide screen gives a 540 px
        // banner.
        int bigheight = ScreenUtils.getScreenWidth() / 2;// 获得宽度的一半
        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.
                MATCH_PARENT, bigheight);
        bannerRl.setLayoutParams(bigParams);
        bannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, so the title and the highlighted
                // dot follow the finger rather than waiting for the page to settle.
                viewpagerPoi = position;
                bannerTitle.setText(bannerList.get(viewpagerPoi % bannerList.size()).getInfotitle());
                for (int i = 0; i < textViews.length; i++) {
                    // Slots stay null when pagerselectdian skipped them for lack of an activity,
                    // and the loop stops at the first one.
                    if (textViews[i] == null) {
                        break;
                    }
                    if (i == viewpagerPoi % bannerList.size()) {
                        textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
                    } else {
                        textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bannerVp.setInterval(BaseConfig.BANNER_INTERVAL);
        bannerVp.setSlideBorderMode(1);
        // Adding the header here puts it at a fixed list position ahead of the adapter items,
        // which the item-click offset depends on.
        infoLv.addHeaderView(headView);
    }


    /**
     * viewpage下小圆点
     */
    public void pagerselectdian() {
        // Rebuilds the dots from scratch on each banner update, so the count always matches the
        // current bannerList.
        dianLinear.removeAllViews();
        item_relative1.setVisibility(View.VISIBLE);
        textViews = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if (getActivity() == null) {
                continue;
            }
            // Each dot is 8 dp wide and 2 dp tall with a 4 dp right gap, all derived from a 2 dp
            // unit.
            int size = DensityUtils.dp2px(2.0F);
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(size * 4, size);
            layout.setMargins(0, 0, size * 2, 0);
            textView.setLayoutParams(layout);
            textViews[i] = textView;
            if (i == viewpagerPoi % bannerList.size()) {
                textViews[i].setBackgroundResource(R.drawable.infolist_banner_select);
            } else {
                textViews[i].setBackgroundResource(R.drawable.infolist_banner_normal);
            }
            dianLinear.addView(textViews[i]);
        }
    }


    private void showInfo() {
        // When offline, it shows a network toast but still reveals whatever content is loaded.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    private void showNodata() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter() {
        presenter = new LocalInfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        showInfo();
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        if (mListAdapter.getList() != null && mListAdapter.getList().size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {
        showInfo();
        bannerList = list;
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();
        }
        mBannerAdapter.notifyChanged(bannerList);
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {
        bannerList = list;
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();
        }
        mBannerAdapter.notifyChanged(bannerList);
        // As on a failed refresh, the no-data text appears only when both the banner and the list are empty.
        if ((bannerList != null && bannerList.size() > 0) || (mListAdapter.getList() != null && mListAdapter.getList().size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0) || (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showTopMessage(String msg) {
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(() -> listtopmessage.setVisibility(View.GONE), 2000);
    }

    @Override
    public void showface(String result) {
        if (result.equals("true")) {
            Toast.makeText(getActivity(), "人脸识别成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "人脸识别失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            url = data.getStringExtra("SCAN_RESULT");
            // Codes with other prefixes, apart from the "jxface" prefix below, do nothing.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                WebviewActivity.intentActivity(getActivity(), url, "", "0",
                        "0");
            }else if (url.startsWith("jxface")) {
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(JXlocalInfoListBannerFragment.this.bindToLifecycle())
                        .subscribe(granted -> {
                            if (granted) {
                                // Each photo gets a new file named by the current time in
                                // milliseconds, and nothing happens if no cache directory is
                                // available.
                                File cacheFile = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                                if (cacheFile != null) {
                                    fileName = cacheFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                                    startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
                                }
                            } else {
                                ToastUtils.showShort("相机权限申请失败");
                            }
                        });
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            File file = new File(fileName);
            // The photo is sent only if the camera actually wrote the file, together with the url
            // kept from the scan.
            if (file.exists()) {
                presenter.requestface(url, file, "10.4.54.7");
            }
        }
    }
}
