/*
 * Shows a route map in a WebView for the two customer addresses held by the application object. It
 * also offers a button that hands the trip to an external navigation app. The page loaded in the
 * WebView reports start and end coordinates back through a JavaScript bridge named "HybridApp".
 * Those coordinates are stored in static fields, which the navigation button reads. The server
 * page is chosen by the get_v_ddos setting, with a fixed host for "1" and a configurable base for
 * "2".
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

public class Mymap1 extends Activity implements View.OnClickListener{
	private WebView mWebView;
	private final Handler handler = new Handler();
	/**
	 * These four coordinates are written only by AndroidBridge.setMessage; until the page calls
	 * it, they stay null.
	 */
	public static String m_lat;		//	[위도]
	public static String  m_lng;	//	[경도]
	public static String m_lat1;		//	[위도]
	public static String  m_lng1;	//	[경도]
	/**
	 * Static so that the static isOnline can reach the connectivity service; it is cleared in
	 * onDestroy.
	 */
	private static Activity AActivity = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymap);
		AActivity = this;
		// Must run before mapopen, because mapopen uses mWebView, which setLayout assigns.
		setLayout();
		mapopen();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	//	[화면이 꺼지지 않도록]	
       	//[닫기 Button]
 		Button mapclose = (Button) findViewById(R.id.mapclose);
		mapclose.setOnClickListener(this);	
		//[길찾기 Button]
 		Button roadcheck = (Button) findViewById(R.id.maproad);
		roadcheck.setOnClickListener(this);			
		//[지도 Button]
 		Button mapopen = (Button) findViewById(R.id.mapopen);
		mapopen.setOnClickListener(this);	
		//[길안내 앱 Button]
 		Button mapsubway = (Button) findViewById(R.id.mapsubway);
		mapsubway.setOnClickListener(this);	
		////////[웹뷰설정]////////////
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Exposes AndroidBridge to page scripts under the name HybridApp.
		mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp"); 
 	}	
 	@Override
 	public void onClick(View v) {
 		switch (v.getId()) {		
  		case R.id.mapclose:
  			finish();
  			break;
  		case R.id.mapopen:
  			mapopen();
  			break;
  		case R.id.maproad:
  			maproad();
  			break;
  		case R.id.mapsubway:
  			Intent i = new Intent();
  			i.setAction(Intent.ACTION_VIEW);
  			// If the page has not reported coordinates yet, these strings read "null,null".
  			String start = m_lat+","+m_lng;
  			String end = m_lat1+","+m_lng1;
  			// The route is requested by car from the start point to the end point through the
  			// external app's URI scheme.
  			i.setData(Uri.parse("daummaps://route?sp=" + start + "&ep=" + end+"&by=CAR"));
  			try {
  				startActivity(i);
  			} catch (ActivityNotFoundException e) {	//	[길안내 앱이 없을 때]
  				Toast.makeText(this, "길안내 앱이 설치되어 있지 않습니다", Toast.LENGTH_SHORT).show();
  			}
  			break;
 		}
 	}
 	//	[길찾기클릭]
 	private void maproad() {
			// Loads the route page; unlike mapopen, it does not check isOnline first.
			MyApp global = ((MyApp)getApplicationContext());
			// Any get_v_ddos value other than "1" or "2" loads nothing.
			if (global.get_v_ddos().equals("1"))	mWebView.loadUrl("http://metro-admin.example/admin/mobile/maproadarrive.asp?s_addr="+global.get_m_cust_addr1()+"&e_addr="+global.get_m_cust_addr2());
			if (global.get_v_ddos().equals("2"))	mWebView.loadUrl(global.get_v_urlb()+"mobile/maproadarrive.asp?s_addr="+global.get_m_cust_addr1()+"&e_addr="+global.get_m_cust_addr2());
	        // The client is set after loadUrl, so links the page follows stay inside this WebView.
	        mWebView.setWebViewClient(new WebViewClientClass());
 	}
 	private void mapopen() {
 		if (isOnline()) {
			MyApp global = ((MyApp)getApplicationContext());
			if (global.get_v_ddos().equals("1"))		mWebView.loadUrl("http://metro-admin.example/admin/mobile/maparrive.asp?s_addr="+global.get_m_cust_addr1()+"&e_addr="+global.get_m_cust_addr2());
			if (global.get_v_ddos().equals("2"))		mWebView.loadUrl(global.get_v_urlb()+"mobile/maparrive.asp?s_addr="+global.get_m_cust_addr1()+"&e_addr="+global.get_m_cust_addr2());
	        mWebView.setWebViewClient(new WebViewClientClass());
 		}
 	}
 	/**
 	 * Treats a signal below -130 as offline; otherwise, a Wi-Fi or mobile network that is
 	 * connected or connecting counts as online. A NullPointerException, such as from a null
 	 * AActivity, gives false.
 	 */
 	private static boolean isOnline() {
 		//	[신호 세기가 약할 때]
 		if (MyActivity.v_rsrp < -130) {
 			return false;
     	}
 		try {
 	        ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
 	        NetworkInfo.State  wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
 	        if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){ 
 	                return true;
 	        }
 	        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
 	        if(mobile==NetworkInfo.State.CONNECTED||mobile==NetworkInfo.State.CONNECTING){
 	                return true;
 	        } 
 	        return false;
 	    }catch(NullPointerException e){
 	          return false;
 	    }
 	}
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 	 
 		// Back first walks the WebView history; it only falls through to the default handling,
 		// which closes the screen, once there is no page to go back to.
 		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
 			mWebView.goBack();
 	 
 		return true;
 	}
 	return super.onKeyDown(keyCode, event);
 	}
 	private void setLayout() {
		mWebView = (WebView)findViewById(R.id.webview);
	}
 	@Override
 	public void onDestroy() {
		AActivity = null;
		// Child views are removed before destroy() so that the WebView is released before the view
		// tree is recycled.
		mWebView.removeAllViews();
		mWebView.destroy(); 
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
	private class WebViewClientClass extends WebViewClient {
 	    @Override
 	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
 	        // Every URL, including links to other hosts, is loaded in this same WebView instead of
 	        // an external browser.
 	        view.loadUrl(url);
 	        return true;
 	    }
 	}	
 	//////////[웹뷰설정]//////////////////
 	private class AndroidBridge {
 		@JavascriptInterface
 		public void setMessage(final String arg,final String arg1,final String arg2,final String arg3) {
 			// JavaScript calls arrive on a WebView background thread, so the fields are assigned
 			// via the main-thread handler.
 			handler.post(new Runnable() {
 			@Override
 			public void run() {
 				m_lat = arg;
 				m_lng = arg1;
 				m_lat1 = arg2;
 				m_lng1 = arg3;
 			}
 			});
 		}
 	}
}
