/*
 * Builds a home list whose headers hold a scaling, auto-scrolling banner pager with a title and
 * indicator dots, a block with two shortcut grids, and a flipping headline ticker, under a top bar
 * with a city label, search and QR scanning. initView must run first: it creates the banner pager,
 * both headers and the adapters that the visibility callbacks and the presenter-facing show
 * callbacks later use. Loading starts in onFirstUserVisible with a column query, and
 * showColumnList sorts the returned columns by spec into ids before requesting the grids, banners
 * and list. A scanned code either opens a web page or, for a jxface code, starts the camera and
 * passes the photo and the scanned code to the presenter, with showface toasting the outcome.
 */
package com.eldero.android.product.application.jiangxi.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.fenghj.android.utilslibrary.DensityUtils;
import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.IntentUtils;
import com.fenghj.android.utilslibrary.NetworkUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.AutoScrollViewPager;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.platform.widget.TopPromptMessage;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.JXbanshiActivity;
import com.eldero.android.product.application.jiangxi.citychange.activity.JxCityChangeActivity;
import com.eldero.android.product.application.jiangxi.home.adapt.HomeInfolistBannerAdapter;
import com.eldero.android.product.application.jiangxi.home.adapt.JXhHomesecondAdapt;
import com.eldero.android.product.application.jiangxi.home.listen.ListenerManager;
import com.eldero.android.product.application.jiangxi.home.listen.OnfragmentListerner;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListConstract;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListPresenter;
import com.eldero.android.product.application.jiangxi.hotlight.LightActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.application.jiangxi.transform.ScaleInTransformer;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.functions.Action1;

public class HomeInfoListBannerFragment extends BaseLazyFragment<JXInfoListConstract.Presenter> implements JXInfoListConstract.View, OnfragmentListerner {
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    public static final String CHANNEL_ID = "CHANNEL_ID";
    private String resourceId;
    private String bannerId;
    private int isSearch;
    private String suoyingId;
    private String banshiId;
    private String hotId;
    private String channelid;
    //轮播图标题位置
    private int viewpagerPoi = 0;
    private TextView bannerTitle;
    //轮播图指示点
    private LinearLayout dianLinear;
    /**
     * Indicator dots, one per banner. The array starts empty so the scroll listener's loop does
     * nothing until pagerselectdian builds it. A slot stays null if the fragment was detached
     * while the dots were built, and the listener stops at the first null.
     */
    private TextView[] textViews = new TextView[0];
    /**
     * Headline entries for the ViewFlipper ticker; every list handed to showLocalList or
     * showRefreshList is appended twice.
     */
    private List<InfoListEntity.InfoEntity> inforList = new ArrayList<InfoListEntity.InfoEntity>();
    //第二个栏目的banshi栏目
    private List<ColumnEntity.ResourceEntity> banshilist = new ArrayList<ColumnEntity.ResourceEntity>();
    //第二个栏目的热点栏目
    private List<ColumnEntity.ResourceEntity> hotlist = new ArrayList<ColumnEntity.ResourceEntity>();

    @ViewInject(R.id.list_topmessage)
    private TopPromptMessage listtopmessage;
    /**
     * Not injected: the pager lives in the banner header that prepareHeadView inflates, so it
     * stays null until initView has called that method.
     */
    private AutoScrollViewPager bannerVp;
    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;

    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;

    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;

    @ViewInject(R.id.search_rl)
    private RelativeLayout searchRl;
    @ViewInject(R.id.top_btn_search)
    private RelativeLayout top_btn_search;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;
    @ViewInject(R.id.top_btn_rl)
    private RelativeLayout top_btn_rl;
    @ViewInject(R.id.tv_loc)
    private TextView tv_loc;

    private InfoListAdapter mListAdapter;
    private RelativeLayout item_relative1;

    private HomeInfolistBannerAdapter mBannerAdapter;
    /**
     * Last banner list handed in, which may be null. The scroll listener maps raw pager positions
     * onto it with position % size.
     */
    private List<InfoListEntity.InfoEntity> bannerList;
    private MyGridView banshi_mygridle, redian_mygridle;
    private JXhHomesecondAdapt banshiadapt, redianadapt;
    private RelativeLayout yongdu;
    private ViewFlipper vf;

    private TextView tx_hot;

    /**
     * Created when the scan button is tapped and reused in onActivityResult for the second
     * permission request.
     */
    RxPermissions rxPermissions;
    /**
     * Holds the scanned code from the scan result until the camera result, because requestface
     * needs it once the photo exists.
     */
    String url;
    /**
     * Absolute path of the photo the camera writes; it is read back when request code 1 returns.
     */
    private String fileName;
    private String businessID = "";
    private String imageBase64 = "";
    private UserBlf userBlf;
    private UserInfoEntity userInfoEntity;
    private AlertDialog dlg;
    private String cityname;

    /**
     * Packs the four values under the key constants; initView reads them back, so a new key
     * belongs in both places. An isSearch of 0 hides the search bar and any other value shows it.
     */
    public static HomeInfoListBannerFragment newInstance(String resourceId, String bannerId, int isSearch, String channelid) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putString(BANNER_ID, bannerId);
        bundle.putInt(IS_SEARCH, isSearch);
        bundle.putString(CHANNEL_ID, channelid);
        HomeInfoListBannerFragment infoListBannerFragment = new HomeInfoListBannerFragment();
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

    /**
     * Runs the first load: the spinner turns on and the empty text turns off. The banner
     * auto-scrolls only when BaseConfig.ISAUTO is set. The city label is read from preferences.
     * Finally two column requests go out for channelid, both with "1" as the second argument.
     */
    @Override
    protected void onFirstUserVisible() {
        //设置progressBar显示，nodataTV不显示
        infoPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);

        if (BaseConfig.ISAUTO) {
            bannerVp.startAutoScroll();
        }
        getcity();
        tv_loc.setText(cityname);
        //栏目查询
        presenter.getAllcolInfo(channelid, "1");
        presenter.requestAllcolUrl(channelid, "1");
    }

    /**
     * Pauses banner scrolling and stops all video and list audio once the page is hidden.
     * mListAdapter must already exist, which initView ensures.
     */
    @Override
    public void onUserInvisible() {
        if (BaseConfig.ISAUTO) {
            bannerVp.stopAutoScroll();
        }
        JCVideoPlayer.releaseAllVideos();
        mListAdapter.stopAudio();
    }

    /**
     * Restarts banner scrolling under the same flag and redraws the banner pages when the page is
     * shown again.
     */
    @Override
    protected void onUserVisible() {
        if (BaseConfig.ISAUTO) {
            bannerVp.startAutoScroll();
        }
        mBannerAdapter.notifyDataSetChanged();

    }

    @Override
    protected int getContentViewId() {

        return R.layout.homeinfolist_fragment;

    }

    @Override
    protected void initView() {
        // Registers this fragment so that onstop and onresum can stop and start the headline
        // flipper.
        ListenerManager.INSTANCE.setOnfragmentListener(this);
        // Without an arguments bundle the fields keep their defaults; a missing IS_SEARCH reads as
        // 0, which hides the search row.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resourceId = bundle.getString(RESOURCE_ID);
            bannerId = bundle.getString(BANNER_ID);
            isSearch = bundle.getInt(IS_SEARCH, 0);
            channelid = bundle.getString(CHANNEL_ID);
        }

        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JxCityChangeActivity.class);
                startActivity(intent);
            }
        });
        // The user is read here and again in onResume, so a login finished on another screen is
        // noticed when this page resumes. A null user means not logged in, which sends the 303
        // shortcut to the login screen.
        userBlf = new UserBlf(getActivity(), null);
        userInfoEntity = userBlf.getUser();
        top_btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewCountActivity.intentActivity(getActivity(), "http://203.0.113.10/jrobot/index.do?tpl=9", "搜索", "1", "1");
            }
        });
        top_btn_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Camera permission is requested on every tap. The scanner starts only when it is
                // granted, and it uses request code 100, which onActivityResult matches.
                rxPermissions = new RxPermissions(getActivity());
                rxPermissions.request(Manifest.permission.CAMERA)
                        .compose(HomeInfoListBannerFragment.this.<Boolean>bindToLifecycle())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                    startActivityForResult(intent, 100);
                                } else {
                                    Toast.makeText(getActivity(), "您已拒绝授权，将无法正常使用此功能！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
        searchRl.setVisibility(isSearch == 0 ? View.GONE : View.VISIBLE);
        // Order matters: prepareHeadView creates bannerVp before the pager gets its adapter below.
        // The banner header is also added before the shortcut header, so it sits first in the
        // list.
        prepareHeadView();
        prepareSecond();
        //初始化banner
        mBannerAdapter = new HomeInfolistBannerAdapter(getActivity());
        bannerVp.setAdapter(mBannerAdapter);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
    }

    /**
     * 添加轮播图
     */
    private void prepareHeadView() {
        // Inflates the banner header with infoLv only as the layout-params parent (attach false).
        // It then sizes the pager to the screen width minus 60 dp, with half that height. On a
        // 1080 px screen at density 3, for example, 180 px are removed, giving a 900 by 450 px
        // pager. The surrounding RelativeLayout gets the same height at full width.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.infolist_item_viewpager1, infoLv, false);

        bannerVp = (AutoScrollViewPager) headView.findViewById(R.id.infolist_banner_viewpager);
        // The interval and the border mode are set again at the end of this method, with
        // BaseConfig.BANNER_INTERVAL and mode 1.
        bannerVp.setInterval(1000);// 自动滚动间隔时间
        bannerVp.setSlideBorderMode(3);// 设置边界滑动模式
        bannerVp.setOffscreenPageLimit(3);// 设置当前页面的旁边页面数
        bannerVp.setCurrentItem(3);
        //设置最大宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - dip2px(getActivity(), 60);
        ViewGroup.LayoutParams para = bannerVp.getLayoutParams();
        para.height = screenWidth / 2;
        para.width = screenWidth;
        bannerVp.setLayoutParams(para);

        bannerVp.setPageTransformer(true, new ScaleInTransformer());
        bannerTitle = (TextView) headView.findViewById(R.id.infolist_banner_text);
        RelativeLayout bannerRl = (RelativeLayout) headView.findViewById(R.id.infolist_banner_rl);
        item_relative1 = (RelativeLayout) headView.findViewById(R.id.item_relative1);
        // The extra row starts hidden, and pagerselectdian hides it again each time it rebuilds
        // the dots.
        item_relative1.setVisibility(View.GONE);
        dianLinear = (LinearLayout) headView.findViewById(R.id.dian);

        RelativeLayout.LayoutParams bigParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth / 2);
        bannerRl.setLayoutParams(bigParams);
        bannerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, not only on page changes, so the title and the
                // selected dot follow the drag. The raw position is reduced modulo the banner
                // count: position 7 with 3 banners shows banner 1's title and selects dot 1.
                viewpagerPoi = position;
                bannerTitle.setText(bannerList.get(viewpagerPoi % bannerList.size()).getInfotitle());

                // Walks the dot slots and stops at the first null slot, which a detached rebuild
                // can leave behind.
                for (int j = 0; j < textViews.length; j++) {
                    if (textViews[j] != null) {
                        if (j == viewpagerPoi % bannerList.size()) {
                            textViews[j].setBackgroundResource(R.drawable.infolist_banner_select);
                        } else {
                            textViews[j].setBackgroundResource(R.drawable.infolist_banner_normal);
                        }
                    } else {
                        break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bannerVp.setInterval(BaseConfig.BANNER_INTERVAL);// 自动滚动间隔时间
        bannerVp.setSlideBorderMode(1);// 设置边界滑动模式

        // Both headers are added before initView sets the list adapter, which older ListView
        // versions require.
        infoLv.addHeaderView(headView);
    }

    private void prepareSecond() {
        // Inflated without a parent, so its root gets list layout params when it is added as the
        // second header.
        View secondView = LayoutInflater.from(getActivity()).inflate(R.layout.inforlist_second_fragmnt, null);
        banshi_mygridle = (MyGridView) secondView.findViewById(R.id.banshi_mygridle);
        redian_mygridle = (MyGridView) secondView.findViewById(R.id.redian_mygridle);
        yongdu = (RelativeLayout) secondView.findViewById(R.id.yongdu);
        tx_hot = (TextView) secondView.findViewById(R.id.tx_hot);
        vf = (ViewFlipper) secondView.findViewById(R.id.vf);
        infoLv.addHeaderView(secondView);
        //添加事件
        banshi_mygridle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap that DoubleClickUtils.isDoubleClick(100) flags as a repeat is ignored.
                if (DoubleClickUtils.isDoubleClick(100)) {
                    return;
                }
                Intent intent = new Intent();

                // The inventtype picks the target. 301 opens JXbanshiActivity. 302 opens a
                // WrapFragmentActivity screen of type 3 built from spec. 303 opens the web page
                // only for a logged-in user and otherwise opens login. 304 opens the web page with
                // the last flag fixed at "0" instead of the item's isshowtopview. Any other value
                // does nothing.
                if (banshilist.get(position).getInventtype().equals("301")) {
                    intent.setClass(getActivity(), JXbanshiActivity.class);
                    startActivity(intent);
                } else if (banshilist.get(position).getInventtype().equals("302")) {
                    WrapFragmentActivity.intent(getActivity(), banshilist.get(position).getSpec(), banshilist.get(position).getResourceName(), 3, "notitle");
                } else if (banshilist.get(position).getInventtype().equals("303")) {
                    if (userInfoEntity == null) {
                        Intent loginIntent = new Intent();
                        loginIntent.setClass(getActivity(), JxUserLoginActivity.class);
                        startActivity(loginIntent);
                    } else {
                        WebviewActivity.intentActivity(getActivity(), banshilist.get(position).getSpec(), banshilist.get(position).getResourceName(), "0", banshilist.get(position).getIsshowtopview());
                    }
                } else if (banshilist.get(position).getInventtype().equals("304")) {
                    WebviewActivity.intentActivity(getActivity(), banshilist.get(position).getSpec(), banshilist.get(position).getResourceName(), "0", "0");
                }

            }
        });
        redian_mygridle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DoubleClickUtils.isDoubleClick(100)) {
                    return;
                }
                Intent intent = new Intent();

                // The item titled "更多" opens LightActivity with its spec as pid. Otherwise an
                // empty lightapptype does nothing. Type 1 with spec "1" opens lightappurl outside
                // the app after the confirm dialog, and type 1 with any other spec opens it in
                // WebviewActivity. Type 2 opens WrapFragmentActivity with type 88 and the item
                // name. Any other type opens the web page with flag "0".
                if (hotlist.get(position).getResourceName().equals("更多")) {
                    intent.setClass(getActivity(), LightActivity.class);
                    intent.putExtra("pid", hotlist.get(position).getSpec());
                    startActivity(intent);

                } else {
                    if (!TextUtils.isEmpty(hotlist.get(position).getLightapptype())) {

                        if (hotlist.get(position).getLightapptype().equals("1")) {

                            if (hotlist.get(position).getSpec().equals("1")) {
                                intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(hotlist.get(position).getLightappurl());
                                intent.setData(content_url);
                                showExternalPageDialog(intent);
                            } else {
                                WebviewActivity.intentActivity(getActivity(), hotlist.get(position).getLightappurl(), hotlist.get(position).getResourceName(), "0", hotlist.get(position).getIsshowtopview());
                            }

                        } else if (hotlist.get(position).getLightapptype().equals("2")) {
                            intent.setClass(getActivity(), WrapFragmentActivity.class);
                            intent.putExtra("type", 88);
                            intent.putExtra("lightname", hotlist.get(position).getResourceName());
                            startActivity(intent);
                        } else {
                            WebviewActivity.intentActivity(getActivity(), hotlist.get(position).getLightappurl(), hotlist.get(position).getResourceName(), "0", "0");
                        }
                    }
                }

            }
        });
    }

    /**
     * Rebuilds one dot per banner, each 8 dp wide and 2 dp high with a 4 dp right gap (size is 2
     * dp in pixels), and selects the dot at viewpagerPoi % size. Callers only invoke it with more
     * than one banner, since the modulo needs a non-empty list.
     */
    public void pagerselectdian() {
        //轮播点
        //轮播图指示点位置
        dianLinear.removeAllViews();
        item_relative1.setVisibility(View.GONE);
        textViews = new TextView[bannerList.size()];
        for (int i = 0; i < bannerList.size(); i++) {
            if (getActivity() != null) {
                int size = DensityUtils.dp2px(2);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so coming back from the login or city screens updates the
        // login state and the city label.
        userInfoEntity = userBlf.getUser();
        getcity();
        tv_loc.setText(cityname);

    }

    /**
     * 显示新闻信息列表
     */
    private void showInfo() {
        // Hides both the spinner and the empty text. When offline it still shows the network
        // toast, so cached content appears together with the warning.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.GONE);
    }

    /**
     * 显示无数据提示
     */
    private void showNodata() {
        // Same steps as showInfo, except that the empty text is left visible.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter() {
        presenter = new JXInfoListPresenter();
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        // Each entry is added twice, so three headlines give six ticker views. Each view's click
        // handler captures its own entity through the final local and opens it with
        // ListIntentMethod.
        inforList.clear();
        inforList.addAll(list);
        inforList.addAll(list);
        vf.setVisibility(View.VISIBLE);
        vf.removeAllViews();
        yongdu.setVisibility(View.VISIBLE);
        for (int i = 0; i < inforList.size(); i++) {
            View v = View.inflate(getActivity(), R.layout.view_advertisement01, null);
            TextView tx_dongtai = (TextView) v.findViewById(R.id.tx_dongtai);
            final InfoListEntity.InfoEntity infoEntity = inforList.get(i);
            tx_dongtai.setText(inforList.get(i).getInfotitle());
            tx_dongtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListIntentMethod.intentActivity(getActivity(), infoEntity, "");
                }
            });
            vf.addView(v);
        }
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        // Ends the pull-to-refresh state first, then rebuilds the ticker the same way
        // showLocalList does, again with every entry doubled.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        inforList.clear();
        inforList.addAll(list);
        inforList.addAll(list);
        vf.setVisibility(View.VISIBLE);
        vf.removeAllViews();
        yongdu.setVisibility(View.VISIBLE);
        for (int i = 0; i < inforList.size(); i++) {
            View v = View.inflate(getActivity(), R.layout.view_advertisement01, null);
            TextView tx_dongtai = (TextView) v.findViewById(R.id.tx_dongtai);
            tx_dongtai.setText(inforList.get(i).getInfotitle());
            final InfoListEntity.InfoEntity infoEntity = inforList.get(i);
            tx_dongtai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListIntentMethod.intentActivity(getActivity(), infoEntity, "");
                }
            });
            vf.addView(v);
        }
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        // A null or empty page means there is nothing more to load: a toast is shown and the list
        // is flagged with setLoadFailed(true). In both cases the load-more state is then closed.
        if (list != null && list.size() > 0) {
            infoLv.setLoadFailed(false);
        } else {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
            infoLv.setLoadFailed(true);
        }
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {
        // Cached banners reveal the content without checking for emptiness. Dots are built only
        // for two or more banners, and the adapter gets the list even when it is null.
        showInfo();
        bannerList = list;
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();
        }
        mBannerAdapter.notifyChanged(bannerList);
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {
        // Unlike showLocalBanner, an empty or null network list shows the no-data text. The pager
        // then jumps to item 100; with 3 banners the scroll listener maps that to banner 100 % 3 =
        // 1.
        bannerList = list;
        if (bannerList != null && bannerList.size() > 1) {
            pagerselectdian();

        }
        mBannerAdapter.notifyChanged(bannerList);
        if (bannerList != null && bannerList.size() > 0) {
            showInfo();
        } else {
            showNodata();
        }
        bannerVp.setCurrentItem(100);
    }

    @Override
    public void showRefreshError() {
        // Keeps the old content on screen when either the list adapter or the banner list still
        // has entries; the no-data text appears only when both are empty.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        if ((mListAdapter.getList() != null && mListAdapter.getList().size() > 0) ||
                (bannerList != null && bannerList.size() > 0)) {
            showInfo();
        } else {
            showNodata();
        }
    }

    @Override
    public void showMoreError() {
        // A failed page load only warns when offline, and it clears the failed flag so loading
        // more can be tried again.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error);
        }
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();

    }

    @Override
    public void showTopMessage(final String msg) {
        // Shows the message strip, then hides it 2000 ms later through a Runnable posted on the
        // same view.
        listtopmessage.setVisibility(View.VISIBLE);
        listtopmessage.showview(R.color.prompt_text_color1, 0, msg, R.color.prompt_text_color2, 0);
        listtopmessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                listtopmessage.setVisibility(View.GONE);
            }
        }, 2000);
    }

    @Override
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        //按spec区分各栏目id

        for (int i = 0; i < list.size(); i++) {
            // Specs 201 to 205 set bannerId, resourceId, suoyingId, banshiId and hotId, and other
            // specs are skipped. With duplicate specs the last one wins. An id whose spec is
            // absent keeps its earlier value, which for bannerId and resourceId is the one from
            // the arguments.
            if (list.get(i).getSpec().equals("201")) {
                bannerId = list.get(i).getResourceId();

            } else if (list.get(i).getSpec().equals("202")) {
                resourceId = list.get(i).getResourceId();
            } else if (list.get(i).getSpec().equals("203")) {
                suoyingId = list.get(i).getResourceId();
            } else if (list.get(i).getSpec().equals("204")) {
                banshiId = list.get(i).getResourceId();
            } else if (list.get(i).getSpec().equals("205")) {
                hotId = list.get(i).getResourceId();
            }
        }
        //获得第二个热点和便捷事务
        presenter.getpaircolInfo(banshiId, "1");
        // Type "2" asks for the hot column and "1" above for the shortcut column;
        // showparidColumnList routes each answer by this same type string.
        presenter.getpaircolInfo(hotId, "2");
        // Banner requests use BANNER_LIST_COUNT with flag true, and list requests use LIST_COUNT
        // with flag false. Each id is asked once through queryInfoList and again through
        // requestRefresh.
        presenter.queryInfoList(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);

        presenter.requestRefresh(bannerId, BaseConfig.BANNER_LIST_COUNT, true);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    public void showparidColumnList(List<ColumnEntity.ResourceEntity> list, String type) {
        Log.i("homeinfo", "aaa");
        // Type "1" fills the shortcut grid and any other type fills the hot grid. The hot heading
        // is shown once the grid has entries and is never hidden again here.
        if (type.equals("1")) {
            banshilist.clear();
            banshilist.addAll(list);
            banshiadapt = new JXhHomesecondAdapt(getActivity(), banshilist);
            banshi_mygridle.setAdapter(banshiadapt);
        } else {
            hotlist.clear();
            hotlist.addAll(list);
            Log.i("homeinfo", "number=" + hotlist.size());
            if (hotlist.size() > 0) {
                tx_hot.setVisibility(View.VISIBLE);
            }
            redianadapt = new JXhHomesecondAdapt(getActivity(), hotlist);
            redian_mygridle.setAdapter(redianadapt);
        }

    }

    @Override
    public void showface(String result) {
        // Any result containing the text true, anywhere, counts as success.
        if (result.contains("true")) {
            Toast.makeText(getActivity(), "人脸识别成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "人脸识别失败", Toast.LENGTH_SHORT).show();
        }
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 60 dp at density 2.0
        // gives 120.5, which becomes 120.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the scanner and is read only when it returns data; request 1 is the
        // camera and is used only on RESULT_OK. A cancelled scan with null data matches neither
        // branch.
        if (requestCode == 100 && data != null) {
            url = data.getStringExtra("SCAN_RESULT");
            if (url.startsWith("http://") || url.startsWith("https://")) {
                WebviewActivity.intentActivity(getActivity(), url, "", "0", "0");
            } else if (url.startsWith("jxface")) {
                // A jxface code needs both camera and storage permission. The photo path is the
                // picture cache directory plus the current time in milliseconds and .jpg, and it
                // is kept in fileName for the camera result. Nothing happens when the cache
                // directory is unavailable.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .compose(this.<Boolean>bindToLifecycle())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    File cacheFile = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                                    if (cacheFile != null) {
                                        fileName = cacheFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                                        startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
                                    }
                                } else {
                                    ToastUtils.showShort("相机权限申请失败");
                                }
                            }
                        });
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // The photo is sent only if the camera actually wrote the file, and the scanned code
            // kept in url goes along with it.
            File file = new File(fileName);
            if (file.exists()) {
                imageBase64 = imageToBase64(fileName);
                // Base64.DEFAULT breaks its output into lines, and those breaks are removed here.
                imageBase64 = imageBase64.replace("\n", "");
                presenter.requestface(url, file, "10.4.54.7");
            }

        }
    }

    /**
     * Reached through ListenerManager, which initView registers.
     */
    @Override
    public void onstop() {
        vf.stopFlipping();
    }

    @Override
    public void onresum() {
        vf.startFlipping();
    }

    /******************************************************
     * 文件操作相关
     ******************************************************/

    //将图片转换成Base64编码的字符串
    public static String imgToBase64(String imgPath, Bitmap bitmap, String imgFormat) {
        // A non-empty path takes precedence: the file is decoded and replaces the bitmap argument.
        // The bitmap is compressed as JPEG at quality 100 and encoded with Base64.DEFAULT, and any
        // exception along the way returns null.
        if (imgPath != null && imgPath.length() > 0) {
            bitmap = readBitmap(imgPath);
        }
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.flush();
            out.close();

            byte[] imgBytes = out.toByteArray();
            return Base64.encodeToString(imgBytes, Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取图片
     */
    private static Bitmap readBitmap(String imgPath) {
        // decodeFile already returns null for a file it cannot decode; the catch turns other
        // exceptions into null as well.
        try {
            return BitmapFactory.decodeFile(imgPath);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将图片转换成Base64编码的字符安
     *
     * @param path
     * @return base64编码的字符安
     */
    public static String imageToBase64(String path) {
        // Encodes the raw file bytes, with no recompression, using a buffer sized from available()
        // and filled by a single read. An empty or null path returns null, and so does an
        // IOException, after which the stream is still closed.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * show() is called before setContentView on the dialog's window, so homelayout11 replaces the
     * default AlertDialog content. The window is then centred, animated and widened to the screen
     * width. The cancel button only dismisses, while the confirm button starts the given view
     * intent and then dismisses; a touch outside also cancels.
     */
    private void showExternalPageDialog(final Intent intent) {
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        dlg.show();
        window.setContentView(R.layout.homelayout11);
        // 设置显示动画
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(null);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = display.getWidth(); // 宽度设置为屏幕宽度
        window.setAttributes(lp);
        TextView buqule = (TextView) window.findViewById(R.id.buqule);
        TextView woyaoqu = (TextView) window.findViewById(R.id.woyaoqu);

        buqule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        woyaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
                dlg.dismiss();
            }
        });

    }

    private void getcity() {
        // Falls back to "江西省" when nothing is stored under cityname. It is called from
        // onFirstUserVisible and onResume so the label follows the stored value.
        cityname = (String) SPUtils.init().get("cityname", "江西省");

    }
}
