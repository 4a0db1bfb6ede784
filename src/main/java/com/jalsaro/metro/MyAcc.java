/*
 * Shows account amounts fetched from a server for the app's stored sequence value, and offers
 * buttons that move to three other screens. Each onResume starts a background task that shows a
 * progress dialog, downloads a JSON array over HTTP into jsonString1 off the UI thread, and then
 * on the UI thread fills fifteen text views plus a difference total from it. Both the download and
 * the navigation first call isOnline. isOnline reads the static AActivity, which is set in
 * onCreate and cleared in onDestroy.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAcc extends Activity implements OnClickListener {

	private String jsonString1 = "";

	/**
	 * Static so the static isOnline can reach a Context. It is null after onDestroy, and isOnline
	 * then returns false through its NullPointerException catch.
	 */
	private static Activity AActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (android.os.Build.VERSION.SDK_INT > 10) {
			StrictMode.enableDefaults();
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.myacc);
		AActivity = this;

		Button button1 = (Button) findViewById(R.id.cmdtodayorder1);
		button1.setOnClickListener(this);

		button1 = (Button) findViewById(R.id.cmdtodayacc1);
		button1.setOnClickListener(this);
		// Only the cmdtodayacc1 button is recoloured and given a rounded background, and onClick
		// has no case for it, so clicking it does nothing.
		button1.setTextColor(Color.RED);
		button1.setBackgroundResource(R.drawable.rounded_corner1);

		button1 = (Button) findViewById(R.id.cmdinputoutput1);
		button1.setOnClickListener(this);

		button1 = (Button) findViewById(R.id.cmdexit1);
		button1.setOnClickListener(this);

	}

	@Override
	protected void onResume() {

		CheckTypesTask1 task = new CheckTypesTask1();

		if (task.getStatus() != Status.RUNNING) {
			MyApp m_app = (MyApp) getApplicationContext();
			// The sequence value becomes arg0[0] in doInBackground and then the my_seq query
			// parameter of the request URL.
			task.execute(m_app.get_my_seq());

		}
		super.onResume();
	}

	public void onClick(View v) {

		Intent intent;
		// Every case first needs isOnline. When it is false the click is ignored and this screen
		// stays. When it is true, the target activity starts with CLEAR_TOP and SINGLE_TOP and
		// this one finishes.
		switch (v.getId()) {

		case R.id.cmdtodayorder1:

			if (isOnline()) {
				intent = new Intent(this, MyUse.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

				finish();

			}

			break;

		case R.id.cmdinputoutput1:
			if (isOnline()) {
				intent = new Intent(this, MyInout.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

				finish();

			}

			break;

		case R.id.cmdexit1:

			if (isOnline()) {

				// Admin
				intent = new Intent(this, Admin.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);

				finish();

			}

			break;

		}

	}

	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
		ProgressDialog asyncDialog = new ProgressDialog(MyAcc.this);

		@Override
		protected void onPreExecute() {
			// Makes the dialog transparent, without dimming, and places it at the bottom, so the
			// amounts behind it stay visible while loading.
			asyncDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			asyncDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			asyncDialog.getWindow().setGravity(Gravity.BOTTOM);

			asyncDialog.setMessage("조회중입니다...");

			// show dialog
			asyncDialog.show();

			super.onPreExecute();
		}

		@Override
		protected Double doInBackground(String... arg0) {
			try {

				// Any exception is swallowed and null is returned, so onPostExecute always runs
				// order_asyncsearchend, which parses whatever jsonString1 holds.
				order_asyncsearch(arg0[0]);
			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);

			// Runs on the UI thread after the download, so the text views can be touched here.
			order_asyncsearchend();
		}

		@Override
		protected void onCancelled() {
			asyncDialog.dismiss();
			super.onCancelled();
		}
	}

	private void order_asyncsearch(String sseq) {

		// When offline, jsonString1 keeps its previous value, initially "", and the screen is
		// rebuilt from that.
		if (isOnline()) {
			HttpURLConnection con = null;
			StringBuilder sb = new StringBuilder();
			URL url = null;
			MyApp m_app = (MyApp) getApplicationContext();
			try {
				url = new URL(m_app.get_v_url() + "metro/todaycacb.php?my_seq="
						+ sseq);

				// A get_v_ddos() value of "2" switches to the .asp endpoint. Any other value keeps
				// the .php one.
				if (m_app.get_v_ddos().equals("2")) {
					url = new URL(m_app.get_v_url() + "metro/todaycac.asp?my_seq="
							+ sseq);
				}

				con = (HttpURLConnection) url.openConnection();
				if (con != null) {
					// Only a 10 second connect timeout is set. A non-200 response leaves sb empty.
					con.setConnectTimeout(10000);
					con.setUseCaches(false);
					if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// 스트림 추출

						BufferedReader br = new BufferedReader(
								new InputStreamReader(con.getInputStream()));
						while (true) {
							String line = br.readLine();
							if (line == null) {
								break;
							}
							sb.append(line + "\n");
						}

						br.close();

					}

					con.disconnect();

				}

			} catch (Exception ex) {
				jsonString1 = "";
			}

			// Runs after the catch as well, so jsonString1 ends up holding whatever lines were
			// read before a failure. If nothing was read it is "".
			jsonString1 = sb.toString();

		}

	}

	private void order_asyncsearchend() {

		TextView txtamt1 = (TextView) findViewById(R.id.txtamt1);
		TextView txtamt2 = (TextView) findViewById(R.id.txtamt2);
		TextView txtamt3 = (TextView) findViewById(R.id.txtamt3);
		TextView txtamt4 = (TextView) findViewById(R.id.txtamt4);
		TextView txtamt5 = (TextView) findViewById(R.id.txtamt5);
		TextView txtamt6 = (TextView) findViewById(R.id.txtamt6);
		TextView txtamt7 = (TextView) findViewById(R.id.txtamt7);
		TextView txtamt8 = (TextView) findViewById(R.id.txtamt8);
		TextView txtamt9 = (TextView) findViewById(R.id.txtamt9);
		TextView txtamt10 = (TextView) findViewById(R.id.txtamt10);
		TextView txtamt11 = (TextView) findViewById(R.id.txtamt11);

		TextView txtamt11a = (TextView) findViewById(R.id.txtamt11a);
		TextView txtamt2cnt = (TextView) findViewById(R.id.txtamt2cnt);
		TextView txtamt3cnt = (TextView) findViewById(R.id.txtamt3cnt);
		TextView txtamt4cnt = (TextView) findViewById(R.id.txtamt4cnt);

		TextView txtamt12 = (TextView) findViewById(R.id.txtamt12);

		try {

			// An empty string is not a JSON array, so it throws JSONException, and the toast below
			// shows the error text.
			JSONArray jArr = new JSONArray(jsonString1);
			int iIn1 = 0;
			int iout1 = 0;

			// Position in the array decides the target view: indexes 0 to 10 fill txtamt1 to
			// txtamt11, 11 fills txtamt11a, and 12 to 14 fill the three cnt views. Entries past 14
			// only update txtamt12.
			for (int i = 0; i < jArr.length(); i++) {

				JSONObject jObject = jArr.getJSONObject(i);

				if (i == 0) {
					txtamt1.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}

				if (i == 1) {
					txtamt2.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 2) {
					txtamt3.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 3) {
					txtamt4.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
					// The amounts at index 3 and index 6 must parse as int, because they feed the
					// difference shown in txtamt12.
					iIn1 = Integer.parseInt(jObject.getString("amt"));

				}
				if (i == 4) {
					txtamt5.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 5) {
					txtamt6.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 6) {
					txtamt7.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
					iout1 = Integer.parseInt(jObject.getString("amt"));

				}
				if (i == 7) {
					txtamt8.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 8) {
					txtamt9.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 9) {
					txtamt10.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));

				}
				if (i == 10) {
					txtamt11.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
				}
				if (i == 11) {
					txtamt11a.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
				}
				if (i == 12) {
					txtamt2cnt.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
				}
				if (i == 13) {
					txtamt3cnt.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
				}
				if (i == 14) {
					txtamt4cnt.setText(makeStringComma(String.valueOf(jObject
							.getString("amt"))));
				}
				// Recomputed on every pass, so its final value uses both operands only once the
				// array reaches index 6. For example, index 3 "5000" and index 6 "1200" show
				// "3,800". With fewer than 7 entries, the index 6 term stays 0.
				txtamt12.setText(makeStringComma(String.valueOf(iIn1 - iout1)));

			}

		} catch (JSONException e) {
			Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Returns "" for an empty string. Any other input must parse as a long: "1234567" becomes
	 * "1,234,567", and "-3800" becomes "-3,800".
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0)
			return "";
		long value = Long.parseLong(str);
		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}

	private static boolean isOnline() {
		// Checks the static MyActivity.v_rsrp first. Below -130 the result is false with no
		// network query.
		if (MyActivity.v_rsrp >= -130) {
			try {
				ConnectivityManager cm = (ConnectivityManager) AActivity
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Wi-Fi is tried before mobile, and CONNECTING counts as online for both. A null
				// NetworkInfo raises the NullPointerException caught below.
				State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
						.getState();
				if (wifi == State.CONNECTED || wifi == State.CONNECTING)
					return true;

				State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState();
				if (mobile == State.CONNECTED || mobile == State.CONNECTING)
					return true;
			} catch (NullPointerException e) {
				return false;
			}
		}
		// not connected to the internet
		return false;
	}

	@Override
	public void onDestroy() {
		jsonString1 = null;
		// Clears the static reference before the view tree is recycled.
		AActivity = null;
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();

	}

}
