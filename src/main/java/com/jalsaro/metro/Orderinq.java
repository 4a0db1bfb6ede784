/*
 * Shows the current driver's order list in a table and reloads it every five seconds while the
 * screen is in front. A load runs order_asyncsearch on an AsyncTask worker thread, which stores
 * the HTTP response body in jsonString1. order_asyncsearchend then parses that body on the UI
 * thread, rebuilds the rows and posts a delayed message to mHandler1. That message calls
 * Init_detail, which starts the next load, and so closes the loop. isStop and the message code in
 * what are the shared state that let the lifecycle methods break this cycle.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orderinq extends FragmentActivity implements OnClickListener {
	/**
	 * Static so the static isOnline can reach getSystemService; it holds the most recently created
	 * instance.
	 */
	private static Activity AActivity;
	/**
	 * Written by the worker thread and read on the UI thread only after onPostExecute, so the two
	 * never overlap within one load.
	 */
	private String jsonString1 = "";
	private boolean isStop = false;
	/**
	 * The same code is used to post and to remove the reload message, so removeMessages(what)
	 * cancels exactly the pending poll.
	 */
	private int what = 0;
	/**
	 * Built during construction on the main thread, so handleMessage, and with it each reload,
	 * runs on the UI thread.
	 */
	private final mHandler1 mHandler1 = new mHandler1(this);

	static final int DATE_DIALOG_ID = 0;

	private String s_gbn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// From API level 11 up, this turns on StrictMode's default thread and VM checks; the
		// network calls here stay off the main thread inside the AsyncTask.
		if (Build.VERSION.SDK_INT > 10) {
			StrictMode.enableDefaults();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderinq);
		// Must be set before onResume calls isOnline, or the null reference there falls into the
		// NullPointerException branch and reports offline.
		AActivity = this;

		Button exit = (Button) findViewById(R.id.cmdexit);
		exit.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		isStop = false;
		// Starts a load on every resume. The handler then repeats it every five seconds until
		// onPause removes the pending reload or onDestroy sets isStop.
		Init_detail();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mHandler1.removeMessages(what);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cmdexit:
			// When offline the click does nothing, so the driver stays on this screen.
			if (isOnline()) {
				Intent next = new Intent(this, Admin.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing Admin instance in the back stack
				// and removes the activities above it, instead of stacking a new copy.
				next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				next.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(next);
				finish();
			}
			break;
		}
	}

	private static final Runnable sRunnable = new Runnable() {

		@Override
		public void run(){
		
			
		}
	};

	private void order_search() {
		if (isOnline()) {
			new CheckTypesTask1().execute();
		}
	}

	private void Init_detail() {
		// After onDestroy sets isStop, a late handler message reaches this check and starts no
		// load.
		if (!isStop && isOnline()) {
			order_search();
		}
	}

	/**
	 * Returns false when MyActivity.v_rsrp is below -130 without asking the system. Otherwise
	 * Wi-Fi is checked first, then mobile, and CONNECTING counts as online; for example, Wi-Fi
	 * DISCONNECTED with mobile CONNECTING gives true. A null network info or a null AActivity
	 * lands in the catch and gives false.
	 */
	private static boolean isOnline() {
		if (MyActivity.v_rsrp < -130)
		{
			return false;
		} else
			try {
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
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {

		ProgressDialog asyncDialog = new ProgressDialog(Orderinq.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Double doInBackground(String... params) {
			order_asyncsearch();
			return null;
		}

		protected void onPostExecute(Double result) {

			super.onPostExecute(result);
			// Runs on the UI thread once order_asyncsearch has returned, so jsonString1 holds this
			// load's result or the previous one.
			order_asyncsearchend();
		}

		protected void onCancelled() {
			asyncDialog.dismiss();
			super.onCancelled();
		}

	}

	/**
	 * Rebuilds the table from jsonString1 and updates the total count. If the JSON is invalid,
	 * the table stays empty and the count shows 0. A row that fails midway stops the loop,
	 * leaving earlier rows in place and the total at the full array length.
	 */
	private void order_asyncsearchend() {

		String total = "0";
		String txt1, txt2, txt5, txt6;

		MyApp app;
		app = (MyApp) this.getApplicationContext();
		final TableLayout table;
		table = (TableLayout) findViewById(R.id.TableLayout1);
		// Clears every row first, so that repeated polls replace the list rather than append to
		// it.
		table.removeViews(0, table.getChildCount());

		JSONObject jObject;
		JSONArray jArray;
		try {
			jArray = new JSONArray(jsonString1);
			int count = jArray.length();
			total = String.valueOf(count);

			for (int lp = 0; lp < count; lp++) {
				jObject = jArray.getJSONObject(lp);
				TableRow row = new TableRow(getApplicationContext());
				row.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, 1.0f));
				row.setClickable(true);
				// status
				TextView tv = new TextView(getApplicationContext());
				txt6 = jObject.getString("f_min");
				// Drops each occurrence of the given word from F_STATUS before it is shown.
				txt1 = jObject.getString("F_STATUS").replace("오더", "");
				tv.setText(String.valueOf(txt1));
				tv.setBackgroundResource(R.drawable.border);
				tv.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				// Each width is 0, so the weights alone share the row: 0.1, 0.1, 0.2, 0.2 and 0.4
				// across the five visible columns add up to 1.0.
				tv.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.1f));

				// The int overload of setTextSize takes scaled pixels from the app's font-size
				// setting.
				tv.setTextSize(Integer.parseInt(app.get_m_KEY_fontsize()));

				tv.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(tv);
				// request time / minutes
				TextView tv1 = new TextView(getApplicationContext());
				txt1 = jObject.getString("F_REQ_TIME") + "/" + txt6;
				tv1.setText(txt1);
				tv1.setBackgroundResource(R.drawable.border);
				tv1.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				tv1.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.1f));
				tv1.setTextSize(Integer.parseInt(app.get_m_KEY_fontsize()));
				tv1.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(tv1);
				// customer company name
				TextView tv2 = new TextView(getApplicationContext());
				txt2 = String.valueOf(jObject.getString("F_CUST_COMPNM"));
				tv2.setText(txt2);
				tv2.setBackgroundResource(R.drawable.border);
				tv2.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				tv2.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.2f));
				tv2.setTextSize(Integer.parseInt(app.get_m_KEY_fontsize()));
				tv2.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(tv2);
				// driver name
				TextView tv3 = new TextView(getApplicationContext());
				txt2 = String.valueOf(jObject.getString("F_KISA_NM"));
				tv3.setText(txt2);
				tv3.setBackgroundResource(R.drawable.border);
				tv3.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				tv3.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.2f));
				tv3.setTextSize(Integer.parseInt(app.get_m_KEY_fontsize()));
				tv3.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(tv3);
				// customer address
				TextView tv4 = new TextView(getApplicationContext());
				txt1 = String.valueOf(jObject.getString("F_CUST_ADDR2"));
				tv4.setText(txt1);
				tv4.setBackgroundResource(R.drawable.border);
				tv4.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				tv4.setTextSize(Integer.parseInt(app.get_m_KEY_fontsize()));

				tv4.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.4f));
				tv4.setGravity(Gravity.CENTER_VERTICAL);
				row.addView(tv4);
				// f_seq column with zero width
				TextView tv5 = new TextView(getApplicationContext());
				txt5 = String.valueOf(jObject.getString("f_seq"));
				tv5.setText(txt5);
				tv5.setBackgroundResource(R.drawable.border);
				tv5.setTextAppearance(getApplicationContext(), R.style.HeaderText);
				// With width and weight both 0, f_seq takes no space but still sits in the row as
				// its sixth child.
				tv5.setLayoutParams(new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.0f));// "f_seq"
				row.addView(tv5);
				table.addView(row);
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}

				});

			}

		} catch (JSONException e) {

		}
		Button mcount = (Button) findViewById(R.id.btntot);
		// For example, a total of "1234" is shown as "1,234".
		mcount.setText("총건수: " + this.makeStringComma(total));

		// Scheduled after every render, including after a parse failure, so polling continues
		// after a bad response.
		mHandler1.sendEmptyMessageDelayed(what, 5000);
	}

	private void order_asyncsearch() {
		if (isOnline()) {
			MyApp app;
			app = (MyApp) this.getApplicationContext();

			StringBuilder sb = new StringBuilder();

			String urlpath;
			try {
				// The URL built here is always replaced below. When get_v_ddos() is "2", the
				// alternate base and the .asp script are used; for example, seq 15 gives
				// ...metro/orderinq.php?F_kisa_SEQ=15 otherwise.
				URL url = new URL(app.get_v_url() + "metro/orderinq.php?F_kisa_SEQ=" + app.get_my_seq());
				if (app.get_v_ddos().equals("2")) {

					urlpath = app.get_v_urlb() + "metro/orderinq.asp?F_kisa_SEQ=" + app.get_my_seq() + "";
					url = new URL(urlpath);
				} else {

					urlpath = app.get_v_url() + "metro/orderinq.php?F_kisa_SEQ=" + app.get_my_seq() + "";
					url = new URL(urlpath);
				}
				HttpURLConnection con = (HttpURLConnection) url.openConnection();

				if (con != null) {
					// Connect and read each give up after 10 seconds; the resulting exception ends
					// the load through the catch below.
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					con.setUseCaches(false);

					// On a non-200 status sb stays empty, so jsonString1 becomes empty and the
					// next render shows no rows and a count of 0.
					if ((con.getResponseCode()) == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
						while (true) {
							String line = br.readLine();
							if (line == null) {
								break;
							}
							sb.append(line + "\n");
						}
						br.close();
					} // end if
					con.disconnect();
				}
			} catch (Exception e) {
				// Returns before assigning, so jsonString1 keeps the previous body and the old
				// list is drawn again.
				return;
			}
			jsonString1 = sb.toString();
		}
	}

	/**
	 * Groups digits in threes, so 1234567 becomes "1,234,567". An empty input returns "", and a
	 * non-numeric one throws NumberFormatException from parseLong.
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0)
			return "";
		long value = Long.parseLong(str);
		DecimalFormat df = new DecimalFormat("###,###");
		return df.format(value);
	}

	@Override
	public void onDestroy() {
		mHandler1.removeMessages(what);
		isStop = true;
		s_gbn = null;
		// Empty, not null: a load whose answer came in but is not yet shown then leaves the table empty.
		jsonString1 = "";
		super.onDestroy();
	}

	/**
	 * Static and holding only a WeakReference, so a pending delayed message does not keep a
	 * destroyed activity in memory.
	 */
	private static class mHandler1 extends Handler {
		private final WeakReference<Orderinq> mActivity;

		public mHandler1(Orderinq activity) {
			mActivity = new WeakReference<Orderinq>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			Orderinq activity = mActivity.get();
			// Null once the activity has been garbage-collected, and then the poll chain simply
			// ends.
			if (activity != null) {
				activity.Init_detail();
			}
		}
	}

}
