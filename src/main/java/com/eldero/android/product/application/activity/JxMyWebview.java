/*
 * Hosts a WebView that shows either a URL or an inline HTML string, both given through intent
 * extras. onCreate runs prepareparams, findviewbyId and initmywebview in that order, because the
 * later two read url, from and contentstring. A load error hides the WebView and shows either a
 * page-error panel or a no-network panel. code remembers the error so that onPageFinished does not
 * bring the failed page back; the reload button clears it. A navigation whose URL contains a fixed
 * marker closes the screen, and when from is 2 it first clears the stored user data.
 */
package com.eldero.android.product.application.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.NetworkUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;

public class JxMyWebview extends BaseTranBarSwipeBackActivity implements View.OnClickListener {
	private WebView webView;
	private RelativeLayout top_back_rl, top_refresh_r1;
	private RelativeLayout top_close_r1;
	private TextView webview_title;
	/**
	 * url holds the page address, or the HTML markup itself when contentstring is 1.
	 */
	String url, title, isgoback;
	private SharedPreferences sharedPreferences;
	/**
	 * 0 means no error since the last reload; otherwise it holds the last WebView error code.
	 */
	private int code = 0;
	private RelativeLayout relativeLayout1;
	private Button btn_reload;
	private LinearLayout ll_message_bad;
	private LinearLayout ll_net_bad;
	/**
	 * 1 means url holds HTML; any other value, including the default 5, means url is an address.
	 */
	private int contentstring;
	/**
	 * 10 hides relativeLayout1, and 2 clears user data when the marker URL is reached.
	 */
	private int from;
	private UserBlf blf;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_my_webview);
		prepareparams();
		findviewbyId();
		initmywebview();
	}

	public void prepareparams() {
		sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		blf = new UserBlf(this, null);
		Intent intent = getIntent();
		url = intent.getStringExtra("webviewurl");
		title = intent.getStringExtra("cordovawebviewtitle");
		isgoback = intent.getStringExtra("isgoback");
		contentstring = intent.getIntExtra("contentstring", 5);
		from = intent.getIntExtra("from", 1);
		if (contentstring == 1) {

		} else {
			if (!url.startsWith("http://") && !url.startsWith("file://")
					&& !url.startsWith("https://")) {
				url = "http://" + url;
			}
		}
	}

	public void findviewbyId() {
		top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
		top_close_r1 = (RelativeLayout) findViewById(R.id.top_close_r1);
		top_refresh_r1 = (RelativeLayout) findViewById(R.id.top_refresh_r1);
		webview_title = (TextView) findViewById(R.id.webview_title);
		webView = (WebView) findViewById(R.id.rl_webview);
		ll_message_bad = (LinearLayout) findViewById(R.id.ll_message_bad);
		ll_net_bad = (LinearLayout) findViewById(R.id.ll_net_bad);
		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		btn_reload = (Button) findViewById(R.id.btn_reload);
		if (from == 10) {
			relativeLayout1.setVisibility(View.GONE);
		}
		btn_reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting code lets onPageFinished make the WebView visible again after the
				// reload.
				code = 0;
				// Inline HTML is reloaded as data, as initmywebview first loaded it.
				if (contentstring == 1) {
					webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
				} else {
					webView.loadUrl(url);
				}
				ll_message_bad.setVisibility(View.GONE);
				ll_net_bad.setVisibility(View.GONE);
			}
		});
		top_refresh_r1.setOnClickListener(JxMyWebview.this);
		top_back_rl.setOnClickListener(JxMyWebview.this);
		top_close_r1.setOnClickListener(JxMyWebview.this);
		webview_title.setText(title);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initmywebview() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDefaultFontSize(17);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setDatabaseEnabled(true);
		// Geolocation data goes in the app-private database folder.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setDomStorageEnabled(true);
		webSettings.setSavePassword(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webView.setLongClickable(true);
		// Downloads are not fetched in the app; the URL is handed to whichever app handles
		// ACTION_VIEW for it.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

		// This anonymous subclass replaces MyWebViewClient's shouldOverrideUrlLoading. Returning
		// false for non-marker URLs lets the WebView load them itself.
		webView.setWebViewClient(new MyWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Plain substring test, so the marker may appear anywhere in the URL.
				if (url.contains("www.success.com")) {
					if (from == 2) {
						// Clears the user record and empties the saved user entries in user_info.
						// commit writes them before the screen finishes.
						blf.deleteUser();
						sharedPreferences.edit().putString("userinfo", "").commit();
						sharedPreferences.edit().putString("userinfo_username", "").commit();
						blf.deleteUser();
						getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("userinfo", "")
								.commit();
					}
					finish();
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// A nonzero code means an error happened after the last reload, so the WebView
				// stays hidden behind the error panel.
				if (code == 0) {
					webView.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				code = errorCode;
				// When a network is available the failure is shown as a page error; otherwise the
				// no-network panel is shown.
				if (NetworkUtils.isConnected()) {
					webView.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.VISIBLE);
					ll_net_bad.setVisibility(View.GONE);
				} else if (!NetworkUtils.isConnected()) {
					webView.setVisibility(View.GONE);
					ll_message_bad.setVisibility(View.GONE);
					ll_net_bad.setVisibility(View.VISIBLE);
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

		webView.setWebChromeClient(new MyWebChromeClient() {

		});

		// Inline HTML gets UTF-8 as its default encoding. A null base URL means the WebView uses
		// about:blank as the base.
		if (contentstring == 1) {
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);

		} else {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_rl:

			// Steps back through the WebView history first, and leaves the screen only when there
			// is none.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.top_close_r1:
			finish();
			break;
		case R.id.top_refresh_r1:
			// Reloads the first URL, not the page currently shown, and clears the error, as
			// btn_reload does.
			btn_reload.performClick();
			break;

		default:
			break;
		}
	}

	class MyWebChromeClient extends WebChromeClient {

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

			return false;
		};

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Pressing Allow grants the location request and pressing Deny refuses it. Cancelling
			// the dialog also counts as a refusal, so the callback gets an answer in each of these
			// three cases. The third argument, false, means the choice is not remembered, so the
			// next request prompts again.
			new AlertDialog.Builder(JxMyWebview.this)
					.setMessage(origin + " 请求获取您的位置信息")
					.setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, false))
					.setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
					.setOnCancelListener(dialog -> callback.invoke(origin, false, false))
					.show();
		}
	}

	@SuppressLint("ResourceAsColor")
	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * The system back key behaves like the top back bar: it steps back through the page history
	 * before closing.
	 */
	@Override
	public void onBackPressed() {
		// 后退
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
