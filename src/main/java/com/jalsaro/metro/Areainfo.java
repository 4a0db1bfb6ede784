/*
 * Lets the user choose up to four C-prefixed and four E-prefixed regions from two tables of region
 * cells, and saves the choice through a server that answers with the stored lists. The choices
 * live in four newline-separated String fields, a name list and a code list for each side. In
 * onCreate, area_search fills these fields from MyApp's saved slots, and then every id-bearing
 * cell gets this activity as its click listener. onClick either collapses or expands one of six
 * cell groups through the hiddenview methods, or adds or removes the tapped region in the matching
 * field pair and sets its CheckBox from area_has. The save button hands the fields to area_save,
 * which checks connectivity, sends them as a GET query, copies the first object of the JSON reply
 * into MyApp and calls area_search again so the labels show what was stored.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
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

/**
 * Acts as the click listener for its own buttons and table cells, so onClick receives every tap
 * and tells them apart by view id. The choice state lives in the four String fields below, not in
 * the views.
 */
public class Areainfo extends Activity implements View.OnClickListener {

	/**
	 * Static so that the static isOnline can reach a Context without a parameter. onCreate sets it
	 * to the newest instance and onDestroy sets it to null; after that, isOnline's lookup throws
	 * inside its try and reports offline.
	 */
	private static Activity AActivity;

	/**
	 * Names of the chosen C-side regions, one per line, each followed by a newline. They are kept
	 * in the same order as resultCd, so line i of both lists belongs to one region: names "A\nB\n"
	 * pair with codes "28110\n28140\n".
	 */
	String resultText = "";
	/**
	 * Codes of the chosen C-side regions, each five characters followed by "\n". area_has needs
	 * that trailing newline to match whole codes, and both onClick's default branch and
	 * area_search keep it when they rebuild the list.
	 */
	String resultCd = "";
	/**
	 * E-side counterpart of resultText, paired line by line with resultCd1.
	 */
	String resultText1 = "";
	/**
	 * E-side codes in the same newline-terminated form as resultCd. area_has reads this list for
	 * any id that does not start with "C".
	 */
	String resultCd1 = "";

	/**
	 * Builds the screen from the saved state held in MyApp. Nothing in this method fetches from
	 * the network, and the layout must be set before any findViewById below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// cmdreg saves on the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		setContentView(R.layout.areainfo);
		// isOnline reads it.
		AActivity = this;
		// Exit and save buttons. Both get this activity as listener, and onClick's first two cases
		// handle them before any region logic.
		findViewById(R.id.cmdjexit).setOnClickListener(this);
		findViewById(R.id.cmdreg).setOnClickListener(this);
		// Must run before the table loop, because the loop ticks each CheckBox from area_has,
		// which reads the four fields this call fills; called later, every box would start
		// unticked.
		area_search();
		// Every cell of the two tables that has an id (the group headers and the regions' cells)
		// answers a tap; the CheckBoxes of the saved regions are ticked.
		for (TableLayout t : new TableLayout[] { (TableLayout) findViewById(R.id.TableLayout), (TableLayout) findViewById(R.id.TableLayout1) }) {
			// Each direct child of both tables is cast to TableRow, so a non-row child placed
			// directly in either table would throw ClassCastException and abort onCreate.
			for (int i = 0; i < t.getChildCount(); i++) {
				TableRow row = (TableRow) t.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					// The id test decides which cells take taps. A cell with no id gets no
					// listener, so it can sit in a row as plain decoration without reaching
					// onClick's default branch.
					if (row.getChildAt(j).getId() != View.NO_ID)
						row.getChildAt(j).setOnClickListener(this);
					// A CheckBox's entry name such as "C281102" goes to area_has, which uses only
					// characters 1 to 5, "28110". The box is ticked when that code is in resultCd;
					// a name starting with "E" checks resultCd1 instead.
					if (row.getChildAt(j) instanceof CheckBox)
						((CheckBox) row.getChildAt(j)).setChecked(area_has(getResources().getResourceEntryName(row.getChildAt(j).getId())));
				}
			}
		}
	}

	/**
	 * Looks up the six group header cells on every tap, then dispatches on the tapped view's id:
	 * exit, save, one of six group toggles, or a region cell in the default branch. The header's
	 * own text holds the group's open or closed state, so no separate flag is kept.
	 */
	@Override
	public void onClick(View v) {

		TextView c200001view = (TextView) this.findViewById(R.id.C200001);
		TextView e200001view = (TextView) this.findViewById(R.id.E200001);
		TextView c400001view = (TextView) this.findViewById(R.id.C400001);
		TextView e400001view = (TextView) this.findViewById(R.id.E400001);
		TextView seoulcview = (TextView) this.findViewById(R.id.seoulc);
		TextView seouldview = (TextView) this.findViewById(R.id.seould);

		switch (v.getId()) {

		// Leaves without saving. Taps since the last save exist only in the four fields, so MyApp
		// still holds the lists from the last successful save.
		case R.id.cmdjexit:
			finish();
			break;

		// area_save is called synchronously here, so onClick does not return until the request
		// finishes or hits its connect and read timeouts.
		case R.id.cmdreg:

			// Passes the current field values, the saved areas as changed by taps on this screen;
			// with no area chosen, four empty strings are sent.
			area_save(resultText, resultCd, resultText1, resultCd1);

			break;

		// Header C200001 opens and closes the group drawn by i_hiddenview. Text "-" means open, so
		// a tap sets "+" and hides the cells with "H"; any other text, "+" included, sets "-" and
		// shows them with "V". Because this case comes before default, C200001 is never read as
		// region "20000".
		case R.id.C200001: {

			if (c200001view.getText().equals("-")) {
				c200001view.setText("+");

				i_hiddenview("H");
			} else {
				c200001view.setText("-");

				i_hiddenview("V");
			}
		}
			break;

		// Same toggle as C200001, for header E200001, acting on the E-side cells through
		// i_hiddenview1.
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

		// Header C400001 toggles the C41xxx cells through k_hiddenview, with the same convention:
		// "-" means open, "+" means closed.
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

		// Header E400001 toggles the E41xxx cells through k_hiddenview1, by the same "-" and "+"
		// rule.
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

		// Header seoulc toggles the C11xxx cells through s_hiddenview. Its id holds no code, so
		// only this explicit case can handle it.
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

		// Header seould toggles the E11xxx cells through s_hiddenview1.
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

		default: {
			// A region's cell: its id is C (departure) or E (destination), the region code, then
			// "", "1" (the name) or "2" (the CheckBox). A tap takes a chosen region out of its
			// list, or adds its name and code when the list holds fewer than four.
			String id = getResources().getResourceEntryName(v.getId()).substring(0, 6);
			// The first letter picks the list pair: "C" works on resultText and resultCd, anything
			// else on resultText1 and resultCd1. This matches the split that area_has makes.
			boolean dep = id.startsWith("C");
			// Splitting a newline-terminated list drops the trailing empty piece, so
			// "28110\n28140\n" gives two codes. An empty list gives one empty string, which the
			// loop below skips.
			String[] nm = (dep ? resultText : resultText1).split("\n");
			// Codes are split the same way, so cd[i] and nm[i] describe the same region as long as
			// no name contains a newline.
			String[] cd = (dep ? resultCd : resultCd1).split("\n");
			// text and code are rebuilt from scratch rather than edited in place. n counts the
			// regions kept, so the cap of four below applies to the list after the tapped region
			// is taken out.
			String text = "";
			String code = "";
			int n = 0;
			// Copies each non-empty entry except the tapped code, keeping names and codes at the
			// same index. For codes "28110\n28140\n" and a tap on C281401, id is "C28140", only
			// 28110 and its name survive, and n is 1.
			for (int i = 0; i < cd.length; i++) {
				if (!cd[i].equals("") && !cd[i].equals(id.substring(1))) {
					text = text + nm[i] + "\n";
					code = code + cd[i] + "\n";
					n++;
				}
			}
			// area_has still sees the old field here, so a region that was chosen is removed and
			// not added back. An unchosen region is appended only when fewer than four others
			// remain: tapping C28170 with 28110 and 28140 chosen gives n = 2 and appends 28170,
			// while with four others chosen the tap changes nothing.
			if (!area_has(id) && n < 4) {
				// The name comes from the region's name cell, found by adding "1" to the
				// six-character id, so "C28170" gives "C281701". getIdentifier resolves that name
				// at run time, so the layout must contain that id.
				text = text + ((TextView) findViewById(getResources().getIdentifier(id + "1", "id", getPackageName()))).getText() + "\n";
				code = code + id.substring(1) + "\n";
			}
			// Only the chosen side's pair is replaced. Next, the side's label shows the new names
			// and the "2" CheckBox is set from area_has, which now reads the updated codes, so the
			// box matches the list whether the code cell, the name cell or the box itself was
			// tapped.
			if (dep) {
				resultText = text;
				resultCd = code;
			} else {
				resultText1 = text;
				resultCd1 = code;
			}
			((TextView) findViewById(dep ? R.id.s_name : R.id.s_name1)).setText(text);
			((CheckBox) findViewById(getResources().getIdentifier(id + "2", "id", getPackageName()))).setChecked(area_has(id));
		}
			break;

		}
	}

	// Whether the region of cell id (C or E, then the code) is in resultCd or resultCd1.
	private boolean area_has(String id) {
		// The list gets a leading newline so that every code, the first included, is wrapped in
		// newlines and matched whole: "\n28110\n28140\n" contains "\n28140\n" but not "\n2814\n".
		// The id must be at least six characters, a letter plus a five-character code; a seventh
		// character, as in "C281102", is ignored.
		return ("\n" + (id.startsWith("C") ? resultCd : resultCd1)).contains("\n" + id.substring(1, 6) + "\n");
	}

	// Online when either wifi or mobile data is connected or connecting.
	private static boolean isOnline() {

		// Never changed from false, so the final return reports offline. The method answers true
		// only from the two early returns.
		boolean mobileCon = false;

		try {

			// A null AActivity (after onDestroy) or a null NetworkInfo from getNetworkInfo becomes
			// a NullPointerException caught below, so the method reports offline instead of
			// throwing.
			ConnectivityManager cm = (ConnectivityManager) AActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Wifi is checked first; when it is connected or connecting, the mobile state is never
			// read.
			NetworkInfo.State wifi = cm.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();

			// CONNECTING counts as online, so the request below can still fail and end in the
			// catch around it.
			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {
				return true;
			}

			// The mobile state is read only when wifi is neither connected nor connecting.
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
	 * Sends both lists to the server and replaces MyApp's saved slots with the server's answer.
	 * The parameters shadow the fields of the same names, so the newline-to-caret rewrite below
	 * changes only these copies and the fields keep their newline form for area_has. Nothing
	 * changes when offline, on a request failure, or on a reply that is not a JSON array; MyApp
	 * and the labels change only when the reply's first object holds all sixteen keys.
	 */
	public void area_save(String resultText, String resultCd,
			String resultText1, String resultCd1) {

		// The connectivity test comes before any encoding or request, so an offline tap only shows
		// a long toast and leaves the fields and MyApp as they were.
		if (!isOnline()) {

			CharSequence strNotConnect = "네트워크 미접속 ";
			Toast toast = Toast.makeText(getApplicationContext(),
					strNotConnect, Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		// F_CD, F_TEXT, F_CD1 and F_TEXT1 carry the URL-encoded request lists. The sixteen F_CDS,
		// F_CDE, F_CDSNM and F_CDENM values receive the reply's four code slots and four name
		// slots per side.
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

		// Newlines are swapped for "^" so each list travels as one query value with its entries
		// still separable: "28110\n28140\n" becomes "28110^28140^", keeping the trailing
		// separator.
		resultText = resultText.replace("\n", "^");

		resultText1 = resultText1.replace("\n", "^");

		resultCd = resultCd.replace("\n", "^");

		resultCd1 = resultCd1.replace("\n", "^");

		try {
			// URLEncoder turns "^" into "%5E", spaces into "+" and non-ASCII name characters into
			// UTF-8 percent escapes, so "28110^28140^" is sent as "28110%5E28140%5E". Encoding
			// also keeps a name containing "&" or "=" from splitting the query.
			F_TEXT = URLEncoder.encode(resultText, "utf-8");

			F_TEXT1 = URLEncoder.encode(resultText1, "utf-8");

			F_CD = URLEncoder.encode(resultCd, "utf-8");

			F_CD1 = URLEncoder.encode(resultCd1, "utf-8");

		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice;
			// if it were, all four lists would be sent empty.
			F_TEXT = "";
			F_TEXT1 = "";
			F_CD = "";
			F_CD1 = "";
		}

		// Collects the reply body. It stays empty when the status is not 200, and the empty string
		// then fails to parse as a JSON array, so such a reply ends the save silently at the
		// JSONException catch.
		StringBuilder jsonHtml = new StringBuilder();

		HttpURLConnection conn = null;

		// The cast requires the application class to be MyApp; get_my_seq must not return null, or
		// toString throws and the catch below ends the save.
		MyApp myApp = (MyApp) getApplicationContext();

		try {
			// A GET request: seq is the value MyApp's get_my_seq returns. Cd and Text carry the
			// C-side code and name lists, and Cd1 and Text1 the E-side lists, each pair in
			// matching order.
			URL url = new URL(
					"http://app-server.example/admin/metro/kisaareasave.asp?seq="
							+ myApp.get_my_seq().toString() + "&Cd="
							+ F_CD + "&Text=" + F_TEXT + "&Cd1=" + F_CD1 + "&Text1=" + F_TEXT1);

			// openConnection only prepares the request. The network exchange happens at
			// getResponseCode, after the timeouts and the cache setting are in place.
			conn = (HttpURLConnection) url.openConnection();
			if (conn != null) {

				// The connect and the read are each limited to 5000 ms, so a slow reply holds
				// the calling thread no longer.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				// Caching is off so a save is never answered from a stored earlier reply.
				conn.setUseCaches(false);
				// Only a 200 response is read. Any other status leaves jsonHtml empty, which the
				// parse step treats as no result.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						// Lines are rejoined with "\n", which JSON parsing treats as whitespace,
						// so a body spread over several lines parses the same.
						jsonHtml.append(line + "\n");
					}
					br.close();
				}
				// Reached on both the 200 and the non-200 path, so the connection is released
				// before parsing starts.
				conn.disconnect();
			}
		} catch (Exception ex) {
			// Any network or URL failure ends the save with no change to stored results, and the
			// driver is told.
			Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
			return;
		}

		JSONArray jsonArray = null;
		JSONObject oj = null;

		// An empty string here, as after a non-200 reply, or any non-JSON text makes the JSONArray
		// constructor throw, and the empty catch at the end leaves all state as it was.
		String resultData = jsonHtml.toString();

		try {

			jsonArray = new JSONArray(resultData);

			// An empty array is accepted and changes nothing.
			if (jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {

					oj = jsonArray.getJSONObject(i);

					// Only element 0 is used; any later elements are fetched by the loop but never
					// read.
					if (i == 0) {
						// All sixteen values are read before the first setter runs. A reply
						// missing any key therefore throws JSONException here, and MyApp keeps its
						// old slots instead of getting a mix of old and new values.
						F_CDS1 = oj.getString("F_KISA_RESULTCDS1").toString();
						F_CDS2 = oj.getString("F_KISA_RESULTCDS2").toString();
						F_CDS3 = oj.getString("F_KISA_RESULTCDS3").toString();
						F_CDS4 = oj.getString("F_KISA_RESULTCDS4").toString();

						F_CDE1 = oj.getString("F_KISA_RESULTCDE1").toString();
						F_CDE2 = oj.getString("F_KISA_RESULTCDE2").toString();
						F_CDE3 = oj.getString("F_KISA_RESULTCDE3").toString();
						F_CDE4 = oj.getString("F_KISA_RESULTCDE4").toString();

						// The NM keys hold the names that pair with the code keys above: slot n of
						// CDSNM goes with slot n of CDS, and slot n of CDENM with slot n of CDE.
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

						// These setters write the MyApp slots that area_search reads. They run
						// only after every read above has succeeded.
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

						// area_search rebuilds the four fields and both name labels from the slots
						// just stored, so the screen shows what the server returned rather than
						// what was sent, and a slot with an empty name is dropped. It does not
						// touch the CheckBoxes, which keep the state onClick gave them.
						area_search();

					}
				}
			} 
		} catch (JSONException e) {

		}

	}

	/**
	 * Collapses the C28xxx group under header C200001 when given "H", and expands it for any other
	 * value, by setting each listed cell to GONE or VISIBLE. GONE takes the cell out of layout, so
	 * a hidden cell takes no space in its row. The header is not in the list and stays tappable,
	 * and any region cell missing from the list stays visible when the group closes.
	 */
	private void i_hiddenview(String gbn) {

		// Each region contributes three cells: the six-character code cell, its name cell ending
		// in "1" and its CheckBox ending in "2". All three share the first six characters that
		// onClick's default branch keys on.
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

		// The "2" views are CheckBoxes. The TextView cast still works because CheckBox is a
		// TextView subclass, and only setVisibility is called on them.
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

		// Any string other than exactly "H" shows the cells; onClick passes "V" for that.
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
	 * E-side twin of i_hiddenview for header E200001: the same region codes with an "E" prefix,
	 * hidden on "H" and shown on any other value. The header itself is not listed, so it stays
	 * visible.
	 */
	private void i_hiddenview1(String gbn) {

		// Each id listed must exist in the current layout, because findViewById returns null for
		// an absent id and the setVisibility calls below would then throw.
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

		// "H" arrives when E200001 showed "-" at the time of the tap; the else branch runs for
		// "V".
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


    // "H" hides all of these labels, any other value shows them again.
    private void k_hiddenview(String k_h_v) {
        // Cells of the C41xxx group toggled by header C400001: first each code cell, then each
        // name cell ending in "1", then each CheckBox ending in "2". The header is not among them
        // and stays tappable. A new region here needs its cells added to all three runs and to
        // both branches below.
        TextView c41111 =(TextView)findViewById(R.id.C41111);
	TextView c41113 =(TextView)findViewById(R.id.C41113);
	TextView c41115 =(TextView)findViewById(R.id.C41115);
	TextView c41117 =(TextView)findViewById(R.id.C41117);
	TextView c41131 =(TextView)findViewById(R.id.C41131);
	TextView c41133 =(TextView)findViewById(R.id.C41133);
	TextView c41135 =(TextView)findViewById(R.id.C41135);
	TextView c41150 =(TextView)findViewById(R.id.C41150);
	TextView c41171 =(TextView)findViewById(R.id.C41171);
	TextView c41173 =(TextView)findViewById(R.id.C41173);
	TextView c41195 =(TextView)findViewById(R.id.C41195);
	TextView c41197 =(TextView)findViewById(R.id.C41197);
	TextView c41199 =(TextView)findViewById(R.id.C41199);
	TextView c41210 =(TextView)findViewById(R.id.C41210);
	TextView c41220 =(TextView)findViewById(R.id.C41220);
	TextView c41250 =(TextView)findViewById(R.id.C41250);
	TextView c41271 =(TextView)findViewById(R.id.C41271);
	TextView c41273 =(TextView)findViewById(R.id.C41273);
	TextView c41281 =(TextView)findViewById(R.id.C41281);
	TextView c41285 =(TextView)findViewById(R.id.C41285);
	TextView c41287 =(TextView)findViewById(R.id.C41287);
	TextView c41290 =(TextView)findViewById(R.id.C41290);
	TextView c41310 =(TextView)findViewById(R.id.C41310);
	TextView c41360 =(TextView)findViewById(R.id.C41360);
	TextView c41370 =(TextView)findViewById(R.id.C41370);
	TextView c41390 =(TextView)findViewById(R.id.C41390);
	TextView c41410 =(TextView)findViewById(R.id.C41410);
	TextView c41430 =(TextView)findViewById(R.id.C41430);
	TextView c41450 =(TextView)findViewById(R.id.C41450);
	TextView c41461 =(TextView)findViewById(R.id.C41461);
	TextView c41463 =(TextView)findViewById(R.id.C41463);
	TextView c41465 =(TextView)findViewById(R.id.C41465);
	TextView c41480 =(TextView)findViewById(R.id.C41480);
	TextView c41500 =(TextView)findViewById(R.id.C41500);
	TextView c41550 =(TextView)findViewById(R.id.C41550);
	TextView c41570 =(TextView)findViewById(R.id.C41570);
	TextView c41590 =(TextView)findViewById(R.id.C41590);
	TextView c41610 =(TextView)findViewById(R.id.C41610);
	TextView c41630 =(TextView)findViewById(R.id.C41630);
	TextView c41650 =(TextView)findViewById(R.id.C41650);
	TextView c41670 =(TextView)findViewById(R.id.C41670);
	TextView c41800 =(TextView)findViewById(R.id.C41800);
	TextView c41820 =(TextView)findViewById(R.id.C41820);
	TextView c41830 =(TextView)findViewById(R.id.C41830);
	// Name cells: code plus "1". These are the cells onClick reads a region's name from when it
	// adds that region to resultText.
	TextView c411111 =(TextView)findViewById(R.id.C411111);
	TextView c411131 =(TextView)findViewById(R.id.C411131);
	TextView c411151 =(TextView)findViewById(R.id.C411151);
	TextView c411171 =(TextView)findViewById(R.id.C411171);
	TextView c411311 =(TextView)findViewById(R.id.C411311);
	TextView c411331 =(TextView)findViewById(R.id.C411331);
	TextView c411351 =(TextView)findViewById(R.id.C411351);
	TextView c411501 =(TextView)findViewById(R.id.C411501);
	TextView c411711 =(TextView)findViewById(R.id.C411711);
	TextView c411731 =(TextView)findViewById(R.id.C411731);
	TextView c411951 =(TextView)findViewById(R.id.C411951);
	TextView c411971 =(TextView)findViewById(R.id.C411971);
	TextView c411991 =(TextView)findViewById(R.id.C411991);
	TextView c412101 =(TextView)findViewById(R.id.C412101);
	TextView c412201 =(TextView)findViewById(R.id.C412201);
	TextView c412501 =(TextView)findViewById(R.id.C412501);
	TextView c412711 =(TextView)findViewById(R.id.C412711);
	TextView c412731 =(TextView)findViewById(R.id.C412731);
	TextView c412811 =(TextView)findViewById(R.id.C412811);
	TextView c412851 =(TextView)findViewById(R.id.C412851);
	TextView c412871 =(TextView)findViewById(R.id.C412871);
	TextView c412901 =(TextView)findViewById(R.id.C412901);
	TextView c413101 =(TextView)findViewById(R.id.C413101);
	TextView c413601 =(TextView)findViewById(R.id.C413601);
	TextView c413701 =(TextView)findViewById(R.id.C413701);
	TextView c413901 =(TextView)findViewById(R.id.C413901);
	TextView c414101 =(TextView)findViewById(R.id.C414101);
	TextView c414301 =(TextView)findViewById(R.id.C414301);
	TextView c414501 =(TextView)findViewById(R.id.C414501);
	TextView c414611 =(TextView)findViewById(R.id.C414611);
	TextView c414631 =(TextView)findViewById(R.id.C414631);
	TextView c414651 =(TextView)findViewById(R.id.C414651);
	TextView c414801 =(TextView)findViewById(R.id.C414801);
	TextView c415001 =(TextView)findViewById(R.id.C415001);
	TextView c415501 =(TextView)findViewById(R.id.C415501);
	TextView c415701 =(TextView)findViewById(R.id.C415701);
	TextView c415901 =(TextView)findViewById(R.id.C415901);
	TextView c416101 =(TextView)findViewById(R.id.C416101);
	TextView c416301 =(TextView)findViewById(R.id.C416301);
	TextView c416501 =(TextView)findViewById(R.id.C416501);
	TextView c416701 =(TextView)findViewById(R.id.C416701);
	TextView c418001 =(TextView)findViewById(R.id.C418001);
	TextView c418201 =(TextView)findViewById(R.id.C418201);
	TextView c418301 =(TextView)findViewById(R.id.C418301);
	// CheckBox cells: code plus "2". They are read as TextView because only visibility is set,
	// which a CheckBox supports as a TextView subclass.
	TextView c411112 =(TextView)findViewById(R.id.C411112);
	TextView c411132 =(TextView)findViewById(R.id.C411132);
	TextView c411152 =(TextView)findViewById(R.id.C411152);
	TextView c411172 =(TextView)findViewById(R.id.C411172);
	TextView c411312 =(TextView)findViewById(R.id.C411312);
	TextView c411332 =(TextView)findViewById(R.id.C411332);
	TextView c411352 =(TextView)findViewById(R.id.C411352);
	TextView c411502 =(TextView)findViewById(R.id.C411502);
	TextView c411712 =(TextView)findViewById(R.id.C411712);
	TextView c411732 =(TextView)findViewById(R.id.C411732);
	TextView c411952 =(TextView)findViewById(R.id.C411952);
	TextView c411972 =(TextView)findViewById(R.id.C411972);
	TextView c411992 =(TextView)findViewById(R.id.C411992);
	TextView c412102 =(TextView)findViewById(R.id.C412102);
	TextView c412202 =(TextView)findViewById(R.id.C412202);
	TextView c412502 =(TextView)findViewById(R.id.C412502);
	TextView c412712 =(TextView)findViewById(R.id.C412712);
	TextView c412732 =(TextView)findViewById(R.id.C412732);
	TextView c412812 =(TextView)findViewById(R.id.C412812);
	TextView c412852 =(TextView)findViewById(R.id.C412852);
	TextView c412872 =(TextView)findViewById(R.id.C412872);
	TextView c412902 =(TextView)findViewById(R.id.C412902);
	TextView c413102 =(TextView)findViewById(R.id.C413102);
	TextView c413602 =(TextView)findViewById(R.id.C413602);
	TextView c413702 =(TextView)findViewById(R.id.C413702);
	TextView c413902 =(TextView)findViewById(R.id.C413902);
	TextView c414102 =(TextView)findViewById(R.id.C414102);
	TextView c414302 =(TextView)findViewById(R.id.C414302);
	TextView c414502 =(TextView)findViewById(R.id.C414502);
	TextView c414612 =(TextView)findViewById(R.id.C414612);
	TextView c414632 =(TextView)findViewById(R.id.C414632);
	TextView c414652 =(TextView)findViewById(R.id.C414652);
	TextView c414802 =(TextView)findViewById(R.id.C414802);
	TextView c415002 =(TextView)findViewById(R.id.C415002);
	TextView c415502 =(TextView)findViewById(R.id.C415502);
	TextView c415702 =(TextView)findViewById(R.id.C415702);
	TextView c415902 =(TextView)findViewById(R.id.C415902);
	TextView c416102 =(TextView)findViewById(R.id.C416102);
	TextView c416302 =(TextView)findViewById(R.id.C416302);
	TextView c416502 =(TextView)findViewById(R.id.C416502);
	TextView c416702 =(TextView)findViewById(R.id.C416702);
	TextView c418002 =(TextView)findViewById(R.id.C418002);
	TextView c418202 =(TextView)findViewById(R.id.C418202);
	TextView c418302 =(TextView)findViewById(R.id.C418302);

	// This branch sets the cells to GONE, and the else branch sets the same cells back to VISIBLE,
	// so the next tap on the header undoes this one.
	if (k_h_v.equals("H")) {
	c41111.setVisibility(View.GONE);
c41113.setVisibility(View.GONE);
c41115.setVisibility(View.GONE);
c41117.setVisibility(View.GONE);
c41131.setVisibility(View.GONE);
c41133.setVisibility(View.GONE);
c41135.setVisibility(View.GONE);
c41150.setVisibility(View.GONE);
c41171.setVisibility(View.GONE);
c41173.setVisibility(View.GONE);
c41195.setVisibility(View.GONE);
c41197.setVisibility(View.GONE);
c41199.setVisibility(View.GONE);
c41210.setVisibility(View.GONE);
c41220.setVisibility(View.GONE);
c41250.setVisibility(View.GONE);
c41271.setVisibility(View.GONE);
c41273.setVisibility(View.GONE);
c41281.setVisibility(View.GONE);
c41285.setVisibility(View.GONE);
c41287.setVisibility(View.GONE);
c41290.setVisibility(View.GONE);
c41310.setVisibility(View.GONE);
c41360.setVisibility(View.GONE);
c41370.setVisibility(View.GONE);
c41390.setVisibility(View.GONE);
c41410.setVisibility(View.GONE);
c41430.setVisibility(View.GONE);
c41450.setVisibility(View.GONE);
c41461.setVisibility(View.GONE);
c41463.setVisibility(View.GONE);
c41465.setVisibility(View.GONE);
c41480.setVisibility(View.GONE);
c41500.setVisibility(View.GONE);
c41550.setVisibility(View.GONE);
c41570.setVisibility(View.GONE);
c41590.setVisibility(View.GONE);
c41610.setVisibility(View.GONE);
c41630.setVisibility(View.GONE);
c41650.setVisibility(View.GONE);
c41670.setVisibility(View.GONE);
c41800.setVisibility(View.GONE);
c41820.setVisibility(View.GONE);
c41830.setVisibility(View.GONE);
c411111.setVisibility(View.GONE);
c411131.setVisibility(View.GONE);
c411151.setVisibility(View.GONE);
c411171.setVisibility(View.GONE);
c411311.setVisibility(View.GONE);
c411331.setVisibility(View.GONE);
c411351.setVisibility(View.GONE);
c411501.setVisibility(View.GONE);
c411711.setVisibility(View.GONE);
c411731.setVisibility(View.GONE);
c411951.setVisibility(View.GONE);
c411971.setVisibility(View.GONE);
c411991.setVisibility(View.GONE);
c412101.setVisibility(View.GONE);
c412201.setVisibility(View.GONE);
c412501.setVisibility(View.GONE);
c412711.setVisibility(View.GONE);
c412731.setVisibility(View.GONE);
c412811.setVisibility(View.GONE);
c412851.setVisibility(View.GONE);
c412871.setVisibility(View.GONE);
c412901.setVisibility(View.GONE);
c413101.setVisibility(View.GONE);
c413601.setVisibility(View.GONE);
c413701.setVisibility(View.GONE);
c413901.setVisibility(View.GONE);
c414101.setVisibility(View.GONE);
c414301.setVisibility(View.GONE);
c414501.setVisibility(View.GONE);
c414611.setVisibility(View.GONE);
c414631.setVisibility(View.GONE);
c414651.setVisibility(View.GONE);
c414801.setVisibility(View.GONE);
c415001.setVisibility(View.GONE);
c415501.setVisibility(View.GONE);
c415701.setVisibility(View.GONE);
c415901.setVisibility(View.GONE);
c416101.setVisibility(View.GONE);
c416301.setVisibility(View.GONE);
c416501.setVisibility(View.GONE);
c416701.setVisibility(View.GONE);
c418001.setVisibility(View.GONE);
c418201.setVisibility(View.GONE);
c418301.setVisibility(View.GONE);
c411112.setVisibility(View.GONE);
c411132.setVisibility(View.GONE);
c411152.setVisibility(View.GONE);
c411172.setVisibility(View.GONE);
c411312.setVisibility(View.GONE);
c411332.setVisibility(View.GONE);
c411352.setVisibility(View.GONE);
c411502.setVisibility(View.GONE);
c411712.setVisibility(View.GONE);
c411732.setVisibility(View.GONE);
c411952.setVisibility(View.GONE);
c411972.setVisibility(View.GONE);
c411992.setVisibility(View.GONE);
c412102.setVisibility(View.GONE);
c412202.setVisibility(View.GONE);
c412502.setVisibility(View.GONE);
c412712.setVisibility(View.GONE);
c412732.setVisibility(View.GONE);
c412812.setVisibility(View.GONE);
c412852.setVisibility(View.GONE);
c412872.setVisibility(View.GONE);
c412902.setVisibility(View.GONE);
c413102.setVisibility(View.GONE);
c413602.setVisibility(View.GONE);
c413702.setVisibility(View.GONE);
c413902.setVisibility(View.GONE);
c414102.setVisibility(View.GONE);
c414302.setVisibility(View.GONE);
c414502.setVisibility(View.GONE);
c414612.setVisibility(View.GONE);
c414632.setVisibility(View.GONE);
c414652.setVisibility(View.GONE);
c414802.setVisibility(View.GONE);
c415002.setVisibility(View.GONE);
c415502.setVisibility(View.GONE);
c415702.setVisibility(View.GONE);
c415902.setVisibility(View.GONE);
c416102.setVisibility(View.GONE);
c416302.setVisibility(View.GONE);
c416502.setVisibility(View.GONE);
c416702.setVisibility(View.GONE);
c418002.setVisibility(View.GONE);
c418202.setVisibility(View.GONE);
c418302.setVisibility(View.GONE);

	} else {
	c41111.setVisibility(View.VISIBLE);
c41113.setVisibility(View.VISIBLE);
c41115.setVisibility(View.VISIBLE);
c41117.setVisibility(View.VISIBLE);
c41131.setVisibility(View.VISIBLE);
c41133.setVisibility(View.VISIBLE);
c41135.setVisibility(View.VISIBLE);
c41150.setVisibility(View.VISIBLE);
c41171.setVisibility(View.VISIBLE);
c41173.setVisibility(View.VISIBLE);
c41195.setVisibility(View.VISIBLE);
c41197.setVisibility(View.VISIBLE);
c41199.setVisibility(View.VISIBLE);
c41210.setVisibility(View.VISIBLE);
c41220.setVisibility(View.VISIBLE);
c41250.setVisibility(View.VISIBLE);
c41271.setVisibility(View.VISIBLE);
c41273.setVisibility(View.VISIBLE);
c41281.setVisibility(View.VISIBLE);
c41285.setVisibility(View.VISIBLE);
c41287.setVisibility(View.VISIBLE);
c41290.setVisibility(View.VISIBLE);
c41310.setVisibility(View.VISIBLE);
c41360.setVisibility(View.VISIBLE);
c41370.setVisibility(View.VISIBLE);
c41390.setVisibility(View.VISIBLE);
c41410.setVisibility(View.VISIBLE);
c41430.setVisibility(View.VISIBLE);
c41450.setVisibility(View.VISIBLE);
c41461.setVisibility(View.VISIBLE);
c41463.setVisibility(View.VISIBLE);
c41465.setVisibility(View.VISIBLE);
c41480.setVisibility(View.VISIBLE);
c41500.setVisibility(View.VISIBLE);
c41550.setVisibility(View.VISIBLE);
c41570.setVisibility(View.VISIBLE);
c41590.setVisibility(View.VISIBLE);
c41610.setVisibility(View.VISIBLE);
c41630.setVisibility(View.VISIBLE);
c41650.setVisibility(View.VISIBLE);
c41670.setVisibility(View.VISIBLE);
c41800.setVisibility(View.VISIBLE);
c41820.setVisibility(View.VISIBLE);
c41830.setVisibility(View.VISIBLE);
c411111.setVisibility(View.VISIBLE);
c411131.setVisibility(View.VISIBLE);
c411151.setVisibility(View.VISIBLE);
c411171.setVisibility(View.VISIBLE);
c411311.setVisibility(View.VISIBLE);
c411331.setVisibility(View.VISIBLE);
c411351.setVisibility(View.VISIBLE);
c411501.setVisibility(View.VISIBLE);
c411711.setVisibility(View.VISIBLE);
c411731.setVisibility(View.VISIBLE);
c411951.setVisibility(View.VISIBLE);
c411971.setVisibility(View.VISIBLE);
c411991.setVisibility(View.VISIBLE);
c412101.setVisibility(View.VISIBLE);
c412201.setVisibility(View.VISIBLE);
c412501.setVisibility(View.VISIBLE);
c412711.setVisibility(View.VISIBLE);
c412731.setVisibility(View.VISIBLE);
c412811.setVisibility(View.VISIBLE);
c412851.setVisibility(View.VISIBLE);
c412871.setVisibility(View.VISIBLE);
c412901.setVisibility(View.VISIBLE);
c413101.setVisibility(View.VISIBLE);
c413601.setVisibility(View.VISIBLE);
c413701.setVisibility(View.VISIBLE);
c413901.setVisibility(View.VISIBLE);
c414101.setVisibility(View.VISIBLE);
c414301.setVisibility(View.VISIBLE);
c414501.setVisibility(View.VISIBLE);
c414611.setVisibility(View.VISIBLE);
c414631.setVisibility(View.VISIBLE);
c414651.setVisibility(View.VISIBLE);
c414801.setVisibility(View.VISIBLE);
c415001.setVisibility(View.VISIBLE);
c415501.setVisibility(View.VISIBLE);
c415701.setVisibility(View.VISIBLE);
c415901.setVisibility(View.VISIBLE);
c416101.setVisibility(View.VISIBLE);
c416301.setVisibility(View.VISIBLE);
c416501.setVisibility(View.VISIBLE);
c416701.setVisibility(View.VISIBLE);
c418001.setVisibility(View.VISIBLE);
c418201.setVisibility(View.VISIBLE);
c418301.setVisibility(View.VISIBLE);
c411112.setVisibility(View.VISIBLE);
c411132.setVisibility(View.VISIBLE);
c411152.setVisibility(View.VISIBLE);
c411172.setVisibility(View.VISIBLE);
c411312.setVisibility(View.VISIBLE);
c411332.setVisibility(View.VISIBLE);
c411352.setVisibility(View.VISIBLE);
c411502.setVisibility(View.VISIBLE);
c411712.setVisibility(View.VISIBLE);
c411732.setVisibility(View.VISIBLE);
c411952.setVisibility(View.VISIBLE);
c411972.setVisibility(View.VISIBLE);
c411992.setVisibility(View.VISIBLE);
c412102.setVisibility(View.VISIBLE);
c412202.setVisibility(View.VISIBLE);
c412502.setVisibility(View.VISIBLE);
c412712.setVisibility(View.VISIBLE);
c412732.setVisibility(View.VISIBLE);
c412812.setVisibility(View.VISIBLE);
c412852.setVisibility(View.VISIBLE);
c412872.setVisibility(View.VISIBLE);
c412902.setVisibility(View.VISIBLE);
c413102.setVisibility(View.VISIBLE);
c413602.setVisibility(View.VISIBLE);
c413702.setVisibility(View.VISIBLE);
c413902.setVisibility(View.VISIBLE);
c414102.setVisibility(View.VISIBLE);
c414302.setVisibility(View.VISIBLE);
c414502.setVisibility(View.VISIBLE);
c414612.setVisibility(View.VISIBLE);
c414632.setVisibility(View.VISIBLE);
c414652.setVisibility(View.VISIBLE);
c414802.setVisibility(View.VISIBLE);
c415002.setVisibility(View.VISIBLE);
c415502.setVisibility(View.VISIBLE);
c415702.setVisibility(View.VISIBLE);
c415902.setVisibility(View.VISIBLE);
c416102.setVisibility(View.VISIBLE);
c416302.setVisibility(View.VISIBLE);
c416502.setVisibility(View.VISIBLE);
c416702.setVisibility(View.VISIBLE);
c418002.setVisibility(View.VISIBLE);
c418202.setVisibility(View.VISIBLE);
c418302.setVisibility(View.VISIBLE);

	}
   }
    // "H" hides all of these text views; any other value shows them again.
    private void k_hiddenview1(String gbn) {
        // E-side twin of k_hiddenview's lookups, for header E400001: code cells first, then name
        // cells ending in "1", then CheckBoxes ending in "2".
        TextView e41111 = (TextView) findViewById(R.id.E41111);
        TextView e41113 = (TextView) findViewById(R.id.E41113);
        TextView e41115 = (TextView) findViewById(R.id.E41115);
        TextView e41117 = (TextView) findViewById(R.id.E41117);
        TextView e41131 = (TextView) findViewById(R.id.E41131);
        TextView e41133 = (TextView) findViewById(R.id.E41133);
        TextView e41135 = (TextView) findViewById(R.id.E41135);
        TextView e41150 = (TextView) findViewById(R.id.E41150);
        TextView e41171 = (TextView) findViewById(R.id.E41171);
        TextView e41173 = (TextView) findViewById(R.id.E41173);
        TextView e41195 = (TextView) findViewById(R.id.E41195);
        TextView e41197 = (TextView) findViewById(R.id.E41197);
        TextView e41199 = (TextView) findViewById(R.id.E41199);
        TextView e41210 = (TextView) findViewById(R.id.E41210);
        TextView e41220 = (TextView) findViewById(R.id.E41220);
        TextView e41250 = (TextView) findViewById(R.id.E41250);
        TextView e41271 = (TextView) findViewById(R.id.E41271);
        TextView e41273 = (TextView) findViewById(R.id.E41273);
        TextView e41281 = (TextView) findViewById(R.id.E41281);
        TextView e41285 = (TextView) findViewById(R.id.E41285);
        TextView e41287 = (TextView) findViewById(R.id.E41287);
        TextView e41290 = (TextView) findViewById(R.id.E41290);
        TextView e41310 = (TextView) findViewById(R.id.E41310);
        TextView e41360 = (TextView) findViewById(R.id.E41360);
        TextView e41370 = (TextView) findViewById(R.id.E41370);
        TextView e41390 = (TextView) findViewById(R.id.E41390);
        TextView e41410 = (TextView) findViewById(R.id.E41410);
        TextView e41430 = (TextView) findViewById(R.id.E41430);
        TextView e41450 = (TextView) findViewById(R.id.E41450);
        TextView e41461 = (TextView) findViewById(R.id.E41461);
        TextView e41463 = (TextView) findViewById(R.id.E41463);
        TextView e41465 = (TextView) findViewById(R.id.E41465);
        TextView e41480 = (TextView) findViewById(R.id.E41480);
        TextView e41500 = (TextView) findViewById(R.id.E41500);
        TextView e41550 = (TextView) findViewById(R.id.E41550);
        TextView e41570 = (TextView) findViewById(R.id.E41570);
        TextView e41590 = (TextView) findViewById(R.id.E41590);
        TextView e41610 = (TextView) findViewById(R.id.E41610);
        TextView e41630 = (TextView) findViewById(R.id.E41630);
        TextView e41650 = (TextView) findViewById(R.id.E41650);
        TextView e41670 = (TextView) findViewById(R.id.E41670);
        TextView e41800 = (TextView) findViewById(R.id.E41800);
        TextView e41820 = (TextView) findViewById(R.id.E41820);
        TextView e41830 = (TextView) findViewById(R.id.E41830);

        // Name cells, code plus "1", in the same order as the code cells above.
        TextView e411111 = (TextView) findViewById(R.id.E411111);
        TextView e411131 = (TextView) findViewById(R.id.E411131);
        TextView e411151 = (TextView) findViewById(R.id.E411151);
        TextView e411171 = (TextView) findViewById(R.id.E411171);
        TextView e411311 = (TextView) findViewById(R.id.E411311);
        TextView e411331 = (TextView) findViewById(R.id.E411331);
        TextView e411351 = (TextView) findViewById(R.id.E411351);
        TextView e411501 = (TextView) findViewById(R.id.E411501);
        TextView e411711 = (TextView) findViewById(R.id.E411711);
        TextView e411731 = (TextView) findViewById(R.id.E411731);
        TextView e411951 = (TextView) findViewById(R.id.E411951);
        TextView e411971 = (TextView) findViewById(R.id.E411971);
        TextView e411991 = (TextView) findViewById(R.id.E411991);
        TextView e412101 = (TextView) findViewById(R.id.E412101);
        TextView e412201 = (TextView) findViewById(R.id.E412201);
        TextView e412501 = (TextView) findViewById(R.id.E412501);
        TextView e412711 = (TextView) findViewById(R.id.E412711);
        TextView e412731 = (TextView) findViewById(R.id.E412731);
        TextView e412811 = (TextView) findViewById(R.id.E412811);
        TextView e412851 = (TextView) findViewById(R.id.E412851);
        TextView e412871 = (TextView) findViewById(R.id.E412871);
        TextView e412901 = (TextView) findViewById(R.id.E412901);
        TextView e413101 = (TextView) findViewById(R.id.E413101);
        TextView e413601 = (TextView) findViewById(R.id.E413601);
        TextView e413701 = (TextView) findViewById(R.id.E413701);
        TextView e413901 = (TextView) findViewById(R.id.E413901);
        TextView e414101 = (TextView) findViewById(R.id.E414101);
        TextView e414301 = (TextView) findViewById(R.id.E414301);
        TextView e414501 = (TextView) findViewById(R.id.E414501);
        TextView e414611 = (TextView) findViewById(R.id.E414611);
        TextView e414631 = (TextView) findViewById(R.id.E414631);
        TextView e414651 = (TextView) findViewById(R.id.E414651);
        TextView e414801 = (TextView) findViewById(R.id.E414801);
        TextView e415001 = (TextView) findViewById(R.id.E415001);
        TextView e415501 = (TextView) findViewById(R.id.E415501);
        TextView e415701 = (TextView) findViewById(R.id.E415701);
        TextView e415901 = (TextView) findViewById(R.id.E415901);
        TextView e416101 = (TextView) findViewById(R.id.E416101);
        TextView e416301 = (TextView) findViewById(R.id.E416301);
        TextView e416501 = (TextView) findViewById(R.id.E416501);
        TextView e416701 = (TextView) findViewById(R.id.E416701);
        TextView e418001 = (TextView) findViewById(R.id.E418001);
        TextView e418201 = (TextView) findViewById(R.id.E418201);
        TextView e418301 = (TextView) findViewById(R.id.E418301);

        // CheckBox cells, code plus "2", read as TextView because only setVisibility is used on
        // them.
        TextView e411112 = (TextView) findViewById(R.id.E411112);
        TextView e411132 = (TextView) findViewById(R.id.E411132);
        TextView e411152 = (TextView) findViewById(R.id.E411152);
        TextView e411172 = (TextView) findViewById(R.id.E411172);
        TextView e411312 = (TextView) findViewById(R.id.E411312);
        TextView e411332 = (TextView) findViewById(R.id.E411332);
        TextView e411352 = (TextView) findViewById(R.id.E411352);
        TextView e411502 = (TextView) findViewById(R.id.E411502);
        TextView e411712 = (TextView) findViewById(R.id.E411712);
        TextView e411732 = (TextView) findViewById(R.id.E411732);
        TextView e411952 = (TextView) findViewById(R.id.E411952);
        TextView e411972 = (TextView) findViewById(R.id.E411972);
        TextView e411992 = (TextView) findViewById(R.id.E411992);
        TextView e412102 = (TextView) findViewById(R.id.E412102);
        TextView e412202 = (TextView) findViewById(R.id.E412202);
        TextView e412502 = (TextView) findViewById(R.id.E412502);
        TextView e412712 = (TextView) findViewById(R.id.E412712);
        TextView e412732 = (TextView) findViewById(R.id.E412732);
        TextView e412812 = (TextView) findViewById(R.id.E412812);
        TextView e412852 = (TextView) findViewById(R.id.E412852);
        TextView e412872 = (TextView) findViewById(R.id.E412872);
        TextView e412902 = (TextView) findViewById(R.id.E412902);
        TextView e413102 = (TextView) findViewById(R.id.E413102);
        TextView e413602 = (TextView) findViewById(R.id.E413602);
        TextView e413702 = (TextView) findViewById(R.id.E413702);
        TextView e413902 = (TextView) findViewById(R.id.E413902);
        TextView e414102 = (TextView) findViewById(R.id.E414102);
        TextView e414302 = (TextView) findViewById(R.id.E414302);
        TextView e414502 = (TextView) findViewById(R.id.E414502);
        TextView e414612 = (TextView) findViewById(R.id.E414612);
        TextView e414632 = (TextView) findViewById(R.id.E414632);
        TextView e414652 = (TextView) findViewById(R.id.E414652);
        TextView e414802 = (TextView) findViewById(R.id.E414802);
        TextView e415002 = (TextView) findViewById(R.id.E415002);
        TextView e415502 = (TextView) findViewById(R.id.E415502);
        TextView e415702 = (TextView) findViewById(R.id.E415702);
        TextView e415902 = (TextView) findViewById(R.id.E415902);
        TextView e416102 = (TextView) findViewById(R.id.E416102);
        TextView e416302 = (TextView) findViewById(R.id.E416302);
        TextView e416502 = (TextView) findViewById(R.id.E416502);
        TextView e416702 = (TextView) findViewById(R.id.E416702);
        TextView e418002 = (TextView) findViewById(R.id.E418002);
        TextView e418202 = (TextView) findViewById(R.id.E418202);
        TextView e418302 = (TextView) findViewById(R.id.E418302);


        // Reached with "H" when E400001 showed "-". The else branch restores the same cells to
        // VISIBLE, so the group reopens in full.
        if (gbn.equals("H")){
            e41111.setVisibility(View.GONE);
            e41113.setVisibility(View.GONE);
            e41115.setVisibility(View.GONE);
            e41117.setVisibility(View.GONE);
            e41131.setVisibility(View.GONE);
            e41133.setVisibility(View.GONE);
            e41135.setVisibility(View.GONE);
            e41150.setVisibility(View.GONE);
            e41171.setVisibility(View.GONE);
            e41173.setVisibility(View.GONE);
            e41195.setVisibility(View.GONE);
            e41197.setVisibility(View.GONE);
            e41199.setVisibility(View.GONE);
            e41210.setVisibility(View.GONE);
            e41220.setVisibility(View.GONE);
            e41250.setVisibility(View.GONE);
            e41271.setVisibility(View.GONE);
            e41273.setVisibility(View.GONE);
            e41281.setVisibility(View.GONE);
            e41285.setVisibility(View.GONE);
            e41287.setVisibility(View.GONE);
            e41290.setVisibility(View.GONE);
            e41310.setVisibility(View.GONE);
            e41360.setVisibility(View.GONE);
            e41370.setVisibility(View.GONE);
            e41390.setVisibility(View.GONE);
            e41410.setVisibility(View.GONE);
            e41430.setVisibility(View.GONE);
            e41450.setVisibility(View.GONE);
            e41461.setVisibility(View.GONE);
            e41463.setVisibility(View.GONE);
            e41465.setVisibility(View.GONE);
            e41480.setVisibility(View.GONE);
            e41500.setVisibility(View.GONE);
            e41550.setVisibility(View.GONE);
            e41570.setVisibility(View.GONE);
            e41590.setVisibility(View.GONE);
            e41610.setVisibility(View.GONE);
            e41630.setVisibility(View.GONE);
            e41650.setVisibility(View.GONE);
            e41670.setVisibility(View.GONE);
            e41800.setVisibility(View.GONE);
            e41820.setVisibility(View.GONE);
            e41830.setVisibility(View.GONE);
            e411111.setVisibility(View.GONE);
            e411131.setVisibility(View.GONE);
            e411151.setVisibility(View.GONE);
            e411171.setVisibility(View.GONE);
            e411311.setVisibility(View.GONE);
            e411331.setVisibility(View.GONE);
            e411351.setVisibility(View.GONE);
            e411501.setVisibility(View.GONE);
            e411711.setVisibility(View.GONE);
            e411731.setVisibility(View.GONE);
            e411951.setVisibility(View.GONE);
            e411971.setVisibility(View.GONE);
            e411991.setVisibility(View.GONE);
            e412101.setVisibility(View.GONE);
            e412201.setVisibility(View.GONE);
            e412501.setVisibility(View.GONE);
            e412711.setVisibility(View.GONE);
            e412731.setVisibility(View.GONE);
            e412811.setVisibility(View.GONE);
            e412851.setVisibility(View.GONE);
            e412871.setVisibility(View.GONE);
            e412901.setVisibility(View.GONE);
            e413101.setVisibility(View.GONE);
            e413601.setVisibility(View.GONE);
            e413701.setVisibility(View.GONE);
            e413901.setVisibility(View.GONE);
            e414101.setVisibility(View.GONE);
            e414301.setVisibility(View.GONE);
            e414501.setVisibility(View.GONE);
            e414611.setVisibility(View.GONE);
            e414631.setVisibility(View.GONE);
            e414651.setVisibility(View.GONE);
            e414801.setVisibility(View.GONE);
            e415001.setVisibility(View.GONE);
            e415501.setVisibility(View.GONE);
            e415701.setVisibility(View.GONE);
            e415901.setVisibility(View.GONE);
            e416101.setVisibility(View.GONE);
            e416301.setVisibility(View.GONE);
            e416501.setVisibility(View.GONE);
            e416701.setVisibility(View.GONE);
            e418001.setVisibility(View.GONE);
            e418201.setVisibility(View.GONE);
            e418301.setVisibility(View.GONE);
            e411112.setVisibility(View.GONE);
            e411132.setVisibility(View.GONE);
            e411152.setVisibility(View.GONE);
            e411172.setVisibility(View.GONE);
            e411312.setVisibility(View.GONE);
            e411332.setVisibility(View.GONE);
            e411352.setVisibility(View.GONE);
            e411502.setVisibility(View.GONE);
            e411712.setVisibility(View.GONE);
            e411732.setVisibility(View.GONE);
            e411952.setVisibility(View.GONE);
            e411972.setVisibility(View.GONE);
            e411992.setVisibility(View.GONE);
            e412102.setVisibility(View.GONE);
            e412202.setVisibility(View.GONE);
            e412502.setVisibility(View.GONE);
            e412712.setVisibility(View.GONE);
            e412732.setVisibility(View.GONE);
            e412812.setVisibility(View.GONE);
            e412852.setVisibility(View.GONE);
            e412872.setVisibility(View.GONE);
            e412902.setVisibility(View.GONE);
            e413102.setVisibility(View.GONE);
            e413602.setVisibility(View.GONE);
            e413702.setVisibility(View.GONE);
            e413902.setVisibility(View.GONE);
            e414102.setVisibility(View.GONE);
            e414302.setVisibility(View.GONE);
            e414502.setVisibility(View.GONE);
            e414612.setVisibility(View.GONE);
            e414632.setVisibility(View.GONE);
            e414652.setVisibility(View.GONE);
            e414802.setVisibility(View.GONE);
            e415002.setVisibility(View.GONE);
            e415502.setVisibility(View.GONE);
            e415702.setVisibility(View.GONE);
            e415902.setVisibility(View.GONE);
            e416102.setVisibility(View.GONE);
            e416302.setVisibility(View.GONE);
            e416502.setVisibility(View.GONE);
            e416702.setVisibility(View.GONE);
            e418002.setVisibility(View.GONE);
            e418202.setVisibility(View.GONE);
            e418302.setVisibility(View.GONE);

    }else {
        e41111.setVisibility(View.VISIBLE);
        e41113.setVisibility(View.VISIBLE);
        e41115.setVisibility(View.VISIBLE);
        e41117.setVisibility(View.VISIBLE);
        e41131.setVisibility(View.VISIBLE);
        e41133.setVisibility(View.VISIBLE);
        e41135.setVisibility(View.VISIBLE);
        e41150.setVisibility(View.VISIBLE);
        e41171.setVisibility(View.VISIBLE);
        e41173.setVisibility(View.VISIBLE);
        e41195.setVisibility(View.VISIBLE);
        e41197.setVisibility(View.VISIBLE);
        e41199.setVisibility(View.VISIBLE);
        e41210.setVisibility(View.VISIBLE);
        e41220.setVisibility(View.VISIBLE);
        e41250.setVisibility(View.VISIBLE);
        e41271.setVisibility(View.VISIBLE);
        e41273.setVisibility(View.VISIBLE);
        e41281.setVisibility(View.VISIBLE);
        e41285.setVisibility(View.VISIBLE);
        e41287.setVisibility(View.VISIBLE);
        e41290.setVisibility(View.VISIBLE);
        e41310.setVisibility(View.VISIBLE);
        e41360.setVisibility(View.VISIBLE);
        e41370.setVisibility(View.VISIBLE);
        e41390.setVisibility(View.VISIBLE);
        e41410.setVisibility(View.VISIBLE);
        e41430.setVisibility(View.VISIBLE);
        e41450.setVisibility(View.VISIBLE);
        e41461.setVisibility(View.VISIBLE);
        e41463.setVisibility(View.VISIBLE);
        e41465.setVisibility(View.VISIBLE);
        e41480.setVisibility(View.VISIBLE);
        e41500.setVisibility(View.VISIBLE);
        e41550.setVisibility(View.VISIBLE);
        e41570.setVisibility(View.VISIBLE);
        e41590.setVisibility(View.VISIBLE);
        e41610.setVisibility(View.VISIBLE);
        e41630.setVisibility(View.VISIBLE);
        e41650.setVisibility(View.VISIBLE);
        e41670.setVisibility(View.VISIBLE);
        e41800.setVisibility(View.VISIBLE);
        e41820.setVisibility(View.VISIBLE);
        e41830.setVisibility(View.VISIBLE);
        e411111.setVisibility(View.VISIBLE);
        e411131.setVisibility(View.VISIBLE);
        e411151.setVisibility(View.VISIBLE);
        e411171.setVisibility(View.VISIBLE);
        e411311.setVisibility(View.VISIBLE);
        e411331.setVisibility(View.VISIBLE);
        e411351.setVisibility(View.VISIBLE);
        e411501.setVisibility(View.VISIBLE);
        e411711.setVisibility(View.VISIBLE);
        e411731.setVisibility(View.VISIBLE);
        e411951.setVisibility(View.VISIBLE);
        e411971.setVisibility(View.VISIBLE);
        e411991.setVisibility(View.VISIBLE);
        e412101.setVisibility(View.VISIBLE);
        e412201.setVisibility(View.VISIBLE);
        e412501.setVisibility(View.VISIBLE);
        e412711.setVisibility(View.VISIBLE);
        e412731.setVisibility(View.VISIBLE);
        e412811.setVisibility(View.VISIBLE);
        e412851.setVisibility(View.VISIBLE);
        e412871.setVisibility(View.VISIBLE);
        e412901.setVisibility(View.VISIBLE);
        e413101.setVisibility(View.VISIBLE);
        e413601.setVisibility(View.VISIBLE);
        e413701.setVisibility(View.VISIBLE);
        e413901.setVisibility(View.VISIBLE);
        e414101.setVisibility(View.VISIBLE);
        e414301.setVisibility(View.VISIBLE);
        e414501.setVisibility(View.VISIBLE);
        e414611.setVisibility(View.VISIBLE);
        e414631.setVisibility(View.VISIBLE);
        e414651.setVisibility(View.VISIBLE);
        e414801.setVisibility(View.VISIBLE);
        e415001.setVisibility(View.VISIBLE);
        e415501.setVisibility(View.VISIBLE);
        e415701.setVisibility(View.VISIBLE);
        e415901.setVisibility(View.VISIBLE);
        e416101.setVisibility(View.VISIBLE);
        e416301.setVisibility(View.VISIBLE);
        e416501.setVisibility(View.VISIBLE);
        e416701.setVisibility(View.VISIBLE);
        e418001.setVisibility(View.VISIBLE);
        e418201.setVisibility(View.VISIBLE);
        e418301.setVisibility(View.VISIBLE);
        e411112.setVisibility(View.VISIBLE);
        e411132.setVisibility(View.VISIBLE);
        e411152.setVisibility(View.VISIBLE);
        e411172.setVisibility(View.VISIBLE);
        e411312.setVisibility(View.VISIBLE);
        e411332.setVisibility(View.VISIBLE);
        e411352.setVisibility(View.VISIBLE);
        e411502.setVisibility(View.VISIBLE);
        e411712.setVisibility(View.VISIBLE);
        e411732.setVisibility(View.VISIBLE);
        e411952.setVisibility(View.VISIBLE);
        e411972.setVisibility(View.VISIBLE);
        e411992.setVisibility(View.VISIBLE);
        e412102.setVisibility(View.VISIBLE);
        e412202.setVisibility(View.VISIBLE);
        e412502.setVisibility(View.VISIBLE);
        e412712.setVisibility(View.VISIBLE);
        e412732.setVisibility(View.VISIBLE);
        e412812.setVisibility(View.VISIBLE);
        e412852.setVisibility(View.VISIBLE);
        e412872.setVisibility(View.VISIBLE);
        e412902.setVisibility(View.VISIBLE);
        e413102.setVisibility(View.VISIBLE);
        e413602.setVisibility(View.VISIBLE);
        e413702.setVisibility(View.VISIBLE);
        e413902.setVisibility(View.VISIBLE);
        e414102.setVisibility(View.VISIBLE);
        e414302.setVisibility(View.VISIBLE);
        e414502.setVisibility(View.VISIBLE);
        e414612.setVisibility(View.VISIBLE);
        e414632.setVisibility(View.VISIBLE);
        e414652.setVisibility(View.VISIBLE);
        e414802.setVisibility(View.VISIBLE);
        e415002.setVisibility(View.VISIBLE);
        e415502.setVisibility(View.VISIBLE);
        e415702.setVisibility(View.VISIBLE);
        e415902.setVisibility(View.VISIBLE);
        e416102.setVisibility(View.VISIBLE);
        e416302.setVisibility(View.VISIBLE);
        e416502.setVisibility(View.VISIBLE);
        e416702.setVisibility(View.VISIBLE);
        e418002.setVisibility(View.VISIBLE);
        e418202.setVisibility(View.VISIBLE);
        e418302.setVisibility(View.VISIBLE);
    }
}
	/**
	 * Collapses or expands the C11xxx group under header seoulc: "H" sets each listed cell GONE,
	 * and any other value sets it VISIBLE. The header cell is not in the list, so it stays visible
	 * and can reopen the group.
	 */
	private void s_hiddenview(String gbn)
	{
		// The C11110 region's code, name and CheckBox cells are looked up together here. The other
		// regions follow grouped as all code cells, then all name cells, then all CheckBoxes.
		TextView tvPlat11110 = (TextView)findViewById(R.id.C11110);
		TextView tvPlat111101 = (TextView)findViewById(R.id.C111101);
		TextView tvPlat111102 = (TextView)findViewById(R.id.C111102);
		
		TextView tvPlat11140 = (TextView)findViewById(R.id.C11140);
		TextView tvPlat11170 = (TextView)findViewById(R.id.C11170);
		TextView tvPlat11200 = (TextView)findViewById(R.id.C11200);
		TextView tvPlat11215 = (TextView)findViewById(R.id.C11215);
		TextView tvPlat11230 = (TextView)findViewById(R.id.C11230);
		
		TextView tvPlat11260 = (TextView)findViewById(R.id.C11260);
		TextView tvPlat11290 = (TextView)findViewById(R.id.C11290);
		TextView tvPlat11305 = (TextView)findViewById(R.id.C11305);
		TextView tvPlat11320 = (TextView)findViewById(R.id.C11320);
		TextView tvPlat11350 = (TextView)findViewById(R.id.C11350);
		
		TextView tvPlat11380 = (TextView)findViewById(R.id.C11380);
		TextView tvPlat11410 = (TextView)findViewById(R.id.C11410);
		TextView tvPlat11440 = (TextView)findViewById(R.id.C11440);
		TextView tvPlat11470 = (TextView)findViewById(R.id.C11470);
		TextView tvPlat11500 = (TextView)findViewById(R.id.C11500);
		
		TextView tvPlat11530 = (TextView)findViewById(R.id.C11530);
		TextView tvPlat11545 = (TextView)findViewById(R.id.C11545);
		TextView tvPlat11560 = (TextView)findViewById(R.id.C11560);
		TextView tvPlat11590 = (TextView)findViewById(R.id.C11590);
		TextView tvPlat11620 = (TextView)findViewById(R.id.C11620);
		
		TextView tvPlat11650 = (TextView)findViewById(R.id.C11650);
		TextView tvPlat11680 = (TextView)findViewById(R.id.C11680);
		TextView tvPlat11710 = (TextView)findViewById(R.id.C11710);
		TextView tvPlat11740 = (TextView)findViewById(R.id.C11740);
		
		// Name cells, code plus "1": one for each code cell above except C11110, whose name cell
		// is already listed.
		TextView tvPlat111401 = (TextView)findViewById(R.id.C111401);
		TextView tvPlat111701 = (TextView)findViewById(R.id.C111701);
		TextView tvPlat112001 = (TextView)findViewById(R.id.C112001);
		TextView tvPlat112151 = (TextView)findViewById(R.id.C112151);
		TextView tvPlat112301 = (TextView)findViewById(R.id.C112301);
		
		TextView tvPlat112601 = (TextView)findViewById(R.id.C112601);
		TextView tvPlat112901 = (TextView)findViewById(R.id.C112901);
		TextView tvPlat113051 = (TextView)findViewById(R.id.C113051);
		TextView tvPlat113201 = (TextView)findViewById(R.id.C113201);
		TextView tvPlat113501 = (TextView)findViewById(R.id.C113501);
		
		TextView tvPlat113801 = (TextView)findViewById(R.id.C113801);
		TextView tvPlat114101 = (TextView)findViewById(R.id.C114101);
		TextView tvPlat114401 = (TextView)findViewById(R.id.C114401);
		TextView tvPlat114701 = (TextView)findViewById(R.id.C114701);
		TextView tvPlat115001 = (TextView)findViewById(R.id.C115001);
		
		TextView tvPlat115301 = (TextView)findViewById(R.id.C115301);
		TextView tvPlat115451 = (TextView)findViewById(R.id.C115451);
		TextView tvPlat115601 = (TextView)findViewById(R.id.C115601);
		TextView tvPlat115901 = (TextView)findViewById(R.id.C115901);
		TextView tvPlat116201 = (TextView)findViewById(R.id.C116201);
		
		TextView tvPlat116501 = (TextView)findViewById(R.id.C116501);
		TextView tvPlat116801 = (TextView)findViewById(R.id.C116801);
		TextView tvPlat117101 = (TextView)findViewById(R.id.C117101);
		TextView tvPlat117401 = (TextView)findViewById(R.id.C117401);
		
		// CheckBox cells, code plus "2", in the same order as the name cells.
		TextView tvPlat111402 = (TextView)findViewById(R.id.C111402);
		TextView tvPlat111702 = (TextView)findViewById(R.id.C111702);
		TextView tvPlat112002 = (TextView)findViewById(R.id.C112002);
		TextView tvPlat112152 = (TextView)findViewById(R.id.C112152);
		TextView tvPlat112302 = (TextView)findViewById(R.id.C112302);
		
		TextView tvPlat112602 = (TextView)findViewById(R.id.C112602);
		TextView tvPlat112902 = (TextView)findViewById(R.id.C112902);
		TextView tvPlat113052 = (TextView)findViewById(R.id.C113052);
		TextView tvPlat113202 = (TextView)findViewById(R.id.C113202);
		TextView tvPlat113502 = (TextView)findViewById(R.id.C113502);
		
		TextView tvPlat113802 = (TextView)findViewById(R.id.C113802);
		TextView tvPlat114102 = (TextView)findViewById(R.id.C114102);
		TextView tvPlat114402 = (TextView)findViewById(R.id.C114402);
		TextView tvPlat114702 = (TextView)findViewById(R.id.C114702);
		TextView tvPlat115002 = (TextView)findViewById(R.id.C115002);
		
		TextView tvPlat115302 = (TextView)findViewById(R.id.C115302);
		TextView tvPlat115452 = (TextView)findViewById(R.id.C115452);
		TextView tvPlat115602 = (TextView)findViewById(R.id.C115602);
		TextView tvPlat115902 = (TextView)findViewById(R.id.C115902);
		TextView tvPlat116202 = (TextView)findViewById(R.id.C116202);
		
		TextView tvPlat116502 = (TextView)findViewById(R.id.C116502);
		TextView tvPlat116802 = (TextView)findViewById(R.id.C116802);
		TextView tvPlat117102 = (TextView)findViewById(R.id.C117102);
		TextView tvPlat117402 = (TextView)findViewById(R.id.C117402);
		
		// Both branches list the same cells, so the group reopens exactly the cells it hid.
		if (gbn.equals("H"))
		{			
			tvPlat11110.setVisibility(View.GONE);
			tvPlat111101.setVisibility(View.GONE);
			tvPlat111102.setVisibility(View.GONE);
			
			tvPlat11140.setVisibility(View.GONE);
			tvPlat11170.setVisibility(View.GONE);
			tvPlat11200.setVisibility(View.GONE);
			tvPlat11215.setVisibility(View.GONE);
			tvPlat11230.setVisibility(View.GONE);
			
			tvPlat11260.setVisibility(View.GONE);
			tvPlat11290.setVisibility(View.GONE);
			tvPlat11305.setVisibility(View.GONE);
			tvPlat11320.setVisibility(View.GONE);
			tvPlat11350.setVisibility(View.GONE);
			
			tvPlat11380.setVisibility(View.GONE);
			tvPlat11410.setVisibility(View.GONE);
			tvPlat11440.setVisibility(View.GONE);
			tvPlat11470.setVisibility(View.GONE);
			tvPlat11500.setVisibility(View.GONE);
			
			tvPlat11530.setVisibility(View.GONE);	
			tvPlat11545.setVisibility(View.GONE);	
			tvPlat11560.setVisibility(View.GONE);
			tvPlat11590.setVisibility(View.GONE);	
			tvPlat11620.setVisibility(View.GONE);	
			
			tvPlat11650.setVisibility(View.GONE);
			tvPlat11680.setVisibility(View.GONE);
			tvPlat11710.setVisibility(View.GONE);
			tvPlat11740.setVisibility(View.GONE);
			
			tvPlat111401.setVisibility(View.GONE);
			tvPlat111701.setVisibility(View.GONE);
			tvPlat112001.setVisibility(View.GONE);	
			tvPlat112151.setVisibility(View.GONE);
			tvPlat112301.setVisibility(View.GONE);	
			
			tvPlat112601.setVisibility(View.GONE);
			tvPlat112901.setVisibility(View.GONE);
			tvPlat113051.setVisibility(View.GONE);
			tvPlat113201.setVisibility(View.GONE);
			tvPlat113501.setVisibility(View.GONE);
			
			tvPlat113801.setVisibility(View.GONE);
			tvPlat114101.setVisibility(View.GONE);
			tvPlat114401.setVisibility(View.GONE);
			tvPlat114701.setVisibility(View.GONE);
			tvPlat115001.setVisibility(View.GONE);
			
			tvPlat115301.setVisibility(View.GONE);	
			tvPlat115451.setVisibility(View.GONE);	
			tvPlat115601.setVisibility(View.GONE);
			tvPlat115901.setVisibility(View.GONE);
			tvPlat116201.setVisibility(View.GONE);
			
			tvPlat116501.setVisibility(View.GONE);
			tvPlat116801.setVisibility(View.GONE);
			tvPlat117101.setVisibility(View.GONE);
			tvPlat117401.setVisibility(View.GONE);
			
			tvPlat111402.setVisibility(View.GONE);
			tvPlat111702.setVisibility(View.GONE);
			tvPlat112002.setVisibility(View.GONE);	
			tvPlat112152.setVisibility(View.GONE);
			tvPlat112302.setVisibility(View.GONE);	
			
			tvPlat112602.setVisibility(View.GONE);
			tvPlat112902.setVisibility(View.GONE);
			tvPlat113052.setVisibility(View.GONE);
			tvPlat113202.setVisibility(View.GONE);
			tvPlat113502.setVisibility(View.GONE);
			
			tvPlat113802.setVisibility(View.GONE);
			tvPlat114102.setVisibility(View.GONE);
			tvPlat114402.setVisibility(View.GONE);
			tvPlat114702.setVisibility(View.GONE);
			tvPlat115002.setVisibility(View.GONE);
			
			tvPlat115302.setVisibility(View.GONE);	
			tvPlat115452.setVisibility(View.GONE);	
			tvPlat115602.setVisibility(View.GONE);
			tvPlat115902.setVisibility(View.GONE);
			tvPlat116202.setVisibility(View.GONE);
			
			tvPlat116502.setVisibility(View.GONE);
			tvPlat116802.setVisibility(View.GONE);
			tvPlat117102.setVisibility(View.GONE);
			tvPlat117402.setVisibility(View.GONE);
		}
		else
		{			
			tvPlat11110.setVisibility(View.VISIBLE);
			tvPlat111101.setVisibility(View.VISIBLE);
			tvPlat111102.setVisibility(View.VISIBLE);
			
			tvPlat11140.setVisibility(View.VISIBLE);
			tvPlat11170.setVisibility(View.VISIBLE);
			tvPlat11200.setVisibility(View.VISIBLE);
			tvPlat11215.setVisibility(View.VISIBLE);
			tvPlat11230.setVisibility(View.VISIBLE);
			
			tvPlat11260.setVisibility(View.VISIBLE);
			tvPlat11290.setVisibility(View.VISIBLE);
			tvPlat11305.setVisibility(View.VISIBLE);
			tvPlat11320.setVisibility(View.VISIBLE);
			tvPlat11350.setVisibility(View.VISIBLE);
			
			tvPlat11380.setVisibility(View.VISIBLE);
			tvPlat11410.setVisibility(View.VISIBLE);
			tvPlat11440.setVisibility(View.VISIBLE);
			tvPlat11470.setVisibility(View.VISIBLE);
			tvPlat11500.setVisibility(View.VISIBLE);
			
			tvPlat11530.setVisibility(View.VISIBLE);	
			tvPlat11545.setVisibility(View.VISIBLE);	
			tvPlat11560.setVisibility(View.VISIBLE);
			tvPlat11590.setVisibility(View.VISIBLE);	
			tvPlat11620.setVisibility(View.VISIBLE);	
			
			tvPlat11650.setVisibility(View.VISIBLE);
			tvPlat11680.setVisibility(View.VISIBLE);
			tvPlat11710.setVisibility(View.VISIBLE);
			tvPlat11740.setVisibility(View.VISIBLE);
			
			tvPlat111401.setVisibility(View.VISIBLE);
			tvPlat111701.setVisibility(View.VISIBLE);
			tvPlat112001.setVisibility(View.VISIBLE);	
			tvPlat112151.setVisibility(View.VISIBLE);
			tvPlat112301.setVisibility(View.VISIBLE);	
			
			tvPlat112601.setVisibility(View.VISIBLE);
			tvPlat112901.setVisibility(View.VISIBLE);
			tvPlat113051.setVisibility(View.VISIBLE);
			tvPlat113201.setVisibility(View.VISIBLE);
			tvPlat113501.setVisibility(View.VISIBLE);
			
			tvPlat113801.setVisibility(View.VISIBLE);
			tvPlat114101.setVisibility(View.VISIBLE);
			tvPlat114401.setVisibility(View.VISIBLE);
			tvPlat114701.setVisibility(View.VISIBLE);
			tvPlat115001.setVisibility(View.VISIBLE);
			
			tvPlat115301.setVisibility(View.VISIBLE);	
			tvPlat115451.setVisibility(View.VISIBLE);	
			tvPlat115601.setVisibility(View.VISIBLE);
			tvPlat115901.setVisibility(View.VISIBLE);
			tvPlat116201.setVisibility(View.VISIBLE);
			
			tvPlat116501.setVisibility(View.VISIBLE);
			tvPlat116801.setVisibility(View.VISIBLE);
			tvPlat117101.setVisibility(View.VISIBLE);
			tvPlat117401.setVisibility(View.VISIBLE);
			
			tvPlat111402.setVisibility(View.VISIBLE);
			tvPlat111702.setVisibility(View.VISIBLE);
			tvPlat112002.setVisibility(View.VISIBLE);	
			tvPlat112152.setVisibility(View.VISIBLE);
			tvPlat112302.setVisibility(View.VISIBLE);	
			
			tvPlat112602.setVisibility(View.VISIBLE);
			tvPlat112902.setVisibility(View.VISIBLE);
			tvPlat113052.setVisibility(View.VISIBLE);
			tvPlat113202.setVisibility(View.VISIBLE);
			tvPlat113502.setVisibility(View.VISIBLE);
			
			tvPlat113802.setVisibility(View.VISIBLE);
			tvPlat114102.setVisibility(View.VISIBLE);
			tvPlat114402.setVisibility(View.VISIBLE);
			tvPlat114702.setVisibility(View.VISIBLE);
			tvPlat115002.setVisibility(View.VISIBLE);
			
			tvPlat115302.setVisibility(View.VISIBLE);	
			tvPlat115452.setVisibility(View.VISIBLE);	
			tvPlat115602.setVisibility(View.VISIBLE);
			tvPlat115902.setVisibility(View.VISIBLE);
			tvPlat116202.setVisibility(View.VISIBLE);
			
			tvPlat116502.setVisibility(View.VISIBLE);
			tvPlat116802.setVisibility(View.VISIBLE);
			tvPlat117102.setVisibility(View.VISIBLE);
			tvPlat117402.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Raw body from order_search's last completed request, which is "" after a non-200 reply.
	 * order_search1 draws TableLayout1 from it without a second request. It starts as "", which
	 * order_search1 treats as no rows.
	 */
	String jsonString="";
	
	/**
	 * E-side twin of s_hiddenview for header seould: the same codes with an "E" prefix, hidden on
	 * "H" and shown on any other value.
	 */
	private void s_hiddenview1(String gbn)
	{
		
		// The locals are final but never captured, so they behave like the plain locals of
		// s_hiddenview. E11110's three cells come first, then the other code cells, then their
		// name cells ending in "1".
		final TextView e11110 = (TextView)findViewById(R.id.E11110);
		final TextView e111101 = (TextView)findViewById(R.id.E111101);
		final TextView e111102 = (TextView)findViewById(R.id.E111102);
		final TextView e11140 = (TextView)findViewById(R.id.E11140);
		final TextView e11170 = (TextView)findViewById(R.id.E11170);
		final TextView e11200 = (TextView)findViewById(R.id.E11200);
		final TextView e11215 = (TextView)findViewById(R.id.E11215);
		final TextView e11230 = (TextView)findViewById(R.id.E11230);
		final TextView e11260 = (TextView)findViewById(R.id.E11260);
		final TextView e11290 = (TextView)findViewById(R.id.E11290);
		final TextView e11305 = (TextView)findViewById(R.id.E11305);
		final TextView e11320 = (TextView)findViewById(R.id.E11320);
		final TextView e11350 = (TextView)findViewById(R.id.E11350);
		final TextView e11380 = (TextView)findViewById(R.id.E11380);
		final TextView e11410 = (TextView)findViewById(R.id.E11410);
		final TextView e11440 = (TextView)findViewById(R.id.E11440);
		final TextView e11470 = (TextView)findViewById(R.id.E11470);
		final TextView e11500 = (TextView)findViewById(R.id.E11500);
		final TextView e11530 = (TextView)findViewById(R.id.E11530);
		final TextView e11545 = (TextView)findViewById(R.id.E11545);
		final TextView e11560 = (TextView)findViewById(R.id.E11560);
		final TextView e11590 = (TextView)findViewById(R.id.E11590);
		final TextView e11620 = (TextView)findViewById(R.id.E11620);
		final TextView e11650 = (TextView)findViewById(R.id.E11650);
		final TextView e11680 = (TextView)findViewById(R.id.E11680);
		final TextView e11710 = (TextView)findViewById(R.id.E11710);
		final TextView e11740 = (TextView)findViewById(R.id.E11740);
		final TextView e111401 = (TextView)findViewById(R.id.E111401);
		final TextView e111701 = (TextView)findViewById(R.id.E111701);
		final TextView e112001 = (TextView)findViewById(R.id.E112001);
		final TextView e112151 = (TextView)findViewById(R.id.E112151);
		final TextView e112301 = (TextView)findViewById(R.id.E112301);
		final TextView e112601 = (TextView)findViewById(R.id.E112601);
		final TextView e112901 = (TextView)findViewById(R.id.E112901);
		final TextView e113051 = (TextView)findViewById(R.id.E113051);
		final TextView e113201 = (TextView)findViewById(R.id.E113201);
		final TextView e113501 = (TextView)findViewById(R.id.E113501);
		final TextView e113801 = (TextView)findViewById(R.id.E113801);
		final TextView e114101 = (TextView)findViewById(R.id.E114101);
		final TextView e114401 = (TextView)findViewById(R.id.E114401);
		final TextView e114701 = (TextView)findViewById(R.id.E114701);
		final TextView e115001 = (TextView)findViewById(R.id.E115001);
		final TextView e115301 = (TextView)findViewById(R.id.E115301);
		final TextView e115451 = (TextView)findViewById(R.id.E115451);
		final TextView e115601 = (TextView)findViewById(R.id.E115601);
		final TextView e115901 = (TextView)findViewById(R.id.E115901);
		final TextView e116201 = (TextView)findViewById(R.id.E116201);
		final TextView e116501 = (TextView)findViewById(R.id.E116501);
		final TextView e116801 = (TextView)findViewById(R.id.E116801);
		final TextView e117101 = (TextView)findViewById(R.id.E117101);
		final TextView e117401 = (TextView)findViewById(R.id.E117401);
		
		// CheckBox cells ending in "2", set visible or gone like the rest.
		final TextView e111402 = (TextView)findViewById(R.id.E111402);
		final TextView e111702 = (TextView)findViewById(R.id.E111702);
		final TextView e112002 = (TextView)findViewById(R.id.E112002);
		final TextView e112152 = (TextView)findViewById(R.id.E112152);
		final TextView e112302 = (TextView)findViewById(R.id.E112302);
		final TextView e112602 = (TextView)findViewById(R.id.E112602);
		final TextView e112902 = (TextView)findViewById(R.id.E112902);
		final TextView e113052 = (TextView)findViewById(R.id.E113052);
		final TextView e113202 = (TextView)findViewById(R.id.E113202);
		final TextView e113502 = (TextView)findViewById(R.id.E113502);
		final TextView e113802 = (TextView)findViewById(R.id.E113802);
		final TextView e114102 = (TextView)findViewById(R.id.E114102);
		final TextView e114402 = (TextView)findViewById(R.id.E114402);
		final TextView e114702 = (TextView)findViewById(R.id.E114702);
		final TextView e115002 = (TextView)findViewById(R.id.E115002);
		final TextView e115302 = (TextView)findViewById(R.id.E115302);
		final TextView e115452 = (TextView)findViewById(R.id.E115452);
		final TextView e115602 = (TextView)findViewById(R.id.E115602);
		final TextView e115902 = (TextView)findViewById(R.id.E115902);
		final TextView e116202 = (TextView)findViewById(R.id.E116202);
		final TextView e116502 = (TextView)findViewById(R.id.E116502);
		final TextView e116802 = (TextView)findViewById(R.id.E116802);
		final TextView e117102 = (TextView)findViewById(R.id.E117102);
		final TextView e117402 = (TextView)findViewById(R.id.E117402);
		
		// "H" arrives when seould showed "-"; the else branch sets the same cells VISIBLE again.
		if(gbn.equals("H"))
		{
		e11110.setVisibility(View.GONE);
		e111101.setVisibility(View.GONE);
		e111102.setVisibility(View.GONE);
		e11140.setVisibility(View.GONE);
		e11170.setVisibility(View.GONE);
		e11200.setVisibility(View.GONE);
		e11215.setVisibility(View.GONE);
		e11230.setVisibility(View.GONE);
		e11260.setVisibility(View.GONE);
		e11290.setVisibility(View.GONE);
		e11305.setVisibility(View.GONE);
		e11320.setVisibility(View.GONE);
		e11350.setVisibility(View.GONE);
		e11380.setVisibility(View.GONE);
		e11410.setVisibility(View.GONE);
		e11440.setVisibility(View.GONE);
		e11470.setVisibility(View.GONE);
		e11500.setVisibility(View.GONE);
		e11530.setVisibility(View.GONE);
		e11545.setVisibility(View.GONE);
		e11560.setVisibility(View.GONE);
		e11590.setVisibility(View.GONE);
		e11620.setVisibility(View.GONE);
		e11650.setVisibility(View.GONE);
		e11680.setVisibility(View.GONE);
		e11710.setVisibility(View.GONE);
		e11740.setVisibility(View.GONE);
		e111401.setVisibility(View.GONE);
		e111701.setVisibility(View.GONE);
		e112001.setVisibility(View.GONE);
		e112151.setVisibility(View.GONE);
		e112301.setVisibility(View.GONE);
		e112601.setVisibility(View.GONE);
		e112901.setVisibility(View.GONE);
		e113051.setVisibility(View.GONE);
		e113201.setVisibility(View.GONE);
		e113501.setVisibility(View.GONE);
		e113801.setVisibility(View.GONE);
		e114101.setVisibility(View.GONE);
		e114401.setVisibility(View.GONE);
		e114701.setVisibility(View.GONE);
		e115001.setVisibility(View.GONE);
		e115301.setVisibility(View.GONE);
		e115451.setVisibility(View.GONE);
		e115601.setVisibility(View.GONE);
		e115901.setVisibility(View.GONE);
		e116201.setVisibility(View.GONE);
		e116501.setVisibility(View.GONE);
		e116801.setVisibility(View.GONE);
		e117101.setVisibility(View.GONE);
		e117401.setVisibility(View.GONE);
		
		e111402.setVisibility(View.GONE);
		e111702.setVisibility(View.GONE);
		e112002.setVisibility(View.GONE);
		e112152.setVisibility(View.GONE);
		e112302.setVisibility(View.GONE);
		e112602.setVisibility(View.GONE);
		e112902.setVisibility(View.GONE);
		e113052.setVisibility(View.GONE);
		e113202.setVisibility(View.GONE);
		e113502.setVisibility(View.GONE);
		e113802.setVisibility(View.GONE);
		e114102.setVisibility(View.GONE);
		e114402.setVisibility(View.GONE);
		e114702.setVisibility(View.GONE);
		e115002.setVisibility(View.GONE);
		e115302.setVisibility(View.GONE);
		e115452.setVisibility(View.GONE);
		e115602.setVisibility(View.GONE);
		e115902.setVisibility(View.GONE);
		e116202.setVisibility(View.GONE);
		e116502.setVisibility(View.GONE);
		e116802.setVisibility(View.GONE);
		e117102.setVisibility(View.GONE);
		e117402.setVisibility(View.GONE);
		}
		else
		{
			e11110.setVisibility(View.VISIBLE);
			e111101.setVisibility(View.VISIBLE);
			e111102.setVisibility(View.VISIBLE);
			e11140.setVisibility(View.VISIBLE);
			e11170.setVisibility(View.VISIBLE);
			e11200.setVisibility(View.VISIBLE);
			e11215.setVisibility(View.VISIBLE);
			e11230.setVisibility(View.VISIBLE);
			e11260.setVisibility(View.VISIBLE);
			e11290.setVisibility(View.VISIBLE);
			e11305.setVisibility(View.VISIBLE);
			e11320.setVisibility(View.VISIBLE);
			e11350.setVisibility(View.VISIBLE);
			e11380.setVisibility(View.VISIBLE);
			e11410.setVisibility(View.VISIBLE);
			e11440.setVisibility(View.VISIBLE);
			e11470.setVisibility(View.VISIBLE);
			e11500.setVisibility(View.VISIBLE);
			e11530.setVisibility(View.VISIBLE);
			e11545.setVisibility(View.VISIBLE);
			e11560.setVisibility(View.VISIBLE);
			e11590.setVisibility(View.VISIBLE);
			e11620.setVisibility(View.VISIBLE);
			e11650.setVisibility(View.VISIBLE);
			e11680.setVisibility(View.VISIBLE);
			e11710.setVisibility(View.VISIBLE);
			e11740.setVisibility(View.VISIBLE);
			e111401.setVisibility(View.VISIBLE);
			e111701.setVisibility(View.VISIBLE);
			e112001.setVisibility(View.VISIBLE);
			e112151.setVisibility(View.VISIBLE);
			e112301.setVisibility(View.VISIBLE);
			e112601.setVisibility(View.VISIBLE);
			e112901.setVisibility(View.VISIBLE);
			e113051.setVisibility(View.VISIBLE);
			e113201.setVisibility(View.VISIBLE);
			e113501.setVisibility(View.VISIBLE);
			e113801.setVisibility(View.VISIBLE);
			e114101.setVisibility(View.VISIBLE);
			e114401.setVisibility(View.VISIBLE);
			e114701.setVisibility(View.VISIBLE);
			e115001.setVisibility(View.VISIBLE);
			e115301.setVisibility(View.VISIBLE);
			e115451.setVisibility(View.VISIBLE);
			e115601.setVisibility(View.VISIBLE);
			e115901.setVisibility(View.VISIBLE);
			e116201.setVisibility(View.VISIBLE);
			e116501.setVisibility(View.VISIBLE);
			e116801.setVisibility(View.VISIBLE);
			e117101.setVisibility(View.VISIBLE);
			e117401.setVisibility(View.VISIBLE);
			
			e111402.setVisibility(View.VISIBLE);
			e111702.setVisibility(View.VISIBLE);
			e112002.setVisibility(View.VISIBLE);
			e112152.setVisibility(View.VISIBLE);
			e112302.setVisibility(View.VISIBLE);
			e112602.setVisibility(View.VISIBLE);
			e112902.setVisibility(View.VISIBLE);
			e113052.setVisibility(View.VISIBLE);
			e113202.setVisibility(View.VISIBLE);
			e113502.setVisibility(View.VISIBLE);
			e113802.setVisibility(View.VISIBLE);
			e114102.setVisibility(View.VISIBLE);
			e114402.setVisibility(View.VISIBLE);
			e114702.setVisibility(View.VISIBLE);
			e115002.setVisibility(View.VISIBLE);
			e115302.setVisibility(View.VISIBLE);
			e115452.setVisibility(View.VISIBLE);
			e115602.setVisibility(View.VISIBLE);
			e115902.setVisibility(View.VISIBLE);
			e116202.setVisibility(View.VISIBLE);
			e116502.setVisibility(View.VISIBLE);
			e116802.setVisibility(View.VISIBLE);
			e117102.setVisibility(View.VISIBLE);
			e117402.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the four choice fields and both name labels from MyApp's sixteen slots. Slots are
	 * read in order 1 to 4, so slot order becomes line order. A slot counts only when its name is
	 * non-empty, and its code is taken as is, even when empty. It is called from onCreate before
	 * the CheckBoxes are ticked, and from area_save after a reply is stored.
	 */
	private void area_search(){
		
		MyApp mApp = (MyApp) getApplicationContext();
    	
    	// s_name shows the C-side names, and s_name1, further down, shows the E-side names.
    	TextView Gname = (TextView) findViewById(R.id.s_name);
    	// Rebuilt from the areas saved in MyApp
    	resultText = "";
    	// Each block below appends, so all four fields are cleared first; without this, a second
    	// call such as the one from area_save would list every region twice.
    	resultCd = "";
    	resultText1 = "";
    	resultCd1 = "";
    	
    	// Only the name decides whether a slot is used. For names "A", "", "B", "" with codes
    	// "28110", "", "28140", "", resultText becomes "A\nB\n" and resultCd becomes
    	// "28110\n28140\n".
    	if(!mApp.get_m_kisa_resultcdsnm1().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm1() + "\n";
    		resultCd = resultCd + mApp.get_m_kisa_resultcds1() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdsnm2().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm2() + "\n";
    		resultCd = resultCd + mApp.get_m_kisa_resultcds2() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdsnm3().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm3() + "\n";
    		resultCd = resultCd + mApp.get_m_kisa_resultcds3() + "\n";
    	}    	
    	if(!mApp.get_m_kisa_resultcdsnm4().equals(""))
    	{
    		resultText = resultText + mApp.get_m_kisa_resultcdsnm4() + "\n";
    		resultCd = resultCd + mApp.get_m_kisa_resultcds4() + "\n";
    	}
    	
    	// The label shows the newline-separated names as they are, so each chosen name sits on its
    	// own line.
    	Gname.setText(resultText);

    	
    	TextView Ename = (TextView) findViewById(R.id.s_name1);
    	// Same slot rule for the E side, filling resultText1 and resultCd1 from the CDENM and CDE
    	// getters.
    	if(!mApp.get_m_kisa_resultcdenm1().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm1() + "\n";
    		resultCd1 = resultCd1 + mApp.get_m_kisa_resultcde1() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdenm2().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm2() + "\n";
    		resultCd1 = resultCd1 + mApp.get_m_kisa_resultcde2() + "\n";
    	}
    	if(!mApp.get_m_kisa_resultcdenm3().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm3() + "\n";
    		resultCd1 = resultCd1 + mApp.get_m_kisa_resultcde3() + "\n";
    	}    	
    	if(!mApp.get_m_kisa_resultcdenm4().equals(""))
    	{
    		resultText1 = resultText1 + mApp.get_m_kisa_resultcdenm4() + "\n";
    		resultCd1 = resultCd1 + mApp.get_m_kisa_resultcde4() + "\n";
    	}
    	
    	Ename.setText(resultText1);
    	
    	
	}
	
	/**
	 * Downloads a region list from the server and redraws TableLayout from it, one three-cell row
	 * per JSON object: a "-", "+" or empty marker, the f_sigun text, and an unticked CheckBox.
	 * Rows made here have no ids and no listeners, so onClick and area_has do not see them. The
	 * raw reply is left in jsonString for order_search1.
	 */
	private void order_search(){
		TableLayout table1 = (TableLayout)findViewById(R.id.TableLayout);
		// 테이블에 이미 출력되어 있다면 삭제한다.
		table1.removeViews(0, table1.getChildCount());
		
		int i = 0;
	    String line = null;
	    StringBuilder sb = new StringBuilder();
	    // Supplies get_my_seq for the query; the value is concatenated as is, without URL
	    // encoding.
	    MyApp mApp = (MyApp) getApplicationContext();
	    
	    // 웹페이지에 요청하여 결과받기
	    try {
	    	  
	          // A GET request carrying only my_seq. The rows were already removed above, so any
	          // exception while opening, connecting or reading returns with TableLayout empty and
	          // jsonString unchanged.
	          URL url = new URL("http://service.example/admin/metro/myarea.asp?my_seq="  + mApp.get_my_seq());
	    	
	        // An http URL yields an HttpURLConnection, which the cast needs for getResponseCode.
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        if (conn != null) {
	          // Connect timeout of 10000 ms, twice the 5000 ms that area_save uses.
	          conn.setConnectTimeout(10000);
	          conn.setUseCaches(false);
	          // Only a 200 reply is read. Other statuses leave sb empty, so jsonString becomes "",
	          // the parse fails into the silent catch, and the table stays empty.
	          if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	            while (true) {
	              line = br.readLine();
	              if (line == null)
	                break;
	              sb.append(line + "\n");
	            }
	            br.close();        
	           
	          }
	          conn.disconnect();
	        }
	      } catch (Exception e) {
	        // 서버 접속 실패 시 목록을 그리지 않는다.
	        return;
	      }
	      
	      // Stored before parsing, so order_search1 gets the same text even when parsing here
	      // fails part way.
	      jsonString = sb.toString();
	      
	      
	      try {
	          // Rows are added one per object as parsing goes. A malformed object or a missing key
	          // partway through keeps the rows built before it and drops the rest.
	          JSONArray jArr = new JSONArray(jsonString);
	          for (i = 0; i < jArr.length(); i++) {
	             JSONObject json = jArr.getJSONObject(i);
	            
	            // Each row fills the table's width with layout weight 1 and is marked clickable,
	            // though no listener is attached here.
	            TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1.0f));
				tableRow.setClickable(true);
				
	            TextView v_mCount = new TextView(this);
	            v_mCount.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
	            // Width 0 lets the weights alone split the row: 0.7, 3 and 1 out of 4.7 give the
	            // marker about 15%, the name about 64% and the CheckBox about 21% of the width.
	            TableRow.LayoutParams params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
	            params.weight = 0.7f;//가중치
	            v_mCount.setLayoutParams(params); 
	            
	            // The marker follows the header convention used in onClick: f_sicode "10000" shows
	            // "-", "20000" and "40000" show "+", and every other code leaves the cell blank.
	            if(json.getString("f_sicode").equals("10000") || json.getString("f_sicode").equals("20000") || json.getString("f_sicode").equals("40000"))
	            {
	            	if(json.getString("f_sicode").equals("10000")) v_mCount.setText("-");
	            	else v_mCount.setText("+");
	            }
		        else
		        {
		        	v_mCount.setText("");
		        }
		        // setTextSize without a unit is in sp while setHeight(70) is in pixels, so the
		        // text scales with the user's font setting but the cell height does not.
		        v_mCount.setTextSize(20);//텍스트 사이즈 지정
		        v_mCount.setHeight(70);//키지정
		        tableRow.addView(v_mCount);   //테이블 로우에 첫번째 텍스트뷰를 붙이고
		        
		        
		        TextView v_mType = new TextView(this);
		        v_mType.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
		        // The style is applied before setTextSize(15), so the explicit size overrides any
		        // size the HeaderText style sets.
		        v_mType.setTextAppearance(this, R.style.HeaderText);//스타일 지정
		        params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
		           params.weight = 3f;//가중치
		        v_mType.setLayoutParams(params); 
		        v_mType.setTextSize(15);//텍스트 사이즈 지정
		        v_mType.setHeight(70);//키지정
		        v_mType.setGravity(Gravity.CENTER_VERTICAL);
		        // A missing f_sigun key throws JSONException after the marker cell is built but
		        // before the row is added, so that row never appears.
		        v_mType.setText(String.valueOf(json.getString("f_sigun")));
		        v_mType.setSingleLine();
		        
		        tableRow.addView(v_mType);  //테이블 로우에 두번째 텍스트뷰를 붙인다.
		        
		        // The CheckBox starts unticked and has no id, so neither area_has nor onClick's
		        // default branch, which both need a region id, applies to it.
		        CheckBox chk = new CheckBox(this);
				params = new TableRow.LayoutParams(0,
					LayoutParams.FILL_PARENT);
				params.weight = 1f;
				chk.setLayoutParams(params);
				
				chk.setHeight(70);
				tableRow.addView(chk);
				// The row is attached to the table only after all three cells are in place.
				table1.addView(tableRow);
	          }
	      } catch (JSONException e) {
	      }
	}
	/**
	 * Draws TableLayout1 with the same three-cell rows as order_search, but from the jsonString
	 * that order_search left, with no request of its own. When jsonString is "" (its starting
	 * value, or set so by a non-200 reply), the parse fails and TableLayout1 is left empty after
	 * being cleared.
	 */
	private void order_search1(){
		TableLayout table1 = (TableLayout)findViewById(R.id.TableLayout1);
		// 테이블에 이미 출력되어 있다면 삭제한다.
		table1.removeViews(0, table1.getChildCount());
		
		int i = 0;
	    MyApp mApp = (MyApp) getApplicationContext();
	    
	    
	      try {
	          // The rows come from the same text by the same steps, so TableLayout1 ends up
	          // matching TableLayout as order_search drew it.
	          JSONArray jArr = new JSONArray(jsonString);
	          for (i = 0; i < jArr.length(); i++) {
	             JSONObject json = jArr.getJSONObject(i);
	            
	            TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, 1.0f));
				tableRow.setClickable(true);
				
	            TextView v_mCount = new TextView(this);
	            v_mCount.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
	            TableRow.LayoutParams params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
	            params.weight = 0.7f;//가중치
	            v_mCount.setLayoutParams(params); 
	            
	            // Same marker rule as order_search: "-" for "10000", "+" for "20000" and "40000",
	            // blank otherwise.
	            if(json.getString("f_sicode").equals("10000") || json.getString("f_sicode").equals("20000") || json.getString("f_sicode").equals("40000"))
	            {
	            	if(json.getString("f_sicode").equals("10000")) v_mCount.setText("-");
	            	else v_mCount.setText("+");
	            }
		        else
		        {
		        	v_mCount.setText("");
		        }
		        v_mCount.setTextSize(20);//텍스트 사이즈 지정
		        v_mCount.setHeight(70);//키지정
		        tableRow.addView(v_mCount);   //테이블 로우에 첫번째 텍스트뷰를 붙이고
		        
		        
		        TextView v_mType = new TextView(this);
		        v_mType.setBackgroundResource(R.drawable.editstyle); //백그라운드 셋팅
		        v_mType.setTextAppearance(this, R.style.HeaderText);//스타일 지정
		        params = new TableRow.LayoutParams(
						0, LayoutParams.FILL_PARENT);
		           params.weight = 3f;//가중치
		        v_mType.setLayoutParams(params); 
		        v_mType.setTextSize(15);//텍스트 사이즈 지정
		        v_mType.setHeight(70);//키지정
		        v_mType.setGravity(Gravity.CENTER_VERTICAL);
		        v_mType.setText(String.valueOf(json.getString("f_sigun")));
		        v_mType.setSingleLine();
		        
		        tableRow.addView(v_mType);  //테이블 로우에 두번째 텍스트뷰를 붙인다.
		        
		        CheckBox chk = new CheckBox(this);
				params = new TableRow.LayoutParams(0,
					LayoutParams.FILL_PARENT);
				params.weight = 1f;
				chk.setLayoutParams(params);
				
				chk.setHeight(70);
				tableRow.addView(chk);
				table1.addView(tableRow);
	          }
	      } catch (JSONException e) {
	      }
	}
	/**
	 * Runs area_save in doInBackground behind a progress dialog at the bottom of the screen. The
	 * dialog opens in onPreExecute and closes in onPostExecute or onCancelled. As with any
	 * AsyncTask, each instance can be executed only once.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
		
		/**
		 * Built once per task object, with the activity as its context; onPreExecute shows it and
		 * both closing callbacks dismiss it.
		 */
		ProgressDialog asyncDialog = new ProgressDialog(Areainfo.this);
		 
	    @Override
	    protected void onPreExecute() {
	        // The dialog is undimmed, transparent and anchored to the bottom of the screen, so the
	        // tables stay visible behind the processing message.
	        asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        asyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	        asyncDialog.getWindow().setGravity(Gravity.BOTTOM);
	        asyncDialog.setMessage("처리중입니다...");
	        asyncDialog.show();
	        super.onPreExecute();
	    }
		@Override
		protected Double doInBackground(String... args) {
			
	        // The arguments must arrive as resultText, resultCd, resultText1 and resultCd1, in
	        // that order; fewer than four throws ArrayIndexOutOfBoundsException inside
	        // doInBackground.
	        area_save(args[0],args[1],args[2],args[3]);
			
			// No result is produced; onPostExecute receives null and only closes the dialog.
			return null;
		}
		
		  
		

	    /**
	     * Runs on the main thread after doInBackground returns, whether or not area_save changed
	     * anything, so the dialog closes once the save attempt ends.
	     */
	    protected void onPostExecute(Double result) {
	    	asyncDialog.dismiss();
	        super.onPostExecute(result);
	    }

	    @Override
	    protected void onCancelled() {
	    	// A cancelled task skips onPostExecute, so the dialog is dismissed here as well.
	    	asyncDialog.dismiss();
	        super.onCancelled();
	    }
		
	}
	
	/**
	 * Enables or disables the btnout button: exactly "false" disables it, and any other string,
	 * "true" included, enables it.
	 */
	public void truefalse(String gbn)
	{
		Button checkButton = (Button)findViewById(R.id.btnout);
		if(gbn.equals("false"))
		{
			checkButton.setEnabled(false);	
		}
		else
		{
			checkButton.setEnabled(true);	
		}
		
	}
		

	/** Called when the activity is finished. */
    @Override
    public void onDestroy() {
        // These references are dropped when the activity is destroyed; the lists saved through
        // area_save remain in MyApp.
        resultText = null;
    	resultCd = null;
    	resultText1 = null;
    	resultCd1 = null;
    	jsonString=null;
    	// With AActivity null, any later isOnline call throws inside its try and returns false.
    	AActivity = null;
    	
    	// Passes the root of the window's view tree to RecursiveUtils.recursiveRecycle before
    	// super.onDestroy runs.
    	RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
        
    }
    	
}
