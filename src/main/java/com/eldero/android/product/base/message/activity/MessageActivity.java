/*
 * Loads the message history into a pull-to-refresh list through InfoListAdapter. Every request
 * goes through requestMessage, and its callback either replaces the rows (refresh) or appends to
 * them (load-more). The list footer is then set from whether the page held any items. A refresh
 * runs once at startup and again on each pull.
 */
package com.eldero.android.product.base.message.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Push message history (pushinfolist.do, same reply shape as infolist.do). Refresh asks for the
 * newest (type 1, empty sendtime); load-more sends the time of the last row shown (type 2).
 */
@ContentView(R.layout.message_list_activity)
public class MessageActivity extends BaseTranBarSwipeBackActivity {

    /**
     * These are the type values sent in the request URL.
     */
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_MORE = 2;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;
    @ViewInject(R.id.message_list)
    private SingleLayoutListView listView;

    private InfoListAdapter adapter;

    @Override
    public void initWidget() {
        super.initWidget();
        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new InfoListAdapter(this);
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        // An empty sendtime asks for the newest messages.
        listView.setOnRefreshListener(() -> requestMessage("", TYPE_REFRESH));
        listView.setOnLoadListener(() -> {
            List<InfoListEntity.InfoEntity> list = adapter.getList();
            if (list.size() > 0) {
                // The last row's time is the cursor for the next, older page. With an empty list
                // the footer is simply closed.
                requestMessage(list.get(list.size() - 1).getTime(), TYPE_MORE);
            } else {
                listView.onLoadMoreComplete();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list's pull-to-refresh header
                int index = position - 1;
                // Positions outside the rows, such as the header or a footer, are ignored.
                if (index >= 0 && index < adapter.getList().size()) {
                    ListIntentMethod.intentActivity(MessageActivity.this, adapter.getList().get(index), "");
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the list once the activity starts.
        requestMessage("", TYPE_REFRESH);
    }

    private void requestMessage(String sendtime, final int type) {
        // The second argument is always sent as "".
        String url = BaseRequestUrl.getInstance().getMessageUrl(sendtime, "", type);
        x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result, from an empty or "{}" body, is treated as an empty page. Only the
                // first resource group is shown.
                List<InfoListEntity> groups = new InfoListParserJson().parserInfo(result);
                List<InfoListEntity.InfoEntity> items = new ArrayList<>();
                if (groups != null && groups.size() > 0) {
                    items = groups.get(0).getInfo();
                }
                // A refresh replaces the rows even when the page is empty, which clears the list.
                if (type == TYPE_REFRESH) {
                    listView.onRefreshComplete();
                    adapter.notifyRefresh(items);
                } else if (items.size() > 0) {
                    listView.setLoadFailed(false);
                    listView.onLoadMoreComplete();
                    adapter.notifyMore(items);
                } else {
                    // An empty older page marks the footer as failed, which is how the end of the
                    // history is shown.
                    listView.setLoadFailed(true);
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed refresh keeps the current rows; a failed load-more marks the footer the
                // same way as an empty page does.
                if (type == TYPE_REFRESH) {
                    listView.onRefreshComplete();
                } else {
                    listView.setLoadFailed(true);
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
