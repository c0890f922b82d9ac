/*
 * Shows either a remote page or a raw HTML string in a WebView, under a header bar. The static
 * helpers put a "url" extra (with common parameters added) or a "data" extra holding HTML, plus an
 * optional "title", into an Intent and start this screen, either plainly or for a result. onCreate
 * sets up the WebView, registers this activity as the page-visible "handler" object, and loads
 * whichever extras are present. When each page finishes loading, injected script passes
 * document.title back into setTitle, which picks the header text.
 */
package com.cydaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cydaro.R;
import com.cydaro.log.Logger;
import com.cydaro.ui.HeadNavigationBar;
import com.cydaro.util.CheckUtils;
import com.cydaro.g.session.CommonParams;

public class WebActivity extends Activity {

	@Bind(R.id.headBar)HeadNavigationBar headBar;
	private Activity hostActivity=this;
	
	/**
	 * Delegates with an empty title, so callers supply no header title of their own.
	 */
	@SuppressLint("SetJavaScriptEnabled") public static void openUrl(Context context, String url) {
		openUrlWithTitle(context, url, "");
	}
	public static void openUrlWithTitle(Context context, String url, String title) {
		Intent i = new Intent(context, WebActivity.class);
		// The URL is stored only after CommonParams.addCommonParams has rewritten it, so onCreate
		// loads the rewritten address.
		i.putExtra("url", CommonParams.addCommonParams(url));
		i.putExtra("title", title);
		context.startActivity(i);
	}
	@SuppressLint("SetJavaScriptEnabled")
    public static void openHtml(Context context, String html) {
		// HTML goes in unchanged and no "title" extra is set, so setTitle reads null for it.
		Intent i = new Intent(context, WebActivity.class);
		i.putExtra("data", html);
		context.startActivity(i);
	}
	@SuppressLint("SetJavaScriptEnabled")
    public static void openUrlForResult(Activity activity, String url, int requestCode) {
		Intent i = new Intent(activity, WebActivity.class);
		i.putExtra("url", CommonParams.addCommonParams(url));
		// The result reaches the caller's onActivityResult under requestCode; onBackPressed below
		// supplies it.
		activity.startActivityForResult(i, requestCode);
	}
	@SuppressLint("SetJavaScriptEnabled")
    public static void openHtmlForResult(Activity activity, String html,
										 int requestCode) {
		Intent i = new Intent(activity, WebActivity.class);
		i.putExtra("data", html);
		activity.startActivityForResult(i, requestCode);
	}
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" }) @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ButterKnife.bind(this);
		WebView wv = (WebView) findViewById(R.id.web_wv);
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setUserAgentString("Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L)" +
			"AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 MobileSafari/534.30");
		// Exposes this activity's @JavascriptInterface methods to page scripts as window.handler;
		// the script injected in onPageFinished calls setTitle through exactly this name.
		wv.addJavascriptInterface(this, "handler");
        wv.setWebViewClient(new WebViewClient() {
			@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Logger.info("devtag",url);
				// On the quick-pay confirm page this runs a jQuery snippet that removes the
				// buttons inside .result-btn; it relies on the page defining $.
				if(url.contains("/cash/cashier/charge/mobile/quickPayConfirm")){
					view.loadUrl("javascript:$('.result-btn').find('button').remove();");
				}
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Before navigating to the confirm page, every button on the current page is
				// disabled; returning false still lets the WebView load the URL itself.
				if(request.getUrl().toString().contains("/cash/cashier/charge/mobile/quickPayConfirm")){
					view.loadUrl("javascript:$('button').attr('disabled','disabled');");
				}
				return false;//返回false表示不覆盖webview的默认操作
			}
			
			@Override
            public void onPageFinished(WebView view, String url) {
				// Runs after every page load, so the header title follows the most recent page.
				view.loadUrl("javascript:window.handler.setTitle(document.title);");
				super.onPageFinished(view, url);
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // This sets the activity's own window title, which is separate from the header bar
                // that setTitle updates.
                WebActivity.this.setTitle(title);
            }
        });
        Intent intent = getIntent();
        // The two extras are checked independently; the static helpers set only one, but if both
        // were present the URL load would follow the HTML.
        if (intent.hasExtra("data")) {
        	wv.loadData(intent.getStringExtra("data"), "text/html; charset=UTF-8", "UTF-8");
        }
        if (intent.hasExtra("url")) {
        	String url = intent.getStringExtra("url");
        	CheckUtils.logInfo(url);
        	Logger.info("devtag",url);
        	wv.loadUrl(url);
        }
	}
	
	/**
	 * An explicit "title" extra takes priority over the page title; if both are blank the header
	 * keeps its current text.
	 */
	@JavascriptInterface public void setTitle(String title) {
		TextView tv=(TextView)hostActivity.findViewById(R.id.tvIncludeHeadTitle);
		if(CheckUtils.isNotBlank(getIntent().getStringExtra("title"))){
			headBar.setTitle(getIntent().getStringExtra("title"));			
		}else if(CheckUtils.isNotBlank(title)){
			headBar.setTitle(title);			
		}
	}
	
	//回退
	@Override
	public void onBackPressed() {
		// Every back press reports RESULT_OK with an empty but non-null Intent, so for-result
		// callers always get that outcome.
		setResult(RESULT_OK, new Intent());
		super.onBackPressed();
	}
	
}
