package com.sf.trtms.driver.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sf.library.ui.base.BaseActivity2;
import com.sf.trtms.driver.R;

import java.util.HashMap;

public class WebActivity extends BaseActivity2 {
	private String titleStr;
	private int titleResId;
	private String url;
	private WebView webView;
	private ProgressBar progressBar;
	private boolean disallowCache;
	private HashMap<String, JsActionHandler> jsHandlers = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		readIntent(getIntent());
		setupWebView();
		loadUrl();
		registerJsHandlers(jsHandlers);
	}

	private void readIntent(Intent intent) {
		titleStr = intent.getStringExtra("titleStr");
		if (TextUtils.isEmpty(titleStr)) {
			// titleResId is read only when no title string was given; 0 means no title.
			titleResId = intent.getIntExtra("titleResId", 0);
			if (titleResId != 0) {
				titleStr = getString(titleResId);
			}
		}
		url = intent.getStringExtra("url");
		// 默认关闭缓存
		disallowCache = intent.getBooleanExtra("is_disallow_cache", true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the fields are refreshed before reloading; settings applied in setupWebView, such
		// as the cache mode and title, keep their first values.
		readIntent(intent);
		loadUrl();
	}

	private void loadUrl() {
		webView.loadUrl(url);
	}

	/**
	 * Subclasses that override this should call super to keep "back", which routes to
	 * onBackButtonClicked.
	 */
	protected void registerJsHandlers(HashMap<String, JsActionHandler> jsHandlers) {
		jsHandlers.put("back", new JsActionHandler() {
			@Override
			public void handle(String params) {
				onBackButtonClicked();
			}
		});
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView() {
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		// 是否需要对内容进行缩放
		webSettings.setSupportZoom(isZoomEnabled());
		webSettings.setUseWideViewPort(true);
		// 支持JS
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (disallowCache) {
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}
		// 不保存密码
		webSettings.setSavePassword(false);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean handled;
				// sfjs://webview 形式的链接交给本地处理
				Uri uri = Uri.parse(url);
				if (uri.getScheme().toLowerCase().equals("sfjs") && uri.getAuthority().toLowerCase().equals("webview")) {
					String action = uri.getQueryParameter("action");
					String params = uri.getQueryParameter("params");

					dispatchJsAction(action, params);
					handled = true;
				} else {
					// Any other link is loaded into this same WebView rather than left for the
					// system to handle.
					view.loadUrl(url);
					handled = super.shouldOverrideUrlLoading(view, url);
				}
				return handled;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// 证书校验失败时停止加载
				handler.cancel();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is done and the bar is hidden; every lower value shows it with
				// that progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});

		if (!TextUtils.isEmpty(titleStr)) {
			setTitle(titleStr);
		}
		// Subclasses override isNavigationBarVisible to hide the bar.
		if (isNavigationBarVisible()) {
			getNavigationBar().setVisibility(View.VISIBLE);
		} else {
			getNavigationBar().setVisibility(View.GONE);
		}
	}

	protected boolean isNavigationBarVisible() {
		return true;
	}

	private void dispatchJsAction(String action, String params) {
		// An unknown or missing action finds no handler and is ignored.
		JsActionHandler handler = jsHandlers.get(action);
		if (handler != null) {
			handler.handle(params);
		}
	}

	protected boolean isZoomEnabled() {
		return true;
	}

	@Override
	protected int getTitleResId() {
		return titleResId;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_web;
	}

	@Override
	protected int getNavigationBarResId() {
		return R.id.navigation_bar;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果点击返回键，并且有后退页面
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Returning true consumes the key, so the activity stays open while web history
			// remains.
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onBackButtonClicked() {
		// 如果点击返回按钮，并且有后退页面
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// With no web history left, the on-screen back button closes the screen.
			finish();
		}
	}

	public interface JsActionHandler {
		void handle(String params);
	}
}
