/*
 * Shows a web page under a title bar. Callers start it through intentActivity, which packs a URL,
 * a title and two flags into the intent; onCreate reads the title and URL back out of that intent.
 * The title-bar back button and the system back key both go through onBackPressed, so both step
 * back through the page history before closing. The text zoom follows a font position that another
 * screen stores.
 */
package com.eldero.android.jssdklib.intent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.fenghj.android.utilslibrary.SPUtils;

/**
 * A web page with a title bar: back walks the page history first, then closes the screen.
 */
public class WebviewActivity extends Activity {

    /**
     * These are intent extra keys, and WebviewFragment reuses URL, FLAG_A and FLAG_B as its
     * argument keys.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String FLAG_A = "flag_a";
    public static final String FLAG_B = "flag_b";

    protected WebView webView;

    /**
     * This delegates to buildIntent with this class, so the extras match those that onCreate
     * reads.
     */
    public static void intentActivity(Context context, String url, String title, String a, String b) {
        context.startActivity(buildIntent(context, WebviewActivity.class, url, title, a, b));
    }

    /**
     * The target class is a parameter, so a subclass such as WebviewCountActivity can start itself
     * with the same extras.
     */
    static Intent buildIntent(Context context, Class<?> cls, String url, String title, String a, String b) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(FLAG_A, a);
        intent.putExtra(FLAG_B, b);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide jssdk_title, jssdk_back and jssdk_webview, or the casts and
        // calls below fail.
        setContentView(R.layout.jssdk_webview);
        ((TextView) findViewById(R.id.jssdk_title)).setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.jssdk_back).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.jssdk_webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The article size chosen in settings (font_pos: 0 large, 1 middle, the normal size, 2 small).
        settings.setTextZoom(new int[]{120, 100, 80}[SPUtils.init().getInt("font_pos", 1)]);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // On the first page canGoBack is false, so the press closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
