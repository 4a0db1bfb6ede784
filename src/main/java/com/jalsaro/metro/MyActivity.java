package com.jalsaro.metro;

import android.app.Activity;

/**
 * The launcher and main screen: logs the driver in, loads the saved settings into MyApp, starts
 * ServiceClass, and lists the waiting orders and the driver's own orders.
 */
public class MyActivity extends Activity {

	// LTE signal strength (RSRP, dBm); 0 until the first reading. The screens treat < -130 as offline.
	public static int v_rsrp = 0;
	// The driver's ID, which is the phone number, saved by Idlogin
	public static String text_KEY_ID = "";
	public static String OrdDetailYn = "";
	public static String OrdYnseq = "";
	public static String v_baechcnt = "0";
	public static String v_F_KISA_CNT = "";
	public static String v_jikgbn = "";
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
}
