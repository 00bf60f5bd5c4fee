/*
 * Shows a paged, pull-to-refresh list of service-guide items. Requests go out through BanshiBlf,
 * and the replies come back as Handler messages to handleMessage, which stores each page in
 * morelist; showView then merges it into list for the adapter. The lifecycle hooks depend on each
 * other: prepareParams must fill `from` before initWidget reads it, and initWidget must bind
 * listView before initData attaches listeners and sends the first request. Tapping a leaf item
 * opens a web page whose query string carries the logged-in user's details. Tapping any other item
 * opens another instance of this activity in sub-item mode (from == 2).
 */
package com.eldero.android.product.application.jiangxi.banshi.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.DoubleClickUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.adapt.BanshiListAdapter;
import com.eldero.android.product.application.jiangxi.banshi.mvc.BanshiBlf;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

public class BSZNListActivity extends BaseTranBarSwipeBackActivity implements View.OnClickListener {

    /**
     * Text for the top bar; it becomes null if the launching intent has no "title" extra.
     */
    private String title = "";
    private RelativeLayout top_back_rl;// 返回按钮区域
    private TextView top_title_txt;// 标题
    private LinearLayout ll_message_bad, loading;
    private Button btn_reload;
    private LinearLayout ll_net_bad;
    private String spec = "";
    /**
     * Picks the request family in requestData ("1" personal, "2" legal-person, anything else the
     * third variant) and gates the web-page branch of the click handler.
     */
    private String fuwu = "";
    /**
     * Parent item id, used only when from == 2 to fetch that item's sub-items.
     */
    private String zxid = "";

    private BanshiBlf blf;
    private BanshiListAdapter adapter;
    private SingleLayoutListView listView;
    private String keyword = "";
    /**
     * The value 2 switches to sub-item mode: a different request, no load-more listener and no
     * auto load-more.
     */
    private int from = 0;
    /**
     * Rows shown by the adapter, rebuilt by showView; the click handler indexes into it.
     */
    private ArrayList<BMEntity> list = new ArrayList<>();
    /**
     * The most recent page received. The failure branches reuse it to tell "nothing loaded yet"
     * from "no more pages".
     */
    private ArrayList<BMEntity> morelist = new ArrayList<>();
    /**
     * One-based page number. Load-more raises it before requesting, and a failed request lowers it
     * again.
     */
    private int page = 1;
    private String webid = "";
    /**
     * Taken from the "position" extra; "0" selects the first request variant in requestData, any
     * other value the "1" variant.
     */
    private String laizi;

    private UserBlf userBlf;
    private UserInfoEntity userEntity;
    /**
     * Cache of getUserType's last result, read by the click handler when it builds the URL.
     */
    private String userType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the views already exist for any lookups made
        // while the base class initialises.
        setContentView(R.layout.jx_listview_one);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void prepareParams() {
        super.prepareParams();
        Intent intent = getIntent();
        spec = intent.getStringExtra("spec");
        fuwu = intent.getStringExtra("fuwu");
        from = intent.getIntExtra("from", 0);
        zxid = intent.getStringExtra("zxid");
        title = intent.getStringExtra("title");
        laizi = intent.getStringExtra("position");
        keyword = intent.getStringExtra("keyword");
        // Every request from this screen is sent with webid "1".
        webid = "1";
    }


    @Override
    public void initData() {
        super.initData();
        // Both helpers post their results to the activity's handler, and those results reach
        // handleMessage.
        blf = new BanshiBlf(handler);
        userBlf = new UserBlf(BSZNListActivity.this, handler);
        // Read once here. A null value sends an item tap to the login screen instead of the web
        // page.
        userEntity = userBlf.getUser();
        listView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh turns load-more back on, because the failure branches may have turned
                // it off. It also resets page to 1 so that showView replaces the list instead of
                // appending to it.
                if (from != 2) {
                    listView.setCanLoadMore(true);
                    listView.setAutoLoadMore(true);
                } else {
                    listView.setCanLoadMore(true);
                }
                page = 1;
                requestData();
            }
        });
        if (from != 2) {
            listView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {
                public void onLoadMore() {
                    // The page is raised before the request. If the request fails, the
                    // REQUEST_FAIL branch lowers it again, so the next scroll retries the same
                    // page.
                    page += 1;
                    requestData();
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!DoubleClickUtils.isDoubleClick()) {
                    // Adapter positions are one higher than list indices, so a tap on position 1
                    // reads list.get(0).
                    BMEntity theEntity = list.get(position - 1);
                    // Every URL built below sends the same credential type.
                    String rz_type = "身份证";
                    // A hason of "0", or the literal text "null", marks a leaf item that opens a
                    // web page. Any other value means the item has children, which open in a
                    // nested list.
                    if ("0".equals(theEntity.getHason()) || "null".equals(theEntity.getHason())) {
                        Intent intent = new Intent();
                        intent.setClass(BSZNListActivity.this, JxMyWebview.class);
                        intent.putExtra("cordovawebviewtitle", theEntity.getTitle());
                        if (userEntity != null) {//登录
                            // A non-empty company name makes the user a legal person ("2");
                            // otherwise the user is personal ("1").
                            userType = getUserType(userEntity);
                            if ("1".equals(userType)) {//个人
                                if ("1".equals(fuwu)) {//个人事项
                                    // A personal account must not be marked "未实名" (not real-name
                                    // verified); if it is, a toast appears and nothing opens.
                                    if (!"未实名".equals(userEntity.getSfsmrz())) {
                                        intent.putExtra("webviewurl", "https://www.service-portal.example/portal/resources/app/workguide/view/detail.html?" +
                                                "titleid=" + Uri.encode(theEntity.getTitleid()) +
                                                "&type=" + Uri.encode(theEntity.getSxname()) +
                                                "&titlename=" + Uri.encode(theEntity.getTitle()) +
                                                "&username=" + Uri.encode(userEntity.getLoginid()) +
                                                "&realname=" + Uri.encode(userEntity.getName()) +
                                                "&rz_type=" + Uri.encode(rz_type) +
                                                "&idcard=" + Uri.encode(userEntity.getIdcard()) +
                                                "&phone=" + Uri.encode(userEntity.getPhone()) +
                                                "&address=" + Uri.encode(userEntity.getAddress()) +
                                                "&userType=" + userType);
                                        startActivity(intent);
                                    } else{
                                        ToastUtils.showShort("请先进行实名认证!");
                                    }

                                } else {//不为个人事项
                                    // A personal account cannot open legal-person items; only a
                                    // toast is shown.
                                    ToastUtils.showShort("该事项为法人办事 请切换法人账号登录");
                                }
                            } else {//法人
                                if ("1".equals(fuwu)) {//个人事项
                                    // A legal-person account opening a personal item sends its
                                    // legal-person id card as idcard and forces userType=1 in the
                                    // URL.
                                    intent.putExtra("webviewurl", "https://www.service-portal.example/portal/resources/app/workguide/view/detail.html?" +
                                            "titleid=" + Uri.encode(theEntity.getTitleid()) +
                                            "&type=" + Uri.encode(theEntity.getSxname()) +
                                            "&titlename=" + Uri.encode(theEntity.getTitle()) +
                                            "&username=" + Uri.encode(userEntity.getLoginid()) +
                                            "&realname=" + Uri.encode(userEntity.getName()) +
                                            "&rz_type=" + Uri.encode(rz_type) +
                                            "&idcard=" + Uri.encode(userEntity.getFr_idcard()) +
                                            "&phone=" + Uri.encode(userEntity.getPhone()) +
                                            "&address=" + Uri.encode(userEntity.getAddress()) +
                                            "&userType=1");
                                } else {//法人事项
                                    // Legal-person items carry the company fields and fr_idcard
                                    // instead of a personal address.
                                    intent.putExtra("webviewurl", "https://www.service-portal.example/portal/resources/app/workguide/view/detail.html?" +
                                            "titleid=" + Uri.encode(theEntity.getTitleid()) +
                                            "&type=" + Uri.encode(theEntity.getSxname()) +
                                            "&titlename=" + Uri.encode(theEntity.getTitle()) +
                                            "&username=" + Uri.encode(userEntity.getLoginid()) +
                                            "&qy_name=" + Uri.encode(userEntity.getQy_name()) +//企业名称
                                            "&qy_number=" + Uri.encode(userEntity.getQy_number()) +//企业编号
                                            "&qy_type=" + Uri.encode(userEntity.getQy_type()) +//企业类型
                                            "&fr_name=" + Uri.encode(userEntity.getFr_name()) +//法人名称
                                            "&rz_type=" + Uri.encode(rz_type) +
                                            "&fr_idcard=" + Uri.encode(userEntity.getFr_idcard()) +
                                            "&realname=" + Uri.encode(userEntity.getName()) +
                                            "&phone=" + Uri.encode(userEntity.getPhone()) +
                                            "&userType=" + userType);
                                }
                                startActivity(intent);
                            }
                        } else {//未登录
                            // A user who is not logged in goes to the login screen, and this list
                            // closes.
                            startActivity(new Intent(BSZNListActivity.this,
                                    JxUserLoginActivity.class));
                            finish();
                        }

                    } else {
                        // The nested list gets only from, zxid, title and fuwu. spec, keyword and
                        // position become null there, which is harmless because with from == 2
                        // requestData reads only zxid and page.
                        Intent intent = new Intent(BSZNListActivity.this,
                                BSZNListActivity.class);
                        intent.putExtra("from", 2);
                        intent.putExtra("zxid", theEntity.getZxid());
                        intent.putExtra("title", theEntity.getTitle());
                        intent.putExtra("fuwu", fuwu);
                        startActivity(intent);
                    }

                }

            }
        });
        // The loading view stays visible until handleMessage hides it, which every branch of that
        // method does.
        loading.setVisibility(View.VISIBLE);
        requestData();
        adapter = new BanshiListAdapter(BSZNListActivity.this, list);
        listView.setAdapter(adapter);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        top_title_txt = (TextView) findViewById(R.id.top_title_txt);
        ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
        btn_reload = (Button) findViewById(R.id.btn_reload);
        ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
        listView = (SingleLayoutListView) findViewById(R.id.list);
        loading = (LinearLayout) findViewById(R.id.loading);
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        // This reads `from`, so prepareParams must already have run. Sub-item mode never turns on
        // load-more here.
        if (from != 2) {
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
        }
        listView.setCanRefresh(true);
        //刷新后是否让列表第一项自动滚动上去
        listView.setMoveToFirstItemAfterRefresh(false);
        //在UI变化时是否用下拉刷新的方式去动态刷新view
        listView.setDoRefreshOnUIChanged(false);
        top_back_rl.setOnClickListener(this);
        btn_reload.setOnClickListener(this);
        top_title_txt.setText(title);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The three success codes are handled the same way. When page > 1 the reply ends a
        // load-more; otherwise it ends a refresh or first load, and an empty first page shows the
        // "no data" view if the network is up or the "network error" view if it is down.
        if (msg.what == BanshiBlf.RESOURCE_BANSHIINFO) {
            loading.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
            } else {
                listView.onRefreshComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
                if (morelist.size() == 0) {
                    if (NetworkIsAvailable(this)) {
                        ll_message_bad.setVisibility(View.VISIBLE);
                    } else {
                        ll_net_bad.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_message_bad.setVisibility(View.GONE);
                    ll_net_bad.setVisibility(View.GONE);
                }
            }
            // Called in both the load-more and refresh paths, so any pull-to-refresh indicator is
            // stopped either way.
            listView.onRefreshComplete();
            showView();

        } else if (msg.what == BanshiBlf.RESOURCE_BANSHIINFO1) {
            loading.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
            } else {
                listView.onRefreshComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
                if (morelist.size() == 0) {
                    if (NetworkIsAvailable(this)) {
                        ll_message_bad.setVisibility(View.VISIBLE);
                    } else {
                        ll_net_bad.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_message_bad.setVisibility(View.GONE);
                    ll_net_bad.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            showView();
        } else if (msg.what == BanshiBlf.RESOURCE_BANSHIINFOZIXIANG) {
            loading.setVisibility(View.GONE);
            if (page > 1) {
                listView.setLoadFailed(false);
                listView.onLoadMoreComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
            } else {
                listView.onRefreshComplete();
                morelist = (ArrayList<BMEntity>) msg.obj;
                if (morelist.size() == 0) {
                    if (NetworkIsAvailable(this)) {
                        ll_message_bad.setVisibility(View.VISIBLE);
                    } else {
                        ll_net_bad.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_message_bad.setVisibility(View.GONE);
                    ll_net_bad.setVisibility(View.GONE);
                }
            }
            listView.onRefreshComplete();
            showView();
        } else if (msg.what == BaseConfig.REQUEST_FAIL) {
            loading.setVisibility(View.GONE);
            if (page > 1) {
                page -= 1;
            }
            listView.onLoadMoreComplete();
            listView.onRefreshComplete();
            // morelist still holds the previous reply. If that was empty, an error view appears;
            // if not, the failure is treated as the end of the data, load-more is turned off until
            // the next refresh, and a "没有更多内容" (no more content) toast is shown.
            if (morelist.size() == 0) {
                if (NetworkIsAvailable(this)) {
                    ll_message_bad.setVisibility(View.VISIBLE);
                } else {
                    ll_net_bad.setVisibility(View.VISIBLE);
                }
            } else {
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
                listView.setCanLoadMore(false);
                Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other message code gets the same empty or end-of-data handling, but page is not
            // rolled back and the list's loading indicators are not stopped.
            loading.setVisibility(View.GONE);
            if (morelist.size() == 0) {
                if (NetworkIsAvailable(this)) {
                    ll_message_bad.setVisibility(View.VISIBLE);
                } else {
                    ll_net_bad.setVisibility(View.VISIBLE);
                }
            } else {
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
                listView.setCanLoadMore(false);
                Toast.makeText(this, "没有更多内容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
            case R.id.btn_reload:
                // Reload hides both error views and requests the current page again. That page is
                // 1 unless some load-more pages have already succeeded.
                ll_message_bad.setVisibility(View.GONE);
                ll_net_bad.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
                requestData();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // Chooses the endpoint. from == 2 fetches sub-items by zxid. Otherwise fuwu "1" or "2"
        // picks personal or legal-person, laizi "0" picks the base variant over the "1" variant,
        // and any other fuwu uses requestBanshiUrl2. For example, fuwu "2" with laizi "3" calls
        // requestBanshifarenUrl1.
        if (from == 2) {
            blf.requestBanshizixiangUrl(webid, zxid, page);
        } else {
            if (fuwu.equals("1")) {
                if (laizi.equals("0")) {
                    blf.requestBanshiUrl(webid, spec, page, keyword);
                } else {
                    blf.requestBanshiUrl1(webid, spec, page, keyword);
                }
            } else if (fuwu.equals("2")) {
                if (laizi.equals("0")) {
                    blf.requestBanshifarenUrl(webid, spec, page, keyword);
                } else {
                    blf.requestBanshifarenUrl1(webid, spec, page, keyword);
                }
            } else {
                blf.requestBanshiUrl2(webid, spec, page, keyword);
            }
        }
    }


    private void showView() {
        // Page 1 replaces the rows and later pages append. For example, 10 rows followed by an
        // 8-row page 2 gives 18; a refresh then leaves only the new page-1 rows.
        if (page == 1) {
            list.clear();
        }
        list.addAll(morelist);
        adapter.notifyData(list);
    }


    //判断网络是否连接
    public static boolean NetworkIsAvailable(Context context) {
        // Returns false for a null context or when there is no active network, so callers show the
        // network-error view in both cases.
        if (context != null) {
            // 取得手机连接管理器
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * 判断身份
     *
     * @param userEntity 个人 法人 用户信息
     * @return "1" 个人 "2" 法人
     */
    public String getUserType(UserInfoEntity userEntity) {
        // As a side effect this also overwrites the userType field with the returned value, "2"
        // when a company name is present and "1" otherwise.
        if (!StringUtils.isEmpty(userEntity.getQy_name())) {//法人
            userType = "2";
        } else {//个人
            userType = "1";
        }
        return userType;
    }
}
