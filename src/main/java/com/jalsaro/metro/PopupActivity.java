package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Dialog-style popup for choosing how an order was settled. Each button posts the order sequence
 * with a code and closes the popup once the request has gone through.
 */
public class PopupActivity extends Activity implements OnClickListener {

	TextView textview;
	int ddok;
	SoundPool pool;
	private static Activity AActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// permitAll lifts StrictMode thread checks for this activity's thread. The network call
		// itself runs in the AsyncTask.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		super.onCreate(savedInstanceState);
		// Must come before setContentView, or requestWindowFeature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 타이틀바를 없앤다.
		LayoutParams params = new LayoutParams();
		// Replaces the window attributes with a fresh set that only dims what is behind the popup.
		params.flags = LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.7f; // 어둡게 description
		getWindow().setAttributes(params);
		setContentView(R.layout.popup);

		// A single stream is enough for the one confirmation beep.
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		ddok = pool.load(this, R.raw.beep11, 1);
		 AActivity = this;
		Button cmdcash = (Button) findViewById(R.id.cmdcash);
		cmdcash.setOnClickListener(this);
		Button cmdcard = (Button) findViewById(R.id.cmdcard);
		cmdcard.setOnClickListener(this);
		Button cmdservice = (Button) findViewById(R.id.cmdservice);
		cmdservice.setOnClickListener(this);
		Button cmdpopupclose = (Button) findViewById(R.id.cmdpopupclose);
		cmdpopupclose.setOnClickListener(this);

	}

	@Override
	public void onDestroy() {
		pool.release();
		textview = null;
		pool = null;
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		MyApp app;
		app = (MyApp) this.getApplicationContext();
		// A new task is created on every click, so the RUNNING checks below never see a running
		// task. A second tap starts a second request.
		CheckTypesTask1 task = new CheckTypesTask1();
		switch (v.getId()) {
		case R.id.cmdpopupclose:
			finish();
			break;
		case R.id.cmdcash:
			if (task.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
			// Codes sent as f_gbn: "1" for cash, "3" for card, "7" for service.
			task.execute(app.get_v_seq(), "1");
			break;
		case R.id.cmdcard:
			if (task.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
			task.execute(app.get_v_seq(), "3");
			break;
		case R.id.cmdservice:
			if (task.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
			task.execute(app.get_v_seq(), "7");
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the worker thread. The response body is read but not checked. Returns false when the
	 * request was not made or failed, after telling the driver, so the popup stays open.
	 */
	public boolean order_save(String f_seq, String gubun) {
		StringBuilder sb2;
		if (!isOnline()) {
			// called from a background thread; the toast must be shown on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "네트워크 미접속 ", Toast.LENGTH_LONG).show();
				}
			});
			return false;
		}
		URL url = null;
		sb2 = new StringBuilder();
		HttpURLConnection con;
		BufferedReader br2;
		MyApp app;
		app = (MyApp) this.getApplicationContext();
		String stringMasterUrl;
		try {
			stringMasterUrl = app.get_v_url() + "metro/delvsave_etc4.php?f_seq=" + f_seq + "&f_gbn=" + gubun + "";
			url = new URL(stringMasterUrl);
			if (app.get_v_ddos().equals("2")) {
				// When get_v_ddos() is "2", the alternate .asp endpoint replaces the .php one.
				String stringDdosUrl = app.get_v_urlb() + "metro/delvsave_etc4.asp?f_seq=" + f_seq + "&f_gbn=" + gubun + "";
				url = new URL(stringDdosUrl);
			}
			con = (HttpURLConnection) url.openConnection();
			if (con != null) {
				con.setConnectTimeout(10000);
				con.setUseCaches(false);
				if ((con.getResponseCode()) == HttpURLConnection.HTTP_OK) {
					br2 = new BufferedReader(new InputStreamReader(con.getInputStream()));
					while (true) {
						String line = br2.readLine();
						if (line == null) {
							break;
						}
						sb2.append(line + "\n");
					}
					br2.close();
				} // end if
				con.disconnect();
			}
		} catch (Exception e) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
				}
			});
			return false;
		}
		return true;
	}

	private static boolean isOnline() {
		if (MyActivity.v_rsrp < -130)
			return false;
		else
			try {
				// A null AActivity or network info is caught below and reported as offline.
				ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
				if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
					return true;
				}
				NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
					return true;
				} else {
					return false;
				}
			} catch (NullPointerException e) {
				return false;
			}
	}
	// -------------------------async class-----------------------------------
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Built when the task is created, which happens on the UI thread inside onClick.
		 */
		ProgressDialog asyncDialog = new ProgressDialog(PopupActivity.this);

		@Override
		protected void onPreExecute() {// 작업이 시작되기전 준비작업
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... param) {
			return order_save(param[0], param[1]);
		}

		protected void onPostExecute(Boolean result) {
			// 저장작업 완료후 종료시점...
			asyncDialog.dismiss();
			if (!result) {
				return;
			}
			// Plays the beep at full volume in both channels, with no loop and at normal rate. The
			// pool is gone when the popup was closed while the request ran.
			if (pool != null) {
				pool.play(ddok, 1, 1, 0, 0, 1);
			}
			super.onPostExecute(result);
			finish();
		}

	}

}
