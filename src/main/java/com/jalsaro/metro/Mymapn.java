/*
 * Shows a job's pickup and destination on a WebView map page and lets the driver claim the job.
 * The activity picks a server page from values held in the shared MyApp object and repeatedly
 * pushes the driver's own position into that page. Pickup and destination coordinates sit in
 * static fields. mapopen fills them from MyApp, and the page's JavaScript later overwrites them
 * through the bridge; the route-app launch and the road-view pages read them. The claim button
 * runs a background request whose reply, left in jsonString1, decides between the success screen
 * and the already-taken dialog.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class Mymapn extends Activity implements View.OnClickListener {
	private WebView mWebView;
	/**
	 * Main-thread handler that the JavaScript bridge posts to, so the coordinate fields are
	 * written on the UI thread rather than the WebView's bridge thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Server reply from order_save: null means the request never completed, an empty string means
	 * a non-200 reply, and "Y" means the claim was accepted.
	 */
	private String jsonString1 = "";
	/**
	 * Set only in onDestroy; Init_detail checks it so a delayed poll message that still fires
	 * afterwards neither touches the destroyed WebView nor schedules another one.
	 */
	private boolean isStop = false;
	/**
	 * Message code for the polling loop; onPause removes messages by this same value, so the two
	 * must stay equal.
	 */
	private int what = 0;
	/**
	 * Static nested handler that holds the activity weakly, so a pending delayed poll does not
	 * keep a finished activity alive.
	 */
	private final mHandler1 mHandler1 = new mHandler1(this);

	/**
	 * Pickup (m_lat, m_lng) and destination (m_lat1, m_lng1) coordinates as strings, shared
	 * between mapopen, the JavaScript bridge, maproad and the route-app launch; onDestroy resets
	 * them to null.
	 */
	public static String m_lat = null;
	public static String m_lng = null;
	public static String m_lat1 = null;
	public static String m_lng1 = null;
	/**
	 * Last created instance, kept so the static isOnline can reach getSystemService.
	 */
	private static Activity AActivity;
	/**
	 * One-stream sound pool; ddok is the sound id returned by load and played when a claim
	 * succeeds.
	 */
	SoundPool pool;
	int ddok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymap);
		setLayout();
		AActivity = Mymapn.this;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Loading is asynchronous, so a success that arrives very early may not play the sound
		// yet.
		pool = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		ddok = pool.load(this, R.raw.beep11, 1);

		((Button) findViewById(R.id.mapclose)).setOnClickListener(this);
		((Button) findViewById(R.id.maproad)).setOnClickListener(this);
		((Button) findViewById(R.id.mapopen)).setOnClickListener(this);
		((Button) findViewById(R.id.mapsubway)).setOnClickListener(this);
		((Button) findViewById(R.id.cmd1)).setOnClickListener(this);
		((Button) findViewById(R.id.cmd2)).setOnClickListener(this);
		((Button) findViewById(R.id.cmd3)).setOnClickListener(this);
		((Button) findViewById(R.id.cmd4)).setOnClickListener(this);
		((Button) findViewById(R.id.gmap)).setOnClickListener(this);
		// JavaScript must be on before any page loads; pages reach AndroidBridge under the name
		// HybridApp, and this activity calls their setMessage and setMessage1 functions through
		// javascript: URLs.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

		MyApp appData = (MyApp) getApplicationContext();
		Button cmd1 = (Button) findViewById(R.id.cmd1);
		// The claim button is shown only when the previous screen set m_map_gbn to "Y", and the
		// flag is cleared at once. A later fresh start of this activity therefore hides the button
		// unless the flag is set again.
		if (appData.get_m_map_gbn().equals("Y")) {
			cmd1.setVisibility(View.VISIBLE);
			appData.set_m_map_gbn("");
		} else {
			cmd1.setVisibility(View.GONE);
		}

		// Loads the initial page; the position polling starts afterwards from onResume.
		mapopen();

	}

	/**
	 * One tick of the position loop: it sends the driver's own latitude, longitude and current
	 * info_gbn to the page's setMessage1, then schedules the next tick 1500 ms later. A tick that
	 * finds the device offline still reschedules, so updates resume when the connection returns.
	 * The call may also run before the page has defined setMessage1.
	 */
	private void Init_detail() {
		MyApp appData = (MyApp) getApplicationContext();
		if (!isStop) {
			if (isOnline()) {
				mWebView.loadUrl("javascript:setMessage1('"
						+ appData.get_my_lat() + "','"
						+ appData.get_my_lng() + "','"
						+ appData.get_info_gbn() + "')");
			}
			mHandler1.sendEmptyMessageDelayed(what, 1500);
		}
	}

	@Override
	protected void onResume() {
		// Clears the stop flag and starts a fresh polling chain; onPause removed the old chain, so
		// only one runs at a time.
		isStop = false;
		Init_detail();
		super.onResume();
	}

	@Override
	protected void onPause() { // 가려지면 타이머 중지, onResume 에서 다시 시작
		// Without this, each pause-resume cycle would add another 1500 ms chain and multiply the
		// update rate.
		mHandler1.removeMessages(what);
		super.onPause();
	}

	@Override
	public void onClick(final View v) {

		MyApp appData = (MyApp) getApplicationContext();
		switch (v.getId()) {
		case R.id.maproad:
			maproad();
			break;
		case R.id.mapopen:
			mapopen();
			break;
		case R.id.mapclose:
			finish();
			break;
		case R.id.gmap:
			if (!isOnline())
				return;
			break;
		// Claims the job; v_gbn and v_pressgbn are set to "1" before the request, and the task
		// sends v_seq with "2" as the f_gbn parameter.
		case R.id.cmd1:
			if (isOnline()) {
				appData.set_v_gbn("1");
				appData.set_v_pressgbn("1");
				CheckTypesTask1 task = new CheckTypesTask1();
				if (task.getStatus() == AsyncTask.Status.RUNNING) {
				} else {
					task.execute(new String[] { appData.get_v_seq(), "2" });
				}
			}

			break;
		// cmd2, cmd3 and cmd4 each store the selected view (1, 2 or 3) in info_gbn and tell the
		// page to switch. Because Init_detail resends info_gbn every 1500 ms, the choice also
		// persists in later polls.
		case R.id.cmd2:
			appData.set_info_gbn("1");
			mWebView.loadUrl("javascript:setMessage('" + "1" + "')");
			break;
		case R.id.cmd3:
			appData.set_info_gbn("2");
			mWebView.loadUrl("javascript:setMessage('" + "2" + "')");
			break;
		// View 3 is centred on the driver, so it is refused while the own latitude is "", "0" or
		// "0.0", meaning no fix yet.
		case R.id.cmd4:
			if (appData.get_my_lat().equals("")
					|| appData.get_my_lat().equals("0")
					|| appData.get_my_lat().equals("0.0")) {
				Toast.makeText(this, "좌표가 잡히지않았습니다", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			appData.set_info_gbn("3");
			mWebView.loadUrl("javascript:setMessage('" + "3" + "')");
			break;
		// Opens an external map app through a route URI built from the stored coordinates; if no
		// app handles the URI, the catch below shows a message instead of crashing.
		case R.id.mapsubway:
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");

			try {
			// For these two categories, the route runs from pickup to destination by public
			// transit. Otherwise it is a car route from the driver's current position to the
			// pickup when info_gbn is "1", and to the destination in any other case.
			if (appData.get_c_ETC2().equals("지하철")
					|| appData.get_c_ETC2().equals("백화점")) {
				intent.setData(Uri
						.parse("daummaps://route?sp="
								+ m_lat
								+ ","
								+ m_lng
								+ "&ep="
								+ m_lat1
								+ ","
								+ m_lng1
								+ "&by=PUBLICTRANSIT"));
				startActivity(intent);
			} else {
				if (appData.get_info_gbn().equals("1")) {
					intent.setData(Uri.parse("daummaps://route?sp="
							+ appData.get_my_lat() + ","
							+ appData.get_my_lng() + "&ep="
							+ m_lat + "," + m_lng
							+ "&by=CAR"));

				} else {
					intent.setData(Uri.parse("daummaps://route?sp="
							+ appData.get_my_lat() + ","
							+ appData.get_my_lng() + "&ep="
							+ m_lat1 + "," + m_lng1
							+ "&by=CAR"));

				}
				startActivity(intent);

			}
			} catch (ActivityNotFoundException e) { // 길안내 앱이 없을 때
				Toast.makeText(this, "길안내 앱이 설치되어 있지 않습니다", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Reports whether Wi-Fi or mobile data is connected or connecting; Wi-Fi is checked first. It
	 * is static, so it relies on AActivity having been set in onCreate.
	 */
	private static boolean isOnline() {
		// Any value below -130, for example -131, counts as offline without asking the system.
		if (MyActivity.v_rsrp < -130)
			return false;
		// getNetworkInfo returns null for a network type the device does not have; the resulting
		// NullPointerException is treated as offline.
		try {
			ConnectivityManager Manager = (ConnectivityManager) AActivity
					.getSystemService(CONNECTIVITY_SERVICE);
			android.net.NetworkInfo.State myWiFi = Manager.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			if (myWiFi == android.net.NetworkInfo.State.CONNECTED
					|| myWiFi == android.net.NetworkInfo.State.CONNECTING) {
				return true;
			}

			android.net.NetworkInfo.State my3G = Manager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();

			if (my3G == android.net.NetworkInfo.State.CONNECTED
					|| my3G == android.net.NetworkInfo.State.CONNECTING) {
				return true;
			}

		} catch (NullPointerException e) {
			return false;
		}
		return false;
	}

	/**
	 * Runs on the AsyncTask's background thread and sends the claim to the server. The outcome is
	 * stored in jsonString1 rather than returned.
	 */
	private void order_save(String v_seq, String kisa_os) { // 서버에 전송
		StringBuilder jsonHtml = new StringBuilder();
		jsonString1 = null; // 서버 응답 전: 통신 실패시 null 로 남는다
		try {

			if (!isOnline()) {
				return;
			}
			URL url_p = null;
			String urlpath = "";
			String text_KEY_ID = "";
			try {
				String phoneNum = "";
				// The key id is "0" plus the last ten characters of the line number. For example,
				// "+821012345678" gives "1012345678" and then "01012345678". A null or shorter
				// number throws, and the value falls back to MyActivity.text_KEY_ID.
				TelephonyManager telephonyManager = (TelephonyManager) this
						.getSystemService(TELEPHONY_SERVICE);
				phoneNum = telephonyManager.getLine1Number();
				text_KEY_ID = "0"
						+ phoneNum.substring(phoneNum.length() - 10,
								phoneNum.length());
			} catch (Exception e) {
				text_KEY_ID = MyActivity.text_KEY_ID;
			}
			// 배차하기버튼을 클릭할때
			MyApp appData = (MyApp) getApplicationContext();
			try {
				// The default endpoint is built first; a failure to build it ends the call with
				// jsonString1 still null.
				urlpath = appData.get_v_url()
						+ "metro/delvsave1_0616.php?f_seq=" + v_seq
						+ "&f_gbn=" + kisa_os + "&f_hpno=" + text_KEY_ID
						+ "&my_seq=" + appData.get_my_seq() + "&my_kisa_jobgb="
						+ appData.get_my_kisa_jobgb() + "&status="
						+ appData.get_m_Status() + "&callcd="
						+ appData.get_m_kisa_CALLCENTERCD() + "&jfee="
						+ appData.get_m_kisa_jfee();
				url_p = new URL(urlpath);
			} catch (Exception e) {
				return;
			}
			// When v_ddos is "2", the request goes instead to the get_v_urlb host with the same
			// query on an .asp path.
			if (appData.get_v_ddos().equals("2")) {
				urlpath = appData.get_v_urlb() + "metro/delvsave1_0616.asp?f_seq="
						+ v_seq + "&f_gbn=" + kisa_os + "&f_hpno="
						+ text_KEY_ID + "&my_seq=" + appData.get_my_seq()
						+ "&my_kisa_jobgb=" + appData.get_my_kisa_jobgb()
						+ "&status=" + appData.get_m_Status() + "&callcd="
						+ appData.get_m_kisa_CALLCENTERCD() + "&jfee="
						+ appData.get_m_kisa_jfee();
				url_p = new URL(urlpath);
			}

			// Only the connect timeout is set; the read uses the default.
			HttpURLConnection org_con = (HttpURLConnection) url_p
					.openConnection();
			if (org_con != null) {
				org_con.setConnectTimeout(10000);
				org_con.setUseCaches(false);

				// For a non-200 reply, nothing is appended, so jsonString1 ends as "" and
				// CheckTypeTask1end treats it as a refusal rather than a network error.
				if (org_con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(org_con.getInputStream()));
					for (;;) {
						String line = reader.readLine();
						if (line == null)
							break;
						jsonHtml.append(line);
					}
					reader.close();
				}
				org_con.disconnect();
			}

		} catch (Exception ex) {
			return;
		}
		// Reached only when no exception occurred; all body lines are joined without separators,
		// so a reply of "Y" followed by a newline still compares equal to "Y".
		jsonString1 = jsonHtml.toString();
	}

	/**
	 * Shows a spinner while order_save runs off the UI thread, then hands the result to
	 * CheckTypeTask1end on the UI thread. AsyncTask makes the jsonString1 written in
	 * doInBackground visible to onPostExecute.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
		/**
		 * Created when the task object is created, which happens on the UI thread inside onClick.
		 */
		ProgressDialog asyncDialog = new ProgressDialog(Mymapn.this);

		@Override
		protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Double doInBackground(String... params) {
			// The result value is unused; the outcome travels through jsonString1.
			order_save(params[0], params[1]); // 서버에 전송
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if (isDestroyed()) { // 화면이 이미 닫혔으면 대화상자를 다루지 않는다
				return;
			}
			asyncDialog.dismiss();
			CheckTypeTask1end(); // 완료처리
			super.onPostExecute(result);
		}
	}

	/**
	 * Chooses among three outcomes: null shows a communication-error toast and keeps the screen,
	 * "Y" counts as success, and any other text, including "", goes to the failure dialog.
	 */
	private void CheckTypeTask1end() {
		if (jsonString1 == null) {
			// 통신 실패: 화면 유지
			Toast.makeText(this, "통신오류", Toast.LENGTH_SHORT).show();
		} else if (jsonString1.equals("Y")) {
			// 성공
			pool.play(ddok,1,1,0,0,1);
			// Plays the loaded sound at full volume on both channels, with priority 0, no loop and
			// normal rate, before leaving the screen.
			Save_Success();
		} else {
			Save_Fail();
		}
	}

	/**
	 * Marks the job as taken in MyApp and moves to the order detail screen.
	 */
	private void Save_Success() {

		MyApp appData = (MyApp) getApplicationContext();
		appData.set_v_gbn("2");
		appData.set_vorder_gbn("Y");

		// With CLEAR_TOP and SINGLE_TOP, an OrdDetail already in the task is brought forward and
		// the activities above it are removed, instead of a second copy being stacked; this one
		// then finishes.
		Intent myIntent = new Intent(this, OrdDetail.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(myIntent);
		finish();
	}

	/**
	 * The dialog cannot be dismissed with back or by tapping outside; its only button closes the
	 * map screen.
	 */
	private void Save_Fail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("이미 배차된 오더입니다.")
				.setCancelable(false)
				.setPositiveButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.setTitle("배차안내");
		alert.show();
	}

	/**
	 * Loads a road-view page for the current view. Views 1 and 2 pass the pickup or destination
	 * coordinates as m_lat1/m_lng1, and view 3 passes the driver's own position to maproadn2. If
	 * v_ddos is neither "1" nor "2", or info_gbn is not 1 to 3, nothing is loaded.
	 */
	private void maproad() {
		MyApp appData = (MyApp) getApplicationContext();

		// In every URL here and in mapopen, e_addr is p_cust_addr2 and m_cust_addr2 joined with no
		// separator, and the values are inserted without URL encoding.
		if (appData.get_v_ddos().equals("1")) {
			if (appData.get_info_gbn().equals("1")) {
				mWebView.loadUrl("http://dispatch.example/admin/mobile/maproadn.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&m_lat1="
						+ m_lat
						+ "&m_lng1="
						+ m_lng
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
			if (appData.get_info_gbn().equals("2")) {
				mWebView.loadUrl("http://dispatch.example/admin/mobile/maproadn.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&m_lat1="
						+ m_lat1
						+ "&m_lng1="
						+ m_lng1
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
			if (appData.get_info_gbn().equals("3")) {
				mWebView.loadUrl("http://dispatch.example/admin/mobile/maproadn2.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&f_lat="
						+ appData.get_my_lat()
						+ "&f_lng="
						+ appData.get_my_lng()
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
		}
		// Same three pages as above, served from the get_v_urlb host.
		if (appData.get_v_ddos().equals("2")) {
			if (appData.get_info_gbn().equals("1")) {
				mWebView.loadUrl(appData.get_v_urlb()
						+ "mobile/maproadn.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&m_lat1="
						+ m_lat
						+ "&m_lng1="
						+ m_lng
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
			if (appData.get_info_gbn().equals("2")) {
				mWebView.loadUrl(appData.get_v_urlb()
						+ "mobile/maproadn.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&m_lat1="
						+ m_lat1
						+ "&m_lng1="
						+ m_lng1
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
			if (appData.get_info_gbn().equals("3")) {
				mWebView.loadUrl(appData.get_v_urlb()
						+ "mobile/maproadn2.asp?s_addr="
						+ appData.get_m_cust_addr1()
						+ "&e_addr="
						+ appData.get_p_cust_addr2()
						+ appData.get_m_cust_addr2()
						+ "&f_lat="
						+ appData.get_my_lat()
						+ "&f_lng="
						+ appData.get_my_lng()
						+ "&gbn="
						+ appData.get_info_gbn()
						+ "&o_addr="
						+ appData.get_m_cust_addr());
			}
		}
		// 웹뷰 클라이언트 지정
		mWebView.setWebViewClient(new WebViewClientClass());
	}

	/**
	 * Copies the job coordinates from MyApp into the shared static fields, then loads one page.
	 * The page depends on the host (v_ddos), on whether any coordinate is empty, and on the view
	 * (info_gbn). For example, with v_ddos "2", all four coordinates present and info_gbn "3", it
	 * loads mapna0604 from get_v_urlb with gbn=3.
	 */
	private void mapopen() {
		MyApp appData = (MyApp) getApplicationContext();

		// These reads also reset any coordinates the page had sent through the bridge, since a tap
		// on the open button calls this method again.
		m_lat = appData.get_s_lat();
		m_lng = appData.get_s_lng();
		m_lat1 = appData.get_g_lat();
		m_lng1 = appData.get_g_lng();

		if (appData.get_v_ddos().equals("1")) {

			// If any of the four coordinates is an empty string, the address-only pages map, map1
			// or map2 are used for views 1, 2 or 3.
			if (m_lat.equals("") || m_lng.equals("") || m_lat1.equals("")
					|| m_lng1.equals("")) {
				if (appData.get_info_gbn().equals("1")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/map.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
				if (appData.get_info_gbn().equals("2")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/map1.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
				if (appData.get_info_gbn().equals("3")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/map2.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
			} else {
				// With all coordinates known, every view uses the same mapna0604 page and differs
				// only in the gbn value. The page also receives the company name, the driver
				// position, the zoom, option 13, the job sequence and the driver sequence.
				if (appData.get_info_gbn().equals("1")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=1&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
				if (appData.get_info_gbn().equals("2")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=2&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
				if (appData.get_info_gbn().equals("3")) {
					mWebView.loadUrl("http://dispatch.example/admin/mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=3&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
			}
		}
		// Mirrors the v_ddos "1" branch, but all paths are relative to get_v_urlb.
		if (appData.get_v_ddos().equals("2")) {
			if (m_lat.equals("") || m_lng.equals("") || m_lat1.equals("")
					|| m_lng1.equals("")) {
				if (appData.get_info_gbn().equals("1")) {
					mWebView.loadUrl(appData.get_v_urlb() + "mobile/map.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
				if (appData.get_info_gbn().equals("2")) {
					mWebView.loadUrl(appData.get_v_urlb() + "mobile/map1.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
				if (appData.get_info_gbn().equals("3")) {
					mWebView.loadUrl(appData.get_v_urlb() + "mobile/map2.asp?s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn="
							+ appData.get_info_gbn()
							+ "&o_addr="
							+ appData.get_m_cust_addr());
				}
			} else {
				if (appData.get_info_gbn().equals("1")) {
					mWebView.loadUrl(appData.get_v_urlb()
							+ "mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=1&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
				if (appData.get_info_gbn().equals("2")) {
					mWebView.loadUrl(appData.get_v_urlb()
							+ "mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=2&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
				if (appData.get_info_gbn().equals("3")) {
					mWebView.loadUrl(appData.get_v_urlb()
							+ "mobile/mapna0604.asp?s_lat="
							+ m_lat
							+ "&s_lng="
							+ m_lng
							+ "&s_lat1="
							+ m_lat1
							+ "&s_lng1="
							+ m_lng1
							+ "&comp="
							+ appData.get_m_CUST_COMPNM()
							+ "&s_addr="
							+ appData.get_m_cust_addr1()
							+ "&e_addr="
							+ appData.get_p_cust_addr2()
							+ appData.get_m_cust_addr2()
							+ "&gbn=3&o_addr="
							+ appData.get_m_cust_addr()
							+ "&f_lat="
							+ appData.get_my_lat()
							+ "&f_lng="
							+ appData.get_my_lng()
							+ "&f_zoom="
							+ appData.get_m_zoom()
							+ "&ggbn="
							+ appData.get_m_KEY_option13()
							+ "&seq="
							+ appData.get_v_seq()
							+ "&myseq="
							+appData.get_my_seq());
				}
			}
		}
		// 웹뷰 클라이언트 지정
		mWebView.setWebViewClient(new WebViewClientClass());
	}

	/**
	 * Drives the polling loop: every message, whatever its code, triggers one Init_detail tick,
	 * and that tick queues the next message.
	 */
	private static class mHandler1 extends Handler {
		private final WeakReference<Mymapn> mActivity;

		public mHandler1(Mymapn activity) {
			mActivity = new WeakReference<Mymapn>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// A null value means the activity has already been collected, so the message is
			// dropped and the chain ends.
			Mymapn activity = mActivity.get();
			if (activity != null) {
				activity.Init_detail();
			}
		}
	};

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// 웹뷰에서 뒤로가기 버튼을 누르면 뒤로가짐
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles every link the page follows by loading it into the same WebView, so navigation never
	 * leaves for an external browser and the back key can walk the history.
	 */
	private class WebViewClientClass extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			view.loadUrl(url);
			return true;
		}
	}

	// 자바스크립트에서 안드로이드의 메서드를 호출하는 class ///
	private class AndroidBridge {
		/**
		 * Called from page JavaScript as HybridApp.setMessage with pickup latitude, pickup
		 * longitude, destination latitude and destination longitude. The values are stored
		 * unchecked, so the page decides their format.
		 */
		@JavascriptInterface
		public void setMessage(final String arg1, final String arg2,
				final String arg3, final String arg4) {
			// Bridge calls arrive on a WebView thread, not the main thread; posting keeps the
			// writes on the same thread that reads these fields in onClick and maproad.
			handler.post(new Runnable() {
				public void run() {
					m_lat = arg1;
					m_lng = arg2;
					m_lat1 = arg3;
					m_lng1 = arg4;
				}
			});
		}
	}

	/**
	 * Must run before any use of mWebView in onCreate.
	 */
	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webview);
	}
	
	/**
	 * Stops polling, clears the shared coordinates and releases the WebView before the view tree
	 * is passed to RecursiveUtils.recursiveRecycle.
	 */
	@Override
	public void onDestroy() {
		isStop = true;
		m_lat = null;
		m_lng = null;
		m_lat1 = null;
		m_lng1 = null;
		// Child views are removed before destroy, and no loadUrl may reach mWebView after this
		// point; the isStop flag set above guards the poll path.
		mWebView.removeAllViews();
		mWebView.destroy();
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
}
