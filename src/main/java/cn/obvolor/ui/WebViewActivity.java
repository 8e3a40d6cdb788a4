/*
 * Hosts the page whose URL arrives in the LOAD_URL extra, inside a landscape WebView with
 * JavaScript, DOM storage and cache-first loading. Every link opens in the same WebView, the title
 * bar follows each finished page's title, and any SSL error cancels the load. Page script reaches
 * the WriteLogJSInterface object registered as jsInterFace to write log lines at a numeric level
 * or to start a log upload through FileUploadManager. Lifecycle callbacks pause, resume and tear
 * down the WebView. The back key first steps through page history and otherwise needs a second
 * press within two seconds to finish.
 */
package cn.obvolor.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.obvolor.MyApplication;
import cn.obvolor.R;
import cn.obvolor.dep.FileUploadManager;
import cn.obvolor.log.CustomLog;

public class WebViewActivity extends AppCompatActivity {
	public static final String TAG = "WebViewActivity";
	public static final String LOAD_URL = "load_url";
	public static final String JS_INTERFACE_NAME = "jsInterFace";
	/**
	 * May be null or empty; the WebView is then left without a page.
	 */
	private String url;
	private WebView webView;
	/**
	 * Time of the last Back press that found no page history; 0 means none yet.
	 */
	private long lastClickBackTime = 0;
	private TextView title;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		CustomLog.i(TAG, "onCreate()");
		// SplashActivity stores the control URL under this same key.
		url = getIntent().getStringExtra(LOAD_URL);
		CustomLog.i(TAG, "load url =" + url);
		//设置界面为横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		title = (TextView) findViewById(R.id.tv_title);
		webView = (WebView) findViewById(R.id.web_view);
		initWebSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebSettings() {
		CustomLog.i(TAG, "initWebSettings()");
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		// 不支持缩放
		settings.setSupportZoom(false);
		// 隐藏WebView中的缩放控件
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		// 设置DOM Storage
		settings.setDomStorageEnabled(true);
		// 设置WebView缓存加载模式
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.setInitialScale(100); // 设置WebView加载内容的初始缩放比例

		if (!TextUtils.isEmpty(url)) {
			CustomLog.i(TAG, "load url is：" + url);
			webView.loadUrl(url);
		} else {
			CustomLog.i(TAG, "url地址为空");
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomLog.d(TAG, "shouldOverrideUrlLoading(), url =" + url);
				// Loading the URL here and returning true keeps every navigation in this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				CustomLog.d(TAG, "onPageStarted(), url =" + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(final WebView view, final String url) {
				CustomLog.d(TAG, "onPageFinished(), url =" + url);
				super.onPageFinished(view, url);
				String titleText = view.getTitle();
				CustomLog.d(TAG, "onPageFinished(), titleText：" +titleText);
				// A null or empty page title falls back to the fixed text.
				if (!TextUtils.isEmpty(titleText)) {
					title.setText(titleText);
				} else {
					title.setText("详情");
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				CustomLog.d(TAG, "onPageFinished(), error =" + error.toString());
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				CustomLog.d(TAG, "onReceivedSslError(), error =" + error.toString());
				// Cancelling aborts the load for every certificate error.
				handler.cancel();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				CustomLog.d(TAG, "onReceivedTitle(), title = " + title);
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});

		//添加通信接口
		webView.addJavascriptInterface(new WriteLogJSInterface(), JS_INTERFACE_NAME);
	}

	private class WriteLogJSInterface {
		public static final String LOGTAG = "WriteLogJSInterface";
		/**
		 * Levels are passed from script as the strings "1" to "5", from verbose up to error.
		 */
		public static final String VERBOSE = "1";
		public static final String DEBUG = "2";
		public static final String INFO = "3";
		public static final String WARN = "4";
		public static final String ERROR = "5";

		@JavascriptInterface
		public void writeLog(String level, String tag, String msg) {
			CustomLog.i(LOGTAG, "writeLog(), level =" + level + ", tag =" + tag + ", msg =" + msg);
			// For example, level "4" logs msg through CustomLog.w under the caller's tag; any
			// value other than "1" to "5" produces only the info line above.
			if (level.equals(VERBOSE)) {
				CustomLog.v(tag, msg);
			} else if (level.equals(DEBUG)) {
				CustomLog.d(tag, msg);
			} else if (level.equals(INFO)) {
				CustomLog.i(tag, msg);
			} else if (level.equals(WARN)) {
				CustomLog.w(tag, msg);
			} else if (level.equals(ERROR)) {
				CustomLog.e(tag, msg);
			}
		}

		@JavascriptInterface
		public void uploadLog(String nubeNumber) {
			CustomLog.i(LOGTAG, "uploadLog(), nubeNumber =" + nubeNumber);
			String serialNumber = "";
			// A null or empty number makes the upload use Build.MODEL as the serial number.
			if (!TextUtils.isEmpty(nubeNumber)) {
				serialNumber = nubeNumber;
			}else{
				serialNumber = Build.MODEL;
			}
			// init runs before startLogUpload and gets the application context, so the upload is
			// not tied to this activity.
			FileUploadManager.getInstance().init(MyApplication.getContext(), serialNumber);
			FileUploadManager.getInstance().startLogUpload();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		CustomLog.i(TAG, "onResume()");
		// WebView.onResume and onPause exist only from API 11 (Honeycomb), hence the version
		// checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		CustomLog.i(TAG, "onPause()");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		CustomLog.i(TAG, "onDestroy()");
		if (webView != null) {
			// The page is replaced with empty content, history is cleared and the view is detached
			// from its parent before destroy(); the field is then nulled.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			((ViewGroup) webView.getParent()).removeView(webView);
			webView.destroy();
			webView = null;
		}
		//释放广播接收者的注册
		FileUploadManager.getInstance().unregisterReceiver();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView's page history and consumes the key.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else {
				long nowClickBackTime = System.currentTimeMillis();
				// For example, a press at time t stores t and shows the toast; a second press at
				// t+1500 finishes, while one at t+2500 stores the new time and shows the toast
				// again.
				if(lastClickBackTime > 0 && nowClickBackTime - lastClickBackTime < 2000) {
					this.finish();
				}else {
					lastClickBackTime = nowClickBackTime;
					Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Only the goBack branch reports the key as consumed; every other key, including Back with
		// no history, returns false.
		return false;
	}
}
