package com.jalsaro.metro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

/**
 * Full-screen page from the app's server in a WebView, with a close button (as Chk1). Each
 * screen only names its page; v_ddos "2" sends it to the backup server as .asp, as the other
 * screens do.
 */
public abstract class Webpage extends Activity implements View.OnClickListener {
	protected WebView mWebView;

	/** The page's path and query under the server root, without its extension, e.g. "mobile/kong?f_seq=1". */
	protected abstract String page(MyApp appState);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage);

		Button btnclose = (Button) findViewById(R.id.mcmdcancel);
		btnclose.setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, links open inside this WebView instead of handing off to a
		// browser.
		mWebView.setWebViewClient(new WebViewClient());
		pageopen();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the screen is brought back with a new intent, the page reloads with the values that
		// are current then.
		pageopen();
	}

	private void pageopen() {
		MyApp appState = ((MyApp) getApplicationContext());
		// The split happens at the first '?' only, so the extension goes before the query:
		// "mobile/kong?f_seq=1" gives "mobile/kong.php?f_seq=1". A path with no '?' gets q "".
		String[] p = page(appState).split("\\?", 2);
		String q = p.length > 1 ? "?" + p[1] : "";
		if (appState.get_v_ddos().equals("2"))
			mWebView.loadUrl(appState.get_v_urlb() + p[0] + ".asp" + q);
		else
			mWebView.loadUrl(appState.get_v_url() + p[0] + ".php" + q);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mcmdcancel:		//종료버튼
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page history and closes the screen only when no history is
		// left.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed before the tree walk. recursiveRecycle swallows what a
		// destroyed WebView throws.
		mWebView.destroy();
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
}
