package com.jalsaro.metro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

/**
 * The launcher and main screen: logs the driver in, loads the saved settings into MyApp, starts
 * ServiceClass, and lists the waiting orders and the driver's own orders.
 */
public class MyActivity extends Activity implements View.OnClickListener {

	// LTE signal strength (RSRP, dBm); 0 until the first reading. The screens treat < -130 as offline.
	public static int v_rsrp = 0;
	// The driver's ID, which is the phone number, saved by Idlogin
	public static String text_KEY_ID = "";
	public static String OrdDetailYn = "";
	public static String OrdYnseq = "";
	public static String v_baechcnt = "0";
	/**
	 * Completed orders (gbn "5") in the last list, as text.
	 */
	public static String v_F_KISA_CNT = "";
	/**
	 * F_JIKGBN of the login row.
	 */
	public static String v_jikgbn = "";
	/**
	 * "set" makes the next "MyActivity" broadcast close this screen instead of refreshing; the
	 * receiver clears it.
	 */
	public static String ENDGBN = "";

	// Preference keys, one per setting
	public static final String KEY_fontsize = "KEY_fontsize";
	public static final String KEY_option1 = "KEY_option1";
	public static final String KEY_option2 = "KEY_option2";
	public static final String KEY_option3 = "KEY_option3";
	public static final String KEY_option4 = "KEY_option4";
	public static final String KEY_option5 = "KEY_option5";
	public static final String KEY_option6 = "KEY_option6";
	public static final String KEY_option7 = "KEY_option7";
	public static final String KEY_option8 = "KEY_option8";
	public static final String KEY_option9 = "KEY_option9";
	public static final String KEY_option10 = "KEY_option10";
	public static final String KEY_option13 = "KEY_option13";
	public static final String KEY_addrmore = "KEY_addrmore";
	public static final String KEY_chkinfo = "KEY_chkinfo";
	public static final String KEY_ttl = "KEY_ttl";
	public static final String KEY_botvisible = "KEY_botvisible";
	public static final String KEY_distance = "KEY_distance";
	public static final String KEY_fare = "KEY_fare";
	public static final String KEY_order = "KEY_order";
	public static final String KEY_volsize1 = "KEY_volsize1";
	public static final String KEY_voice1 = "KEY_voice1";
	public static final String KEY_voice2 = "KEY_voice2";
	public static final String KEY_voice3 = "KEY_voice3";
	public static final String KEY_orderinqgbn = "KEY_orderinqgbn";
	public static final String KEY_myset = "KEY_myset";
	public static final String KEY_dongle = "KEY_dongle";
	public static final String KEY_cacbun = "KEY_cacbun";
	public static final String KEY_cacbun1 = "KEY_cacbun1";
	public static final String KEY_cacbun2 = "KEY_cacbun2";

	// The ID this screen last logged in with; "" makes the next onResume log in again
	private String v_id = "";
	// "1" once the terms (Memberchk, then Idlogin) were opened for a missing ID
	private String v_loginstep = "";
	// The driver's name from the login row
	private String v_kisanm = "";
	// Backmsg was opened for the pushed notice (kong_gbn1 "1")
	private boolean v_backmsg = false;
	// ServiceClass is started once per process: every extra start adds another poll chain
	static boolean v_service = false;
	/**
	 * Created on the main thread, so refresh runs where views may be touched.
	 */
	private final Handler handler = new Handler();
	private TelephonyManager tm;

	// Refreshes the list every 5 seconds while no order screen (OrdYn, OrdDetail) is open
	private final Runnable refresh = new Runnable() {
		public void run() {
			// "N" only skips the fetch; the runnable keeps reposting, so the list resumes once
			// that changes.
			if (!((MyApp)getApplicationContext()).get_vorder_gbn().equals("N")) {
				order_search();
			}
			// One chain while visible: onPause removes it and onResume posts it again.
			handler.postDelayed(this, 5000);
		}
	};

	// The "MyActivity" broadcast of Admin, Myset and ServiceClass
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ENDGBN.equals("set")) {
				// Myset saved the settings: close, so the next start loads them
				ENDGBN = "";
				finish();
			} else {
				// Any other broadcast reloads the list now instead of waiting for the timer.
				order_search();
			}
		}
	};

	// The LTE signal strength (RSRP) for the screens' isOnline()
	private final PhoneStateListener phonelistener = new PhoneStateListener() {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// getCellSignalStrengths exists from API 29; older devices keep v_rsrp as it was, 0 if
			// never read.
			if (Build.VERSION.SDK_INT < 29) {
				return;
			}
			for (CellSignalStrengthLte lte : signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class)) {
				// Only real readings are kept; with several LTE cells the last one listed wins.
				if (lte.getRsrp() != CellInfo.UNAVAILABLE) {
					v_rsrp = lte.getRsrp();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Several screens call the server on the main thread
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myactivity);

		((Button)findViewById(R.id.cmdadmin)).setOnClickListener(this);
		((Button)findViewById(R.id.cmdarea)).setOnClickListener(this);
		((Button)findViewById(R.id.cmdcallset)).setOnClickListener(this);
		((Button)findViewById(R.id.cmddistance)).setOnClickListener(this);
		((Button)findViewById(R.id.cmdfare)).setOnClickListener(this);
		((Button)findViewById(R.id.cmdmap)).setOnClickListener(this);

		// Before login or any list, as both read these settings.
		pref_load();

		IntentFilter filter = new IntentFilter("MyActivity");
		// From API 33 a receiver registered at runtime must say whether it is exported; not
		// exported takes only this app's broadcasts.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Undone in onDestroy with LISTEN_NONE.
		tm.listen(phonelistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		// Whatever the answer, onRequestPermissionsResult then tries to start ServiceClass.
		requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS,
				Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS }, 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Called regardless of the grants; service_start checks location permission and login
		// itself.
		service_start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posted before the early returns, so the timer runs even while logged out; order_search
		// returns at once without my_seq.
		handler.postDelayed(refresh, 5000);
		String id = getSharedPreferences("PreSetid", MODE_PRIVATE).getString("KEY_ID", "");
		if (id.equals("")) {
			// Back from the terms or Idlogin without an ID: close
			if (v_loginstep.equals("1")) {
				finish();
				return;
			}
			// Marks the terms as shown, so coming back still without an ID closes instead of
			// opening them again.
			v_loginstep = "1";
			startActivity(new Intent(this, Memberchk.class));
			return;
		}
		text_KEY_ID = id;
		MyApp appState = ((MyApp)getApplicationContext());
		// Logs in again when the stored ID changed, as after Idlogin, or MyApp holds no my_seq.
		if (!id.equals(v_id) || appState.get_my_seq().equals("")) {
			if (!login(id)) {
				// The list stays as it is; the dialog or toast tells the driver.
				return;
			}
		}
		// Back from Backmsg: the notice flag is cleared so order_search does not open it again.
		if (v_backmsg) {
			v_backmsg = false;
			appState.set_kong_gbn1("");
		}
		order_search();
	}

	// The saved settings (Myset, Mydistance, Myfare, OrdYn, ServiceClass) into MyApp
	private void pref_load() {
		MyApp appState = ((MyApp)getApplicationContext());
		// Myset shows an unset font size as 35; Orderinq needs a number
		appState.set_m_KEY_fontsize(getSharedPreferences("PreSet", MODE_PRIVATE).getString(KEY_fontsize, "35"));
		appState.set_m_KEY_option1(getSharedPreferences("PreSet1", MODE_PRIVATE).getString(KEY_option1, ""));
		appState.set_m_KEY_option2(getSharedPreferences("PreSet2", MODE_PRIVATE).getString(KEY_option2, ""));
		appState.set_m_KEY_option3(getSharedPreferences("PreSet3", MODE_PRIVATE).getString(KEY_option3, ""));
		appState.set_m_KEY_option4(getSharedPreferences("PreSet6", MODE_PRIVATE).getString(KEY_option4, ""));
		appState.set_m_KEY_option5(getSharedPreferences("PreSet7", MODE_PRIVATE).getString(KEY_option5, ""));
		appState.set_m_KEY_option6(getSharedPreferences("PreSet8", MODE_PRIVATE).getString(KEY_option6, ""));
		appState.set_m_KEY_option7(getSharedPreferences("PreSet9", MODE_PRIVATE).getString(KEY_option7, ""));
		appState.set_m_KEY_option8(getSharedPreferences("PreSet10", MODE_PRIVATE).getString(KEY_option8, ""));
		appState.set_m_KEY_option9(getSharedPreferences("PreSet11", MODE_PRIVATE).getString(KEY_option9, ""));
		appState.set_m_KEY_option10(getSharedPreferences("PreSet12", MODE_PRIVATE).getString(KEY_option10, ""));
		appState.set_m_KEY_option13(getSharedPreferences("prefsorder13", MODE_PRIVATE).getString(KEY_option13, ""));
		appState.set_m_addrmore(getSharedPreferences("PreSetaddrmore", MODE_PRIVATE).getString(KEY_addrmore, ""));
		appState.set_m_chkinfo(getSharedPreferences("PreSetchkinfo", MODE_PRIVATE).getString(KEY_chkinfo, ""));
		appState.set_m_ttl(getSharedPreferences("prefsorderttl", MODE_PRIVATE).getString(KEY_ttl, ""));
		appState.set_m_KEY_distance(getSharedPreferences("PreSet4", MODE_PRIVATE).getString(KEY_distance, ""));
		appState.set_m_KEY_fare(getSharedPreferences("PreSet5", MODE_PRIVATE).getString(KEY_fare, ""));
		appState.set_m_KEY_order(getSharedPreferences("PreSet13", MODE_PRIVATE).getString(KEY_order, ""));
		appState.set_my_voice1(getSharedPreferences("PreSetvoice1", MODE_PRIVATE).getString(KEY_voice1, ""));
		appState.set_my_voice2(getSharedPreferences("PreSetvoice2", MODE_PRIVATE).getString(KEY_voice2, ""));
		appState.set_my_voice3(getSharedPreferences("PreSetvoice3", MODE_PRIVATE).getString(KEY_voice3, ""));
		appState.set_m_orderinqgbn(getSharedPreferences("PreSetinqgbn", MODE_PRIVATE).getString(KEY_orderinqgbn, ""));
		appState.set_m_KISA_MAP(getSharedPreferences("PreSetmapset", MODE_PRIVATE).getString(KEY_myset, ""));
		appState.set_m_dongle(getSharedPreferences("PreSettextspdong", MODE_PRIVATE).getString(KEY_dongle, ""));
		// The counters default to "0"; order_open parses two of them as integers.
		appState.set_m_cac_cnt(getSharedPreferences("PreSet14", MODE_PRIVATE).getString(KEY_cacbun, "0"));
		appState.set_m_order_kcnt(getSharedPreferences("PreSet16", MODE_PRIVATE).getString(KEY_cacbun1, "0"));
		appState.set_m_order_jcnt(getSharedPreferences("PreSet17", MODE_PRIVATE).getString(KEY_cacbun2, "0"));
	}

	// Location granted and logged in: start ServiceClass once
	private void service_start() {
		// Once per process (v_service is static) and only after login; login calls this again once
		// it has my_seq.
		if (v_service || ((MyApp)getApplicationContext()).get_my_seq().equals("")) {
			return;
		}
		// Either location grant is enough; with neither, nothing starts and a later call can try
		// again.
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			v_service = true;
			startService(new Intent(this, ServiceClass.class));
		}
	}

	// GET on v_url (v_urlb with .asp when v_ddos is "2"); null when the server is not reached
	private String server_get(String page, String query) {
		MyApp appState = ((MyApp)getApplicationContext());
		StringBuilder jsonHtml = new StringBuilder();
		try {
			URL url = new URL(appState.get_v_url() + "metro/" + page + ".php?" + query);
			// v_ddos comes from the login row, so the login request itself uses the value MyApp
			// held before.
			if (appState.get_v_ddos().equals("2")) {
				url = new URL(appState.get_v_urlb() + "metro/" + page + ".asp?" + query);
			}
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			// Callers run on the main thread: up to 3 s to connect and 10 s per read.
			conn.setConnectTimeout(3000);
			conn.setReadTimeout(10000);
			conn.setUseCaches(false);
			// Any other status returns "", not null; callers then fail to parse it.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				for (;;) {
					String line = br.readLine();
					if (line == null) break;
					jsonHtml.append(line + "\n");
				}
				br.close();
			}
			conn.disconnect();
		} catch (Exception ex) {
			return null;
		}
		return jsonHtml.toString();
	}

	// Logs the driver in by the phone number; the row fills MyApp
	private boolean login(String id) {
		MyApp appState = ((MyApp)getApplicationContext());
		String jsonString = server_get("kisalogin", "PhoneNumber=" + id);
		try {
			// A missing or unparsable body ends in the catch, shown as no network.
			JSONArray rows = new JSONArray(jsonString);
			// Not registered: my_seq and v_id are cleared so the next resume tries again.
			if (rows.length() == 0) {
				appState.set_my_seq("");
				v_id = "";
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("등록되지 않은 전화번호입니다 : " + id)
					.setCancelable(false)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Idlogin lets the number be corrected; since v_id is "", onResume
							// logs in again on return.
							startActivity(new Intent(MyActivity.this, Idlogin.class));
						}
					})
					.setNegativeButton("종료", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
				AlertDialog alert = builder.create();
				alert.setTitle("로그인");
				alert.show();
				return false;
			}
			JSONObject row = rows.getJSONObject(0);
			// getString throws on a missing key and parseInt on a non-numeric m_buttonsize1;
			// either fails the login, and fields already set stay set.
			appState.set_my_seq(row.getString("my_seq"));
			appState.set_my_kisa_jobgb(row.getString("my_kisa_jobgb"));
			appState.set_m_kisa_kdepno(row.getString("m_kisa_kdepno"));
			appState.set_m_kisa_depnonm(row.getString("m_kisa_depnonm"));
			appState.set_m_kisa_banknm(row.getString("m_kisa_banknm"));
			appState.set_m_KISA_AMTYN(row.getString("m_KISA_AMTYN"));
			appState.set_m_save_kisaamt(row.getString("m_save_kisaamt"));
			appState.set_m_limit_amt(row.getString("m_limit_amt"));
			appState.set_m_bonsacd(row.getString("m_bonsacd"));
			appState.set_m_kisa_brancd(row.getString("m_kisa_brancd"));
			appState.set_m_kisa_amt(row.getString("m_kisa_amt"));
			appState.set_m_kisa_bsecond(row.getString("m_kisa_bsecond"));
			appState.set_m_kisa_jcnt(row.getString("m_kisa_jcnt"));
			appState.set_m_kisa_jfee(row.getString("m_kisa_jfee"));
			appState.set_m_kisa_CALLCENTERCD(row.getString("m_kisa_CALLCENTERCD"));
			appState.set_m_KISA_TCH(row.getString("m_KISA_TCH"));
			appState.set_m_orderclose(row.getString("m_orderclose"));
			appState.set_v_f_stime1(row.getString("v_f_stime1"));
			appState.set_v_f_etime1(row.getString("v_f_etime1"));
			appState.set_v_f_cnt1(row.getString("v_f_cnt1"));
			appState.set_v_f_stime2(row.getString("v_f_stime2"));
			appState.set_v_f_etime2(row.getString("v_f_etime2"));
			appState.set_v_f_cnt2(row.getString("v_f_cnt2"));
			appState.set_m_cac_gbn(row.getString("m_cac_gbn"));
			appState.set_m_KISAORDERVIEW_YN(row.getString("m_KISAORDERVIEW_YN"));
			appState.set_m_kisa_sendyn(row.getString("m_kisa_sendyn"));
			appState.set_m_kisa_distance(row.getString("m_kisa_distance"));
			appState.set_m_kisa_fare(row.getString("m_kisa_fare"));
			appState.set_m_buttonsize1(Integer.parseInt(row.getString("m_buttonsize1")));
			appState.set_m_KISA_CARGB(row.getString("m_KISA_CARGB"));
			appState.set_m_BRAN_CARDGB(row.getString("m_BRAN_CARDGB"));
			appState.set_m_kisa_cancelyn(row.getString("m_kisa_cancelyn"));
			appState.set_m_kisa_cancelyn1(row.getString("m_kisa_cancelyn1"));
			appState.set_m_kisa_cardyn(row.getString("m_kisa_cardyn"));
			appState.set_m_gbn(row.getString("m_gbn"));
			// Picks the server for all later requests (see server_get).
			appState.set_v_ddos(row.getString("v_ddos"));
			appState.set_m_kisa_resultcds1(row.getString("m_kisa_resultcds1"));
			appState.set_m_kisa_resultcds2(row.getString("m_kisa_resultcds2"));
			appState.set_m_kisa_resultcds3(row.getString("m_kisa_resultcds3"));
			appState.set_m_kisa_resultcds4(row.getString("m_kisa_resultcds4"));
			appState.set_m_kisa_resultcde1(row.getString("m_kisa_resultcde1"));
			appState.set_m_kisa_resultcde2(row.getString("m_kisa_resultcde2"));
			appState.set_m_kisa_resultcde3(row.getString("m_kisa_resultcde3"));
			appState.set_m_kisa_resultcde4(row.getString("m_kisa_resultcde4"));
			appState.set_m_kisa_resultcdsnm1(row.getString("m_kisa_resultcdsnm1"));
			appState.set_m_kisa_resultcdsnm2(row.getString("m_kisa_resultcdsnm2"));
			appState.set_m_kisa_resultcdsnm3(row.getString("m_kisa_resultcdsnm3"));
			appState.set_m_kisa_resultcdsnm4(row.getString("m_kisa_resultcdsnm4"));
			appState.set_m_kisa_resultcdenm1(row.getString("m_kisa_resultcdenm1"));
			appState.set_m_kisa_resultcdenm2(row.getString("m_kisa_resultcdenm2"));
			appState.set_m_kisa_resultcdenm3(row.getString("m_kisa_resultcdenm3"));
			appState.set_m_kisa_resultcdenm4(row.getString("m_kisa_resultcdenm4"));
			v_kisanm = row.getString("F_KISA_NM");
			v_jikgbn = row.getString("F_JIKGBN");
		} catch (Exception e) {
			Toast.makeText(this, "네트워크미접속", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Set only on success, so a failed login is retried on the next resume.
		v_id = id;
		// The first point where service_start can pass its my_seq check.
		service_start();
		return true;
	}

	// The waiting orders offered to the driver (with the distance, fare and order-kind settings)
	// and the driver's own orders
	private void order_search() {
		MyApp appState = ((MyApp)getApplicationContext());
		if (appState.get_my_seq().equals("")) {
			return;
		}
		String jsonString = server_get("kisaorder", "my_seq=" + appState.get_my_seq());
		// No server: the old list stays on screen.
		if (jsonString == null) {
			return;
		}
		LinearLayout orderlist = (LinearLayout)findViewById(R.id.orderlist);
		int cnt2 = 0, cnt3 = 0, cnt5 = 0;
		try {
			JSONArray rows = new JSONArray(jsonString);
			// Cleared only once the reply parses as an array; a bad row later stops the loop with
			// the rows so far shown and the counters unchanged.
			orderlist.removeAllViews();
			for (int i = 0; i < rows.length(); i++) {
				final JSONObject row = rows.getJSONObject(i);
				String gbn = row.getString("gbn");
				// Only waiting orders (gbn "0") are filtered by the driver's settings.
				if (gbn.equals("0") && !order_show(row)) {
					continue;
				}
				if (gbn.equals("2")) cnt2++;
				if (gbn.equals("3")) cnt3++;
				if (gbn.equals("5")) cnt5++;
				TextView tv = new TextView(this);
				tv.setText(row.getString("F_STATUS") + "  " + row.getString("F_CUST_ADDRDONGNM1") + " → " + row.getString("F_CUST_ADDRDONGNM2")
						+ "  " + makeStringComma(row.getString("F_ORDER_TOTFEE")) + "원"
						+ "\n" + row.getString("F_CUST_ADDR1") + " → " + row.getString("F_CUST_ADDR2")
						+ "\n" + row.getString("F_ETC1") + "/" + row.getString("F_ETC2") + "/" + row.getString("F_ETC4") + "  " + row.getString("F_BRAN_CD")
						+ "  " + row.getString("F_DISTANCE") + "m  " + row.getString("F_ORDER_DTE"));
				tv.setTextSize(16);
				tv.setTextColor(Color.BLACK);
				tv.setPadding(12, 12, 12, 12);
				// Waiting orders yellow, dispatched orange, picked up green, completed grey
				tv.setBackgroundColor(gbn.equals("0") ? 0xFFFFF59D : gbn.equals("2") ? 0xFFFFCC80 : gbn.equals("3") ? 0xFFA5D6A7 : 0xFFE0E0E0);
				// "오더1줄보기" .. "오더3줄보기" from Myset: the lines each order shows
				if (appState.get_m_KEY_order().length() > 2) {
					// The third char is the line count: "오더2줄보기" gives 2.
					tv.setMaxLines(appState.get_m_KEY_order().charAt(2) - '0');
				}
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						order_open(row);
					}
				});
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 4);
				orderlist.addView(tv, lp);
			}
		} catch (JSONException e) {
			return;
		}
		v_F_KISA_CNT = "" + cnt5;
		((TextView)findViewById(R.id.txtname)).setText(v_kisanm + " 기사님  (" + text_KEY_ID + ")");
		((TextView)findViewById(R.id.txtamt)).setText("적립금 " + makeStringComma(appState.get_m_kisa_amt()) + "원");
		((TextView)findViewById(R.id.txtcnt)).setText("오늘  배차 " + cnt2 + "  픽업 " + cnt3 + "  완료 " + cnt5
				+ "   콜 " + appState.get_m_order_kcnt() + "/" + appState.get_m_order_jcnt());

		// A pushed notice arrived (ServiceClass): Backmsg rings once for it
		if (appState.get_kong_gbn1().equals("1") && !v_backmsg) {
			// Set before Backmsg starts, so the timer and broadcasts open it only once; onResume
			// clears both flags.
			v_backmsg = true;
			startActivity(new Intent(this, Backmsg.class));
		}
	}

	// The distance ("300", "1km"), fare ("1,000" as the least fare) and order-kind ("자사" own
	// branch, "타사" other branches) settings; "전체" or unset shows all
	private boolean order_show(JSONObject row) throws JSONException {
		MyApp appState = ((MyApp)getApplicationContext());
		String distance = appState.get_m_KEY_distance();
		if (!distance.equals("") && !distance.equals("전체")) {
			// "1km" becomes 1000 m; "300" stays 300.
			int metre = distance.endsWith("km") ? Integer.parseInt(distance.replace("km", "")) * 1000 : Integer.parseInt(distance);
			// Farther than the setting is hidden; exactly equal is shown.
			if (Integer.parseInt(row.getString("F_DISTANCE")) > metre) {
				return false;
			}
		}
		String fare = appState.get_m_KEY_fare();
		if (!fare.equals("") && !fare.equals("전체")) {
			// The least fee: "1,000" hides orders under 1000; exactly 1000 is shown.
			if (Long.parseLong(row.getString("F_ORDER_TOTFEE")) < Long.parseLong(fare.replace(",", ""))) {
				return false;
			}
		}
		String inqgbn = appState.get_m_orderinqgbn();
		// Own branch when F_BRAN_CD equals the driver's branch code.
		boolean own = row.getString("F_BRAN_CD").equals(appState.get_m_kisa_brancd());
		if ((inqgbn.equals("자사") && !own) || (inqgbn.equals("타사") && own)) {
			return false;
		}
		return true;
	}

	// A waiting order opens OrdYn, one of the driver's own orders OrdDetail
	private void order_open(JSONObject row) {
		MyApp appState = ((MyApp)getApplicationContext());
		try {
			// Tells the opened screen which order.
			appState.set_v_seq(row.getString("f_seq"));
			String gbn = row.getString("gbn");
			String dongnm1 = row.getString("F_CUST_ADDRDONGNM1");
			appState.set_m_CUST_ADDRDONGNM1(dongnm1);
			if (gbn.equals("0")) {
				// OrdYn counts the order back down when it is declined
				if (dongnm1.startsWith("@")) {
					appState.set_m_order_kcnt(Integer.toString(Integer.parseInt(appState.get_m_order_kcnt()) + 1));
				} else {
					appState.set_m_order_jcnt(Integer.toString(Integer.parseInt(appState.get_m_order_jcnt()) + 1));
				}
				startActivity(new Intent(this, OrdYn.class));
			} else {
				// OrdDetail's notice of an order the office cancelled names it from these and the departure
				appState.set_m_CUST_ADDRDONGNM2(row.getString("F_CUST_ADDRDONGNM2"));
				appState.set_m_order_totfee(row.getString("F_ORDER_TOTFEE"));
				appState.set_m_ETC1(row.getString("F_ETC1"));
				appState.set_m_ETC2(row.getString("F_ETC2"));
				appState.set_m_BRANNM(row.getString("F_BRAN_CD"));
				appState.set_m_bran_telno(row.getString("bran_telno"));
				appState.set_v_gbn(gbn);
				// Only "2" and "3" have their own names; every other gbn reads as 배송완료.
				appState.set_m_gbn(gbn.equals("2") ? "배차" : gbn.equals("3") ? "픽업" : "배송완료");
				Intent intent = new Intent(this, OrdDetail.class);
				// With SINGLE_TOP, an open OrdDetail is reused through onNewIntent instead of
				// stacking another.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		} catch (JSONException e) {
		}
	}

	protected String makeStringComma(String str) {
		try {
			// "12345" gives "12,345"; a non-number comes back unchanged.
			return new DecimalFormat("###,###").format(Long.parseLong(str));
		} catch (NumberFormatException e) {
			return str;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cmdadmin:
			startActivity(new Intent(this, Admin.class));
			break;
		case R.id.cmdarea:
			startActivity(new Intent(this, Areainfo.class));
			break;
		case R.id.cmdcallset:
			startActivity(new Intent(this, Callset.class));
			break;
		case R.id.cmddistance:
			startActivity(new Intent(this, Mydistance.class));
			break;
		case R.id.cmdfare:
			startActivity(new Intent(this, Myfare.class));
			break;
		case R.id.cmdmap:
			startActivity(new Intent(this, Mymap1.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Stops the timer while hidden; onResume posts it again.
		handler.removeCallbacks(refresh);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Undoes onCreate's receiver and signal listener.
		unregisterReceiver(receiver);
		tm.listen(phonelistener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
}
