/*
 * Builds a fragment whose whole view is a JavaScript-enabled WebView showing the first item of one
 * resource id's info list. The locally stored list from queryInfoList is shown at once, then
 * requestInfoList asks the server and, on success, loads the first returned item over it. The
 * other callbacks do nothing, so a failed request leaves the stored page, or a blank view if there
 * was none.
 */
package com.eldero.android.product.base.singleinfo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListModel;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

/**
 * A column that holds one article: its first item is shown in a WebView.
 */
public class SingleInfoFragment extends Fragment {
    /**
     * Argument key that onCreateView reads back; newInstance is the way to set it, since
     * getArguments() is used there without a null check.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";

    private WebView webView;

    public static SingleInfoFragment newInstance(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        SingleInfoFragment fragment = new SingleInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing the URL to another app.
        webView.setWebViewClient(new WebViewClient());
        String resourceId = getArguments().getString(RESOURCE_ID);
        LocalInfoListModel model = new LocalInfoListModel();
        show(model.queryInfoList(resourceId, 1));
        // This request is made after the stored list has been shown, so a successful reply
        // replaces that page; its callback can arrive after onCreateView has already returned the
        // view.
        model.requestInfoList(resourceId, "", "", "", 1, 1, new LocalInfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> list) {
                show(list);
            }

            @Override
            public void requestFailed(String message) {
            }

            @Override
            public void getNewsNum(String newNum) {
            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity entity) {
            }

            @Override
            public void requestfacecu(String result) {
            }
        });
        return webView;
    }

    /**
     * A null or empty list does nothing, so a later call with no data never clears a page an
     * earlier call loaded.
     */
    private void show(List<InfoListEntity.InfoEntity> list) {
        if (list != null && list.size() > 0) {
            webView.loadUrl(ListIntentMethod.getUrl(list.get(0)));
        }
    }
}
