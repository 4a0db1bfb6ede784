package com.jalsaro.metro;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Areainfo extends Activity implements View.OnClickListener {

	private static Activity AActivity;

	String resultText = "";
	String resultCd = "";
	String resultText1 = "";
	String resultCd1 = "";

	@Override
	public void onClick(View v) {

		TextView c200001view = (TextView) this.findViewById(R.id.C200001);
		TextView e200001view = (TextView) this.findViewById(R.id.E200001);
		TextView c400001view = (TextView) this.findViewById(R.id.C400001);
		TextView e400001view = (TextView) this.findViewById(R.id.E400001);
		TextView seoulcview = (TextView) this.findViewById(R.id.seoulc);
		TextView seouldview = (TextView) this.findViewById(R.id.seould);

		switch (v.getId()) {

		case R.id.cmdjexit:
			// Closes this screen without sending anything; values held in the four result fields
			// are dropped.
			finish();
			break;

		case R.id.cmdreg:

			// Passes the current field values, so whatever other code has set in them is what gets
			// sent; with nothing set, four empty strings are sent.
			area_save(resultText, resultCd, resultText1, resultCd1);

			break;

		case R.id.C200001: {

			// The header text doubles as the expanded/collapsed state: "-" means the rows are
			// shown, so a tap flips it to "+" and hides them. Any other text, including the
			// initial one, is treated as collapsed and expands on tap.
			if (c200001view.getText().equals("-")) {
				c200001view.setText("+");

				i_hiddenview("H");
			} else {
				c200001view.setText("-");

				i_hiddenview("V");
			}
		}
			break;

		case R.id.E200001: {

			if (e200001view.getText().equals("-")) {
				e200001view.setText("+");

				i_hiddenview1("H");
			} else {
				e200001view.setText("-");

				i_hiddenview1("V");
			}
		}
			break;

		case R.id.C400001: {

			if (c400001view.getText().equals("-")) {
				c400001view.setText("+");

				k_hiddenview("H");
			} else {
				c400001view.setText("-");

				k_hiddenview("V");
			}
		}
			break;

		case R.id.E400001: {

			if (e400001view.getText().equals("-")) {
				e400001view.setText("+");

				k_hiddenview1("H");
			} else {
				e400001view.setText("-");

				k_hiddenview1("V");
			}
		}
			break;

		case R.id.seoulc: {

			if (seoulcview.getText().equals("-")) {
				seoulcview.setText("+");

				s_hiddenview("H");
			} else {
				seoulcview.setText("-");

				s_hiddenview("V");
			}
		}
			break;

		case R.id.seould: {

			if (seouldview.getText().equals("-")) {
				seouldview.setText("+");

				s_hiddenview1("H");
			} else {
				seouldview.setText("-");

				s_hiddenview1("V");
			}
		}
			break;

		}
	}

	// Online when either wifi or mobile data is connected or connecting.
	private static boolean isOnline() {

		// Stays false unless one of the checks below returns early; a missing network entry ends
		// up here through the NullPointerException catch.
		boolean mobileCon = false;

		try {

			// AActivity is static and must be set before this runs, or the lookup throws
			// NullPointerException and the method reports offline.
			ConnectivityManager cm = (ConnectivityManager) AActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo returns null on devices without that radio, so getState throws and
			// the catch treats the device as offline even if the other network is up.
			NetworkInfo.State wifi = cm.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			// CONNECTING counts as online, so the request below can still fail and be dropped
			// silently by the catch around it.
			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				return true;
			}

			NetworkInfo.State mobile = cm.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();

			if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {
				return true;
			}

		} catch (NullPointerException e) {
			mobileCon = false;
		}
		return mobileCon;
	}

	/**
	 * The parameters shadow the fields of the same names, so the replacements below change only
	 * local copies. Requires all four strings to be non-null, or replace throws before any request
	 * is made.
	 */
	public void area_save(String resultText, String resultCd,
			String resultText1, String resultCd1) {

		if (!isOnline()) {

			CharSequence strNotConnect = "네트워크 미접속 ";
			Toast toast = Toast.makeText(getApplicationContext(),
					strNotConnect, Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		String F_CD = "";
		String F_TEXT = "";
		String F_CD1 = "";
		String F_TEXT1 = "";
		String F_CDSNM1 = "";
		String F_CDSNM2 = "";
		String F_CDSNM3 = "";
		String F_CDSNM4 = "";
		String F_CDENM1 = "";
		String F_CDENM2 = "";
		String F_CDENM3 = "";
		String F_CDENM4 = "";
		String F_CDS1 = "";
		String F_CDS2 = "";
		String F_CDS3 = "";
		String F_CDS4 = "";
		String F_CDE1 = "";
		String F_CDE2 = "";
		String F_CDE3 = "";
		String F_CDE4 = "";

		// Newlines become "^" before encoding, so a multi-line value travels as one line; a value
		// that already holds "^" cannot be told apart on the other side.
		resultText = resultText.replace("\n", "^");

		resultText1 = resultText1.replace("\n", "^");

		resultCd = resultCd.replace("\n", "^");

		resultCd1 = resultCd1.replace("\n", "^");

		// Each value is form-encoded so spaces, "&" and "=" in it cannot split the query string,
		// e.g. "a b&c" becomes "a+b%26c".
		try {
			F_TEXT = URLEncoder.encode(resultText, "utf-8");

			F_TEXT1 = URLEncoder.encode(resultText1, "utf-8");

			F_CD = URLEncoder.encode(resultCd, "utf-8");

			F_CD1 = URLEncoder.encode(resultCd1, "utf-8");

		} catch (UnsupportedEncodingException e) {
			// All four are reset together so a partial encoding never goes out; with "utf-8"
			// supported this branch is not reached.
			F_TEXT = "";
			F_TEXT1 = "";
			F_CD = "";
			F_CD1 = "";
		}

		StringBuilder urlBuilder = new StringBuilder();

		HttpURLConnection conn = null;

		// The cast requires the application class to be MyApp; get_my_seq must not return null, or
		// toString throws and the catch below ends the save silently.
		MyApp myApp = (MyApp) getApplicationContext();

		try {
			URL url = new URL(
					"http://app-server.example/admin/metro/kisaareasave.asp?seq="
							+ myApp.get_my_seq().toString() + "&Cd="
							+ F_CD + "&Text=" + F_TEXT + "&Cd1=" + F_CD1 + "&Text1=" + F_TEXT1);

			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {

				// Only the connect wait is limited to 5000 ms; reading has no timeout set, so a
				// slow reply can hold the calling thread.
				conn.setConnectTimeout(5000);
				conn.setUseCaches(false);
				// getResponseCode sends the request. A status other than 200 leaves the builder
				// empty, so JSON parsing fails and nothing is stored.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						// A "\n" is added back after each line, which JSONArray treats as
						// whitespace.
						urlBuilder.append(line + "\n");
					}
					br.close();
				}
				conn.disconnect();
			}
		} catch (Exception ex) {
			// Any network or URL failure ends the save with no message to the user and no change
			// to stored results.
			return;
		}

		JSONArray jsonArray = null;
		JSONObject oj = null;

		String resultData = urlBuilder.toString();

		try {

			// The reply must be a JSON array; an object, empty body or HTML error page throws
			// JSONException, which is swallowed below.
			jsonArray = new JSONArray(resultData);

			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {

					oj = jsonArray.getJSONObject(i);

					// Only the first element is used; later elements are read by getJSONObject but
					// otherwise ignored.
					if (i == 0) {
						// getString throws when a key is missing, so one absent field skips all
						// the setters below and leaves earlier stored values in place.
						F_CDS1 = oj.getString("F_KISA_RESULTCDS1").toString();
						F_CDS2 = oj.getString("F_KISA_RESULTCDS2").toString();
						F_CDS3 = oj.getString("F_KISA_RESULTCDS3").toString();
						F_CDS4 = oj.getString("F_KISA_RESULTCDS4").toString();

						F_CDE1 = oj.getString("F_KISA_RESULTCDE1").toString();
						F_CDE2 = oj.getString("F_KISA_RESULTCDE2").toString();
						F_CDE3 = oj.getString("F_KISA_RESULTCDE3").toString();
						F_CDE4 = oj.getString("F_KISA_RESULTCDE4").toString();

						F_CDSNM1 = oj.getString("F_KISA_RESULTCDSNM1")
								.toString();
						F_CDSNM2 = oj.getString("F_KISA_RESULTCDSNM2")
								.toString();
						F_CDSNM3 = oj.getString("F_KISA_RESULTCDSNM3")
								.toString();
						F_CDSNM4 = oj.getString("F_KISA_RESULTCDSNM4")
								.toString();

						F_CDENM1 = oj.getString("F_KISA_RESULTCDENM1")
								.toString();
						F_CDENM2 = oj.getString("F_KISA_RESULTCDENM2")
								.toString();
						F_CDENM3 = oj.getString("F_KISA_RESULTCDENM3")
								.toString();
						F_CDENM4 = oj.getString("F_KISA_RESULTCDENM4")
								.toString();

						// The setters run only after all sixteen reads succeed, so MyApp never
						// receives a partial set from one reply.
						myApp.set_m_kisa_resultcds1(F_CDS1);
						myApp.set_m_kisa_resultcds2(F_CDS2);
						myApp.set_m_kisa_resultcds3(F_CDS3);
						myApp.set_m_kisa_resultcds4(F_CDS4);

						myApp.set_m_kisa_resultcde1(F_CDE1);
						myApp.set_m_kisa_resultcde2(F_CDE2);
						myApp.set_m_kisa_resultcde3(F_CDE3);
						myApp.set_m_kisa_resultcde4(F_CDE4);

						myApp.set_m_kisa_resultcdsnm1(F_CDSNM1);
						myApp.set_m_kisa_resultcdsnm2(F_CDSNM2);
						myApp.set_m_kisa_resultcdsnm3(F_CDSNM3);
						myApp.set_m_kisa_resultcdsnm4(F_CDSNM4);

						myApp.set_m_kisa_resultcdenm1(F_CDENM1);
						myApp.set_m_kisa_resultcdenm2(F_CDENM2);
						myApp.set_m_kisa_resultcdenm3(F_CDENM3);
						myApp.set_m_kisa_resultcdenm4(F_CDENM4);

						// Refreshes the screen from the values just stored, so it must stay after
						// the setters.
						area_search();

					}
				}
			} 
		} catch (JSONException e) {

		}

	}

	/**
	 * Shows ("V" or anything not "H") or hides ("H") the fixed set of C-prefixed rows under the
	 * C200001 header. GONE rather than INVISIBLE, so the rows take no layout space while
	 * collapsed.
	 */
	private void i_hiddenview(String gbn) {

		// Every id must be present in the current layout; a missing one leaves a null view and the
		// setVisibility call throws.
		TextView C28110view = (TextView) this.findViewById(R.id.C28110);
		TextView C28140view = (TextView) this.findViewById(R.id.C28140);
		TextView C28170view = (TextView) this.findViewById(R.id.C28170);
		TextView C28185view = (TextView) this.findViewById(R.id.C28185);
		TextView C28200view = (TextView) this.findViewById(R.id.C28200);
		TextView C28237view = (TextView) this.findViewById(R.id.C28237);
		TextView C28245view = (TextView) this.findViewById(R.id.C28245);
		TextView C28260view = (TextView) this.findViewById(R.id.C28260);
		TextView C28710view = (TextView) this.findViewById(R.id.C28710);
		TextView C28720view = (TextView) this.findViewById(R.id.C28720);
		TextView C281101view = (TextView) this.findViewById(R.id.C281101);
		TextView C281401view = (TextView) this.findViewById(R.id.C281401);
		TextView C281701view = (TextView) this.findViewById(R.id.C281701);
		TextView C281851view = (TextView) this.findViewById(R.id.C281851);
		TextView C282001view = (TextView) this.findViewById(R.id.C282001);
		TextView C282371view = (TextView) this.findViewById(R.id.C282371);
		TextView C282451view = (TextView) this.findViewById(R.id.C282451);
		TextView C282601view = (TextView) this.findViewById(R.id.C282601);
		TextView C287101view = (TextView) this.findViewById(R.id.C287101);
		TextView C287201view = (TextView) this.findViewById(R.id.C287201);

		TextView C281102view = (TextView) this.findViewById(R.id.C281102);
		TextView C281402view = (TextView) this.findViewById(R.id.C281402);
		TextView C281702view = (TextView) this.findViewById(R.id.C281702);
		TextView C281852view = (TextView) this.findViewById(R.id.C281852);
		TextView C282002view = (TextView) this.findViewById(R.id.C282002);
		TextView C282372view = (TextView) this.findViewById(R.id.C282372);
		TextView C282452view = (TextView) this.findViewById(R.id.C282452);
		TextView C282602view = (TextView) this.findViewById(R.id.C282602);
		TextView C287102view = (TextView) this.findViewById(R.id.C287102);
		TextView C287202view = (TextView) this.findViewById(R.id.C287202);

		if (gbn.equals("H")) {

			C28110view.setVisibility(View.GONE);
			C28140view.setVisibility(View.GONE);
			C28170view.setVisibility(View.GONE);
			C28185view.setVisibility(View.GONE);
			C28200view.setVisibility(View.GONE);
			C28237view.setVisibility(View.GONE);
			C28245view.setVisibility(View.GONE);
			C28260view.setVisibility(View.GONE);
			C28710view.setVisibility(View.GONE);
			C28720view.setVisibility(View.GONE);
			C281101view.setVisibility(View.GONE);
			C281401view.setVisibility(View.GONE);
			C281701view.setVisibility(View.GONE);
			C281851view.setVisibility(View.GONE);
			C282001view.setVisibility(View.GONE);
			C282371view.setVisibility(View.GONE);
			C282451view.setVisibility(View.GONE);
			C282601view.setVisibility(View.GONE);
			C287101view.setVisibility(View.GONE);
			C287201view.setVisibility(View.GONE);

			C281102view.setVisibility(View.GONE);
			C281402view.setVisibility(View.GONE);
			C281702view.setVisibility(View.GONE);
			C281852view.setVisibility(View.GONE);
			C282002view.setVisibility(View.GONE);
			C282372view.setVisibility(View.GONE);
			C282452view.setVisibility(View.GONE);
			C282602view.setVisibility(View.GONE);
			C287102view.setVisibility(View.GONE);
			C287202view.setVisibility(View.GONE);

		} else {

			C28110view.setVisibility(View.VISIBLE);
			C28140view.setVisibility(View.VISIBLE);
			C28170view.setVisibility(View.VISIBLE);
			C28185view.setVisibility(View.VISIBLE);
			C28200view.setVisibility(View.VISIBLE);
			C28237view.setVisibility(View.VISIBLE);
			C28245view.setVisibility(View.VISIBLE);
			C28260view.setVisibility(View.VISIBLE);
			C28710view.setVisibility(View.VISIBLE);
			C28720view.setVisibility(View.VISIBLE);
			C281101view.setVisibility(View.VISIBLE);
			C281401view.setVisibility(View.VISIBLE);
			C281701view.setVisibility(View.VISIBLE);
			C281851view.setVisibility(View.VISIBLE);
			C282001view.setVisibility(View.VISIBLE);
			C282371view.setVisibility(View.VISIBLE);
			C282451view.setVisibility(View.VISIBLE);
			C282601view.setVisibility(View.VISIBLE);
			C287101view.setVisibility(View.VISIBLE);
			C287201view.setVisibility(View.VISIBLE);

			C281102view.setVisibility(View.VISIBLE);
			C281402view.setVisibility(View.VISIBLE);
			C281702view.setVisibility(View.VISIBLE);
			C281852view.setVisibility(View.VISIBLE);
			C282002view.setVisibility(View.VISIBLE);
			C282372view.setVisibility(View.VISIBLE);
			C282452view.setVisibility(View.VISIBLE);
			C282602view.setVisibility(View.VISIBLE);
			C287102view.setVisibility(View.VISIBLE);
			C287202view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as i_hiddenview for the E-prefixed rows under the E200001 header; "H" hides, any other
	 * value shows.
	 */
	private void i_hiddenview1(String gbn) {

		TextView E28110view = (TextView) this.findViewById(R.id.E28110);
		TextView E28140view = (TextView) this.findViewById(R.id.E28140);
		TextView E28170view = (TextView) this.findViewById(R.id.E28170);
		TextView E28185view = (TextView) this.findViewById(R.id.E28185);
		TextView E28200view = (TextView) this.findViewById(R.id.E28200);
		TextView E28237view = (TextView) this.findViewById(R.id.E28237);
		TextView E28245view = (TextView) this.findViewById(R.id.E28245);
		TextView E28260view = (TextView) this.findViewById(R.id.E28260);
		TextView E28710view = (TextView) this.findViewById(R.id.E28710);
		TextView E28720view = (TextView) this.findViewById(R.id.E28720);
		TextView E281101view = (TextView) this.findViewById(R.id.E281101);
		TextView E281401view = (TextView) this.findViewById(R.id.E281401);
		TextView E281701view = (TextView) this.findViewById(R.id.E281701);
		TextView E281851view = (TextView) this.findViewById(R.id.E281851);
		TextView E282001view = (TextView) this.findViewById(R.id.E282001);
		TextView E282371view = (TextView) this.findViewById(R.id.E282371);
		TextView E282451view = (TextView) this.findViewById(R.id.E282451);
		TextView E282601view = (TextView) this.findViewById(R.id.E282601);
		TextView E287101view = (TextView) this.findViewById(R.id.E287101);
		TextView E287201view = (TextView) this.findViewById(R.id.E287201);

		TextView E281102view = (TextView) this.findViewById(R.id.E281102);
		TextView E281402view = (TextView) this.findViewById(R.id.E281402);
		TextView E281702view = (TextView) this.findViewById(R.id.E281702);
		TextView E281852view = (TextView) this.findViewById(R.id.E281852);
		TextView E282002view = (TextView) this.findViewById(R.id.E282002);
		TextView E282372view = (TextView) this.findViewById(R.id.E282372);
		TextView E282452view = (TextView) this.findViewById(R.id.E282452);
		TextView E282602view = (TextView) this.findViewById(R.id.E282602);
		TextView E287102view = (TextView) this.findViewById(R.id.E287102);
		TextView E287202view = (TextView) this.findViewById(R.id.E287202);

		if (gbn.equals("H")) {

			E28110view.setVisibility(View.GONE);
			E28140view.setVisibility(View.GONE);
			E28170view.setVisibility(View.GONE);
			E28185view.setVisibility(View.GONE);
			E28200view.setVisibility(View.GONE);
			E28237view.setVisibility(View.GONE);
			E28245view.setVisibility(View.GONE);
			E28260view.setVisibility(View.GONE);
			E28710view.setVisibility(View.GONE);
			E28720view.setVisibility(View.GONE);
			E281101view.setVisibility(View.GONE);
			E281401view.setVisibility(View.GONE);
			E281701view.setVisibility(View.GONE);
			E281851view.setVisibility(View.GONE);
			E282001view.setVisibility(View.GONE);
			E282371view.setVisibility(View.GONE);
			E282451view.setVisibility(View.GONE);
			E282601view.setVisibility(View.GONE);
			E287101view.setVisibility(View.GONE);
			E287201view.setVisibility(View.GONE);

			E281102view.setVisibility(View.GONE);
			E281402view.setVisibility(View.GONE);
			E281702view.setVisibility(View.GONE);
			E281852view.setVisibility(View.GONE);
			E282002view.setVisibility(View.GONE);
			E282372view.setVisibility(View.GONE);
			E282452view.setVisibility(View.GONE);
			E282602view.setVisibility(View.GONE);
			E287102view.setVisibility(View.GONE);
			E287202view.setVisibility(View.GONE);

		} else {

			E28110view.setVisibility(View.VISIBLE);
			E28140view.setVisibility(View.VISIBLE);
			E28170view.setVisibility(View.VISIBLE);
			E28185view.setVisibility(View.VISIBLE);
			E28200view.setVisibility(View.VISIBLE);
			E28237view.setVisibility(View.VISIBLE);
			E28245view.setVisibility(View.VISIBLE);
			E28260view.setVisibility(View.VISIBLE);
			E28710view.setVisibility(View.VISIBLE);
			E28720view.setVisibility(View.VISIBLE);
			E281101view.setVisibility(View.VISIBLE);
			E281401view.setVisibility(View.VISIBLE);
			E281701view.setVisibility(View.VISIBLE);
			E281851view.setVisibility(View.VISIBLE);
			E282001view.setVisibility(View.VISIBLE);
			E282371view.setVisibility(View.VISIBLE);
			E282451view.setVisibility(View.VISIBLE);
			E282601view.setVisibility(View.VISIBLE);
			E287101view.setVisibility(View.VISIBLE);
			E287201view.setVisibility(View.VISIBLE);

			E281102view.setVisibility(View.VISIBLE);
			E281402view.setVisibility(View.VISIBLE);
			E281702view.setVisibility(View.VISIBLE);
			E281852view.setVisibility(View.VISIBLE);
			E282002view.setVisibility(View.VISIBLE);
			E282372view.setVisibility(View.VISIBLE);
			E282452view.setVisibility(View.VISIBLE);
			E282602view.setVisibility(View.VISIBLE);
			E287102view.setVisibility(View.VISIBLE);
			E287202view.setVisibility(View.VISIBLE);
		}
	}

}
