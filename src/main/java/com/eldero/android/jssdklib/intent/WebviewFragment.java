/*
 * Shows a URL in a WebView that is built in code, for use as a channel tab. newInstance stores the
 * URL and three flags as the fragment's arguments, and onCreateView loads the URL from those
 * arguments. Unlike WebviewActivity it has no title bar and sets no text zoom.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page as a channel tab.
 */
public class WebviewFragment extends Fragment {

    /**
     * The arguments bundle is restored when the system re-creates the fragment, so the URL
     * survives. All keys except "flag_c" are shared with WebviewActivity.
     */
    public static WebviewFragment newInstance(String url, String a, String b, String c) {
        Bundle bundle = new Bundle();
        bundle.putString(WebviewActivity.URL, url);
        bundle.putString(WebviewActivity.FLAG_A, a);
        bundle.putString(WebviewActivity.FLAG_B, b);
        bundle.putString("flag_c", c);
        WebviewFragment fragment = new WebviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is built on each onCreateView, so coming back to a destroyed tab view
        // reloads the page from its URL.
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(WebviewActivity.URL));
        return webView;
    }
}
