/*
 * Shows one delivery order to a rider, lets the rider advance or cancel it, and runs card payment
 * and card cancellation through external payment apps. Order data arrives by HTTP GET as a JSON
 * array in order_search, which copies fields into the shared MyApp object and into a few activity
 * fields; order_searchend or order_searchend3 then fills the views on the UI thread. Each
 * CheckTypesTask* AsyncTask pairs one of these background network methods with a UI-thread
 * follow-up. Status changes go to the server through order_save and order_saveend, and the MyApp
 * flags v_gbn and vorder_gbn tell other screens what happened after finish(). A card flow picks
 * its launcher by get_m_BRAN_CARDGB(), splits the food amount into supply amount and VAT, starts
 * the external app, then reads the result in onActivityResult (or in onResume for the deep-link
 * flow), shows a dialog and uploads the result through CheckTypesTask4.
 */
package com.jalsaro.metro;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kr.pelsalia.cb20.appToapp.pub.CB2AppToAppApi;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOServerMode;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view registered in onCreate routes to the single onClick below, which switches
 * on the view id, so a new button needs both a setOnClickListener call in onCreate and a case in
 * that switch.
 */
public class OrdDetail extends Activity  implements View.OnClickListener {

	/**
	 * Set in onCreate to the most recently created instance; isOnline is static and reaches
	 * getSystemService only through this field, so isOnline returns false through its
	 * NullPointerException catch if it runs before any instance was created.
	 */
	private static Activity AActivity;
	private static final Runnable sRunnable = new Runnable() {
	    @Override
	    public void run() { } };
	/**
	 * One handler per activity instance; it shares the message code in the field what with every
	 * removeMessages call, so removing that code cancels any pending refresh.
	 */
	private final mHandler1 mHandler1 = new mHandler1(this);
	/**
	 * Holds the activity only through a WeakReference, so a refresh message still queued 20
	 * seconds ahead does not keep a finished activity in memory; if the activity has been
	 * collected the message is dropped.
	 */
	private static class mHandler1 extends Handler{
		private final WeakReference<OrdDetail> mActivity; 
		public mHandler1(OrdDetail activity) {
			mActivity = new WeakReference<OrdDetail>(activity);
		}
        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been garbage collected, and the null check
            // turns the message into a no-op.
            OrdDetail activity = mActivity.get();
            if (activity != null) {
                // Init_detail is what reschedules the next message, so the refresh cycle continues
                // only as long as this call reaches its sendEmptyMessageDelayed step.
                activity.Init_detail();
            }
        }
    }
	/**
	 * Set to true before every screen change, payment launch and lifecycle stop; Init_detail
	 * returns at once when it is true, which ends the 20-second refresh cycle. Within this class
	 * the only false value is this initializer, so once stopped the cycle stays stopped for the
	 * life of the instance.
	 */
	private boolean isStop = false;
	/**
	 * The single message code used for every send and every removeMessages call on mHandler1;
	 * changing it in one place but not the others would leave refresh messages that can no longer
	 * be cancelled.
	 */
	private int what = 0;
	public static ActivityManager activityManager;
	/**
	 * Request code for the DOWPAY payment launch; it equals reqCardPayCancel, so onActivityResult
	 * cannot tell the two apart by request code and instead chooses the payment or cancel parser
	 * by whether s_ok_num is empty.
	 */
	private final int reqCardPayment = 1;
	private final int reqCardPayCancel = 1;
	/**
	 * Supply amount and VAT, recomputed in onClick from the food amount right before a card
	 * launch. Example: a food amount of 12000 gives s_amount = (int)(12000 / 1.1) = 10909 and
	 * s_vat = 12000 - 10909 = 1091, so the two always add back to the total.
	 */
	Integer s_amount = 0;
	Integer s_vat = 0;
	/**
	 * Transaction code of the latest card result: "010" for an approval and "020" for a
	 * cancellation, set in onActivityResult or onResume and sent to the server as the str8
	 * parameter.
	 */
	private String str8022 = "";
	/**
	 * pay8023, card_name, ok_num and apprdte hold the latest card result, cleared at the top of
	 * each onActivityResult; they are passed to CheckTypesTask4 in the fixed order str8022,
	 * pay8023, card_name, ok_num, apprdte. card_name and ok_num hold URL-encoded text when
	 * get_v_ddos() is "1".
	 */
	private String pay8023 = "";
	private String card_name = "";
	private String ok_num = "";
	private String apprdte = "";
	private String ss_amt = "0";
	/**
	 * Transaction number sent to the SM4 and FDATA apps, built in onCreate from the minute and
	 * second without padding. Example: at 5 minutes 7 seconds past the hour it is "57"; at 12
	 * minutes 34 seconds it is "1234", so its length is two to four digits.
	 */
	private String strtranno = "";
	/**
	 * Carries the outcome of order_search to its UI follow-up: "Y" only when the server returned
	 * an empty array, which makes order_searchend and order_searchend3 show the cancelled-order
	 * dialog.
	 */
	private String cancel_yn = "N";
	/**
	 * CARD_PAYMENT (0) serves both as the request code and as the PayType/TranNo value for a new
	 * payment; CARD_PAYMENT_CANCEL (2) is the paymentForPayNShop cancel request code and PayType,
	 * and CARD_PAYMENT_CANCELK (1) is the KICCPAAY cancel TranNo. onActivityResult matches these
	 * same numbers as request codes.
	 */
	private int CARD_PAYMENT = 0;
	private int CARD_PAYMENT_CANCEL = 2;
	private int CARD_PAYMENT_CANCELK = 1;
	/**
	 * Sent as the Installment value only in the paymentForPayNShop cancel URL; nothing in this
	 * class changes it from 0.
	 */
	private int installment = 0;
	private String transno = "";
	/**
	 * Loaded from the server's "ok_numdow" field in order_search and passed as the third
	 * DAOApprovalInfo argument when DOWPAY cancels a payment.
	 */
	private String v_sORG_APPROVAL_NUMorg = "";
	/**
	 * Cleared at the start of every onClick, set only from a successful get_m_BRAN_CARDGB() "11"
	 * payment result, and sent as dapprnum by both card upload methods; the reset keeps a value
	 * from one payment from travelling with a later upload.
	 */
	private String v_sApprovalNumOrg = "";
	/**
	 * Daily cancel limit and the rider's daily cancel count, loaded by order_search; the
	 * orddetailcancel case refuses when the limit is above zero and the count has reached it.
	 */
	private int cancelcnt = 0;
	private int cancelcntr = 0;
	/**
	 * Three time-band cancel limits (sF_CANCEL_CNT*) paired with the matching counts
	 * (sF_CANCEL_SCNT*); each pair is checked separately in the orddetailcancel case.
	 */
	private int sF_CANCEL_CNT = 0;
	private int sF_CANCEL_CNT1 = 0;
	private int sF_CANCEL_CNT2 = 0;
	private int sF_CANCEL_SCNT = 0;
	private int sF_CANCEL_SCNT1 = 0;
	private int sF_CANCEL_SCNT2 = 0;
	private String mstrDongleType = null;
	
	/**
	 * Query keys for the URL that SM4 builds; each is written as key=value and joined with "&".
	 */
	public static final String EXTERNAL_CALL_RECEIPTMODE = "receiptmode";
	public static final String EXTERNAL_CALL_RETURNURL = "retrnurl";
	public static final String EXTERNAL_CALL_FLAG = "mode";
	public static final String EXTERNAL_CALL_TRANTYPE = "trantype";
	public static final String EXTERNAL_CALL_INST = "installment";
	public static final String EXTERNAL_CALL_CASHTYPE = "cashtype";
	public static final String EXTERNAL_CALL_DONGLETYPE = "dongletype";
	public static final String EXTERNAL_CALL_DONGLECMD = "donglecmd";
	public static final String EXTERNAL_CALL_AUTHED_NO = "authedno";
	public static final String EXTERNAL_CALL_AUTHED_DATE = "autheddate";
	
	public static final String EXTERNAL_CALL_AMOUNT = "amount";
	public static final String EXTERNAL_CALL_TOTALAMOUNT = "totalamount";
	public static final String EXTERNAL_CALL_SERVICETIP = "servicetip";
	public static final String EXTERNAL_CALL_SURTAX = "surtax";
	public static final String EXTERNAL_CALL_BIZNO = "businessno";
	public static final String EXTERNAL_CALL_TRANNO = "tranno";
	public static final String EXTERNAL_CALL_CATID = "catid";
	
	public static final String EXTERNAL_CALL_PERSONID = "personid";
	public static final String EXTERNAL_CALL_CASHID = "cashid";
	
	TextView textview;
	Button button;
	/**
	 * A one-stream SoundPool holding a single beep loaded in onCreate; ddok is the sound id
	 * returned by load and is played when a pickup or completion is sent. onDestroy releases the
	 * pool.
	 */
	SoundPool pool;
	int ddok;
	private String s_addr;
	/**
	 * The s_* fields come from the last order_search: s_saup_no is the business number with
	 * hyphens removed, s_ok_num and s_authDate are the stored approval number and date, and a
	 * non-empty s_ok_num is what switches the card buttons from payment to cancellation.
	 */
	private String s_saup_no;
	private String s_str8022;
	private String s_authDate;
	private String s_ok_num;
	private String s_pay8023;
	private String s_foodmon;
	/**
	 * Written by order_canlcelchk on the AsyncTask worker thread and read by order_canlcelchkend
	 * in onPostExecute; AsyncTask runs onPostExecute after doInBackground returns, which orders
	 * the write before the read.
	 */
	private String jsonString1;
	/**
	 * "1" when the payment came from cmdcard1 and "" when it came from cmdcard; CheckTypesTask4
	 * reads it to choose between cardresult_addsave and cardresult_save.
	 */
	private String s_cardpay = "";
	public static Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orddetail);
		// Turns on logging in the CB2AppToAppApi singleton that DOWPAY uses to build its payment
		// intents.
		CB2AppToAppApi.getInstance().setLog(true);
		pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // load is asynchronous; a play call made before loading finishes produces no sound, which
        // only affects the beep.
        ddok = pool.load(this, R.raw.beep11, 1);
        // Both statics point at this instance from here on; AActivity is what the static isOnline
        // uses for system services.
        AActivity = this;
        mContext = this;
		// Keeps the screen on while the order detail is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		MyApp myApp = (MyApp) (getApplicationContext());		
		// Starts as "N"; the exit paths that change the order or leave to a related screen set it
		// to "Y", which is the signal other screens read from MyApp.
		myApp.set_vorder_gbn("N");
		
		ImageView btnphone2 = (ImageView)findViewById(R.id.btnphone2);
		btnphone2.setOnClickListener(this);
		ImageView btnphone3 = (ImageView)findViewById(R.id.btnphone3);
		btnphone3.setOnClickListener(this);
		ImageView btnphone4 = (ImageView)findViewById(R.id.btnphone4);
		btnphone4.setOnClickListener(this);
		Button cmdcard = (Button)findViewById(R.id.cmdcard);
		cmdcard.setOnClickListener(this);
		Button cmdcard1 = (Button)findViewById(R.id.cmdcard1);
		cmdcard1.setOnClickListener(this);
		Button btndeparture = (Button)findViewById(R.id.btndeparture);
		btndeparture.setOnClickListener(this);
		Button btnarrive = (Button)findViewById(R.id.btnarrive);
		btnarrive.setOnClickListener(this);
		Button btnfirst = (Button)findViewById(R.id.btnfirst);
		btnfirst.setOnClickListener(this);
		Button btnarrivesign = (Button)findViewById(R.id.btnarrivesign);
		btnarrivesign.setOnClickListener(this);
		Button btnbigo = (Button)findViewById(R.id.btnbigo);
		btnbigo.setOnClickListener(this);
		Button cmdfoodamt = (Button)findViewById(R.id.cmdfoodamt);
		cmdfoodamt.setOnClickListener(this);
		Button ordmap = (Button)findViewById(R.id.ordmap);
		ordmap.setOnClickListener(this);
		Button orddetailcancel = (Button)findViewById(R.id.orddetailcancel);
		orddetailcancel.setOnClickListener(this);
		Button orddetailpickup = (Button)findViewById(R.id.orddetailpickup);
		orddetailpickup.setOnClickListener(this);
		Button ordclose = (Button)findViewById(R.id.ordclose);
		ordclose.setOnClickListener(this);
		Button ordtime = (Button)findViewById(R.id.ordtime);
		ordtime.setOnClickListener(this);
		TextView txtdeparture = (TextView)findViewById(R.id.txtdeparture);
		txtdeparture.setOnClickListener(this);
		TextView txtarrive = (TextView)findViewById(R.id.txtarrive);
		txtarrive.setOnClickListener(this);
		TextView txtfirst = (TextView)findViewById(R.id.txtfirst);
		txtfirst.setOnClickListener(this);
		TextView f_etc4 = (TextView)findViewById(R.id.f_etc4);
		f_etc4.setOnClickListener(this);
		

		// Sets the action button labels from the order state in get_v_gbn(): "1" a confirm label,
		// "2" a pickup label, "3" and "4" a completion label, and "5" hides both pickup and
		// cancel. Any other value keeps the layout's default labels.
		if (myApp.get_v_gbn().equals("1")) {
			orddetailpickup.setText("확인");
			ordclose.setText("닫기");
		}
		if (myApp.get_v_gbn().equals("2")) {
			if (myApp.get_my_kisa_jobgb().equals("04") || myApp.get_my_kisa_jobgb().equals("05")) {
				orddetailpickup.setText("픽업");	
			} else {
				orddetailpickup.setText("픽업");
			}
			ordclose.setText("닫기");
		}
		if (myApp.get_v_gbn().equals("3")) {
			orddetailpickup.setText("완료");
			ordclose.setText("닫기");
		}
		if (myApp.get_v_gbn().equals("4")) {
			orddetailpickup.setText("완료");
			ordclose.setText("닫기");
		}
		if (myApp.get_v_gbn().equals("5")) {
			orddetailpickup.setVisibility(View.GONE);
			orddetailcancel.setVisibility(View.GONE);
			ordclose.setText("닫기");
		}	

		// INVISIBLE rather than GONE keeps the cancel button's space in the layout, so the other
		// buttons do not shift when cancelling is not allowed.
		if (myApp.get_m_kisa_cancelyn().equals("1")) {
			orddetailcancel.setVisibility(View.INVISIBLE);
		}
		
		Calendar mCalender = Calendar.getInstance();
		// Example: at 9 minutes 5 seconds this yields "95"; see strtranno above for the range.
		strtranno = String.valueOf(mCalender.get(Calendar.MINUTE)) + String.valueOf(mCalender.get(Calendar.SECOND));	
		
		// A flag other screens can read while this screen is open; onDestroy clears it to "".
		MyActivity.OrdDetailYn = "Y";
		// Points the CB2AppToAppApi singleton at its real server before any DOWPAY call can use
		// it.
		CB2AppToAppApi.getInstance().setServerMode(DAOServerMode.REAL_SERVER);
	}
	/**
	 * Runs on the UI thread when mHandler1 delivers a message. When online and not stopped it
	 * starts CheckTypesTask33, which refreshes only the food amount fields, and posts the next
	 * message 20 seconds later; when offline at the first check nothing is posted, so the cycle
	 * ends until another message is sent.
	 */
	private void Init_detail() 
	{
		if (!isOnline()) {}
		else 
		{
			MyApp myApp = (MyApp) (getApplicationContext());
			// Returning here also skips the rescheduling below, which is how isStop ends the
			// cycle.
			if (isStop == true) {return;}
			{
				if (!isOnline()) 
				{
				} 
				else 
				{
					CheckTypesTask4 asycnTask = new CheckTypesTask4();
				    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
				    {
				    } 
				    else 
				    {
				    	CheckTypesTask33 asycnTask2 = new CheckTypesTask33();
				        asycnTask2.execute(myApp.get_v_seq());
				    }
				}
				// The delay is 20000 ms; removeMessages(what) in onStop, onPause, onDestroy and
				// the navigation cases cancels this pending message.
				mHandler1.sendEmptyMessageDelayed(what, 20000);	
			}
		}
	}
	
	
	/**
	 * Treats the device as online when Wi-Fi or, failing that, mobile data is CONNECTED or
	 * CONNECTING. Example: with Wi-Fi DISCONNECTED and mobile CONNECTING it returns true. A null
	 * NetworkInfo for either type, or a null AActivity, ends in the NullPointerException catch and
	 * returns false.
	 */
	private static boolean isOnline() 
	{
		// A signal-strength value below -130 (for example -135) counts as offline before the
		// connectivity checks, even on Wi-Fi; v_rsrp is kept up to date by MyActivity.
		if ( MyActivity.v_rsrp < -130) {return false;}
		
		try 
		{
			ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Wi-Fi first, then mobile data
			NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			if (wifiState != NetworkInfo.State.CONNECTED && wifiState != NetworkInfo.State.CONNECTING) 
			{
				NetworkInfo.State mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if (mobileState != NetworkInfo.State.CONNECTED && mobileState != NetworkInfo.State.CONNECTING) {
					return false;
				}
			}
			return true;
		} 
		catch (NullPointerException e) 
		{
			return false;
		}
	}
	
	/**
	 * Runs on an AsyncTask worker thread. It fetches the order by its sequence key, and for each
	 * row in the returned array overwrites the same MyApp and activity fields, so with several
	 * rows the last row's values win. It reports through cancel_yn rather than a return value.
	 */
	private void order_search(String strorderkey) {	
		if (!isOnline()) {return;}
		
		cancel_yn = "N";
		String stringUrl = "";
		StringBuilder sb = new StringBuilder();
		
		MyApp myApp = (MyApp) (getApplicationContext());
	try 
	{	
		// The order lookup always uses the get_v_urlb() address with the .asp page, unlike the
		// save methods that choose between two addresses by get_v_ddos().
		stringUrl = myApp.get_v_urlb() + "metro/seqsearchnew1.asp?f_seq="+ strorderkey+"&my_seq="+myApp.get_my_seq();
		
		URL myUrl = new URL(stringUrl);
		HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
		if (conn != null) {
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			// A non-200 response leaves the buffer empty; the JSONArray parse below then throws
			// and the method ends with cancel_yn set to null, so it does not count as a cancelled
			// order.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = null;
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				for (;;) {
					String line = br.readLine();
					if (line == null)
						break;
					sb.append(line + "\n");
				}
				br.close();	
			}		
			conn.disconnect();
		}
	} 
	catch (Exception e) 
	{
		// Toasts must be shown from the UI thread, so the message is posted there; finish() does
		// not stop this method, which goes on to parse an empty buffer, fails in the JSON catch
		// and sets cancel_yn to null.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(),
						 "통신오류",Toast.LENGTH_SHORT);
							toast.show();
			}
		});
		          finish();
	}
	
	String jsonString = sb.toString();
	
	try 
	{
		JSONArray jsonArray	= new JSONArray(jsonString);
		int cnt = jsonArray.length();	
		
		// An empty array means the server no longer returns this order for this rider; "Y" makes
		// the UI follow-up open order_fail, and returning early keeps the "Y" from being
		// overwritten at the end of the method.
		if (jsonArray.length() < 1)	
		{ 
			cancel_yn = "Y"; 
			return;
		} 
		else
		{	
			int ii;
			for (ii = 0; ii < cnt; ++ii) 
			{
				JSONObject getObj = jsonArray.getJSONObject(ii);
				
				// These counts go through Integer.parseInt; a missing key throws JSONException,
				// which the catch below absorbs, leaving this row's later fields unset. A
				// non-numeric value throws NumberFormatException, which that catch does not
				// handle.
				cancelcnt = Integer.parseInt(getObj.getString("F_DAY_CANCELCNT").toString());
				cancelcntr = Integer.parseInt(getObj.getString("F_DAY_CANCELCNTR").toString());
				
				sF_CANCEL_CNT = Integer.parseInt(getObj.getString("F_CANCEL_CNT").toString());
				sF_CANCEL_CNT1 = Integer.parseInt(getObj.getString("F_CANCEL_CNT1").toString());
				sF_CANCEL_CNT2 = Integer.parseInt(getObj.getString("F_CANCEL_CNT2").toString());

				sF_CANCEL_SCNT = Integer.parseInt(getObj.getString("F_CANCEL_SCNT").toString());
				sF_CANCEL_SCNT1 = Integer.parseInt(getObj.getString("F_CANCEL_SCNT1").toString());
				sF_CANCEL_SCNT2 = Integer.parseInt(getObj.getString("F_CANCEL_SCNT2").toString());	
				
				transno = ""+getObj.getString("F_BRAN_CD").toString()+getObj.getString("F_DAY_SEQ").toString();
				
				myApp.set_m_f_addrn(getObj.getString("f_addrn").toString());
				myApp.set_m_tid(getObj.getString("F_TID").toString());	
				myApp.set_m_cust_class(getObj.getString("f_cust_class").toString());
				myApp.set_m_bran_telno(getObj.getString("bran_telno").toString());
				myApp.set_m_ETC4(getObj.getString("F_ETC4").toString());	
				myApp.set_m_KISA_FEE(getObj.getString("F_KISA_FEE").toString());	
				myApp.set_m_ETC1(getObj.getString("F_ETC1").toString());		
				myApp.set_m_ETC2(getObj.getString("F_ETC2").toString());		
				myApp.set_m_ETC3(getObj.getString("F_ETC3").toString());			
				myApp.set_m_BRANNM(getObj.getString("F_BRAN_CD").toString());		
				myApp.set_m_SIGN(getObj.getString("F_SIGNTEST").toString());
				
				myApp.set_m_cust_addr1(String.valueOf(getObj.getString("F_CUST_ADDR1")));
				myApp.set_m_cust_addr2(getObj.getString("F_CUST_ADDR2").toString());
				myApp.set_m_ORDER_BIGO(getObj.getString("F_ORDER_BIGO").toString());
				myApp.set_m_CUST_COMPNM1(getObj.getString("F_CUST_COMPNM1").toString());
				myApp.set_m_CUST_PRS1(getObj.getString("F_CUST_PRS1").toString());
				myApp.set_m_CUST_DEPT1(getObj.getString("F_CUST_DEPT1").toString());
				myApp.set_m_CUST_TELNO1(getObj.getString("F_CUST_TELNO1").toString());
				myApp.set_m_CUST_HPNO1(getObj.getString("F_CUST_HPNO1").toString());
				myApp.set_m_CUST_COMPNM2(getObj.getString("F_CUST_COMPNM2").toString());
				myApp.set_m_CUST_PRS2(getObj.getString("F_CUST_PRS2").toString());
				myApp.set_m_CUST_DEPT2(getObj.getString("F_CUST_DEPT2").toString());
				myApp.set_m_CUST_TELNO2(getObj.getString("F_CUST_TELNO2").toString());
				myApp.set_m_CUST_HPNO2(getObj.getString("F_CUST_HPNO2").toString());
				myApp.set_m_CUST_COMPNM(getObj.getString("F_CUST_COMPNM").toString());
				myApp.set_m_CUST_PRS(getObj.getString("F_CUST_PRS").toString());
				myApp.set_m_CUST_DEPT(getObj.getString("F_CUST_DEPT").toString());
				myApp.set_m_CUST_TELNO(getObj.getString("F_CUST_TELNO").toString());
				myApp.set_m_CUST_HPNO(getObj.getString("F_CUST_HPNO").toString());
				
				myApp.set_m_CUST_YAKDO(getObj.getString("F_CUST_YAKDO").toString());
				myApp.set_m_CUST_YAKDO1(getObj.getString("F_CUST_YAKDO1").toString());
				myApp.set_m_CUST_YAKDO2(getObj.getString("F_CUST_YAKDO2").toString());
				// Order number shown elsewhere, formed as the order date, a hyphen and the day
				// sequence.
				myApp.set_m_orderno(getObj.getString("F_ORDER_DTE")+"-"+getObj.getString("F_DAY_SEQ"));
				myApp.set_m_cust_addr(getObj.getString("F_CUST_ADDR").toString());
				
				myApp.set_m_cust_addr_detail(getObj.getString("F_CUST_ADDR_DETAIL").toString());	
				myApp.set_m_cust_addr1_detail(getObj.getString("F_CUST_ADDR1_DETAIL").toString());
				myApp.set_m_ORDER_TFEE(getObj.getString("F_ORDER_TFEE").toString());
				myApp.set_m_ORDER_ADDFEE(getObj.getString("F_ORDER_ADDFEE").toString());
				myApp.set_m_cust_addr2_detail(getObj.getString("F_CUST_ADDR2_DETAIL").toString());
				myApp.set_m_ORDER_RATE(getObj.getString("F_ORDER_RATE").toString());
				myApp.set_m_ORDER_MILE(getObj.getString("F_CUST_MILEAGE").toString());
				myApp.set_m_order_totfee(getObj.getString("F_ORDER_TOTFEE").toString());
				myApp.set_m_BRAN_YAKDO(getObj.getString("F_BRAN_YAKDO").toString());
				myApp.set_m_BRAN_BIGO(getObj.getString("F_BRAN_BIGO").toString());	
				myApp.set_m_BRAN_YAKDO1(getObj.getString("F_BRAN_YAKDO1").toString());
				myApp.set_m_BRAN_BIGO1(getObj.getString("F_BRAN_BIGO1").toString());
				myApp.set_m_BRAN_YAKDO2(getObj.getString("F_BRAN_YAKDO2").toString());
				myApp.set_m_BRAN_BIGO2(getObj.getString("F_BRAN_BIGO2").toString());
				myApp.set_m_order_time(getObj.getString("F_ORDER_TIME").toString());
				myApp.set_m_pick_time(getObj.getString("F_PICK_TIME").toString());
				myApp.set_m_end_time(getObj.getString("F_END_TIME").toString());
				myApp.set_m_select_time(getObj.getString("F_SELECT_TIME").toString());
				myApp.set_m_CUST_ADDRDONGNM2(getObj.getString("F_CUST_ADDRDONGNM2").toString());
				myApp.set_m_CUST_ADDRDONGNM1(getObj.getString("F_CUST_ADDRDONGNM1").toString());
				myApp.set_m_min(getObj.getString("f_min").toString());
				// Commas are removed so that makeStringComma, the amount split in onClick and
				// DOWPAY's Integer.parseInt can read the value as a plain number.
				myApp.set_m_food_amt(getObj.getString("F_FOOD_AMT").toString().replace(",", ""));
				myApp.set_c_ETC2(getObj.getString("F_ETC2").toString());
				myApp.set_m_REQ_TIME(getObj.getString("F_REQ_TIME").toString());
				myApp.set_p_cust_addr2(getObj.getString("p1_ADDR").toString());
				
				myApp.set_s_lat(getObj.getString("F_LAT").toString());
				myApp.set_s_lng(getObj.getString("F_LNG").toString());
				myApp.set_g_lat(getObj.getString("g_LAT").toString());
				myApp.set_g_lng(getObj.getString("g_LNG").toString());

				// The business number is stored without hyphens because it is sent as-is in the
				// payment app URLs and intents.
				s_saup_no = getObj.getString("F_CUST_SAUPNO").toString().replace("-", "");
				s_str8022 = getObj.getString("str8022").toString();
				s_authDate = getObj.getString("authDate").toString();
				s_ok_num = getObj.getString("ok_num").toString();
				// Stored approval amount; it is the TotalAmount sent when paymentForPayNShop or
				// KICCPAAY cancels an approval.
				s_pay8023 = getObj.getString("pay8023").toString();
				s_foodmon = getObj.getString("f_mon").toString();
				v_sORG_APPROVAL_NUMorg = getObj.getString("ok_numdow").toString();
			}
		}
	}
	catch (JSONException e) 
	{
	}
	// Reached after every non-empty response and after any JSONException, including one midway
	// through a row, so only the empty-array return above leaves "Y".
	cancel_yn = null;
	}
	
	/**
	 * UI-thread follow-up to a full lookup (CheckTypesTask3). It opens order_fail when the order
	 * came back empty, otherwise fills every detail view from MyApp; an exception anywhere, for
	 * example makeStringComma on a non-numeric fee, is absorbed and leaves the remaining views
	 * unchanged.
	 */
	private void order_searchend() {
		if (cancel_yn == "Y") {order_fail();return;}
		
		try {
		MyApp myApp = (MyApp) (getApplicationContext());		
		textview = (TextView)findViewById(R.id.txtdetail11);
		textview.setText(myApp.get_m_BRANNM() + " [" + myApp.get_m_bran_telno() +"] ");		
		textview = (TextView)findViewById(R.id.f_etc1);
		textview.setText(myApp.get_m_ETC1());		
		textview = (TextView)findViewById(R.id.f_etc2);
		textview.setText(myApp.get_m_ETC2());		
		textview = (TextView)findViewById(R.id.f_etc3);
		textview.setText(myApp.get_m_ETC3());		
		textview = (TextView)findViewById(R.id.f_etc4);
		textview.setText(myApp.get_m_ETC4());			
		TextView textview2 = (TextView)findViewById(R.id.f_kisa_amt);			
		TextView textview3 = (TextView)findViewById(R.id.f_orderfee);	
		// The "신용" payment type turns the payment type, rider fee and order fee texts red; any
		// other type sets all three back to black so a refreshed order does not keep the old
		// color.
		if (myApp.get_m_ETC4().equals("신용")) {
			textview.setTextColor(0xFFFF0000);			
			textview2.setTextColor(0xFFFF0000);
			textview3.setTextColor(0xFFFF0000);
		} else {
			textview.setTextColor(0xFF000000);			
			textview2.setTextColor(0xFF000000);
			textview3.setTextColor(0xFF000000);
		}		
		// Only the payment type view gets the highlight background for "카드"; other types restore
		// the border drawable.
		if (myApp.get_m_ETC4().equals("카드")) {
			textview.setBackgroundColor(Color.rgb(255, 133, 133));
		}
		else {
			textview.setBackgroundResource(R.drawable.border);
		}		
		textview = (TextView) findViewById(R.id.f_orderfee);
		textview.setText(" " + makeStringComma(myApp.get_m_order_totfee()));
		textview = (TextView) findViewById(R.id.f_kisa_amt);
		textview.setText(" " + makeStringComma(myApp.get_m_KISA_FEE()));
		textview = (TextView) findViewById(R.id.f_addorderfee);
		// The added fee is shown only for the two payment types listed here; all others show " 0"
		// regardless of the server value.
		if (myApp.get_m_ETC4().equals("선불") || myApp.get_m_ETC4().equals("착불")) {
			textview.setText(" " + makeStringComma(myApp.get_m_ORDER_ADDFEE()));
		} else {
			textview.setText(" 0");
		}
		textview = (TextView) findViewById(R.id.f_torderfee);
		textview.setText(" " + makeStringComma(myApp.get_m_ORDER_TFEE()));
		textview = (TextView) findViewById(R.id.f_ORDER_RATE);
		textview.setText(" " + makeStringComma(myApp.get_m_ORDER_RATE()));
		textview = (TextView) findViewById(R.id.f_milefee);
		textview.setText(" " + makeStringComma(myApp.get_m_ORDER_MILE()));		
		textview = (TextView)findViewById(R.id.txtdelv);
		textview.setText(myApp.get_m_ORDER_BIGO());		

		textview = (TextView)findViewById(R.id.txtdeparture);
		// For car type "15" or "19" the departure block starts with the area name instead of the
		// company name; the remaining lines are the same in both branches.
		if (myApp.get_m_KISA_CARGB().equals("15") || myApp.get_m_KISA_CARGB().equals("19")) {
		textview.setText(
				myApp.get_m_CUST_ADDRDONGNM1()+"\n"+
				myApp.get_m_cust_addr1()+"\n"+
				myApp.get_m_cust_addr1_detail() +" "+
				myApp.get_m_CUST_HPNO());
		}else{
			textview.setText(
				myApp.get_m_CUST_COMPNM1() +"\n"+
				myApp.get_m_cust_addr1()+"\n"+
				myApp.get_m_cust_addr1_detail() +" "+
				myApp.get_m_CUST_HPNO());
		}
		textview = (TextView)findViewById(R.id.txtarrive);
		if (myApp.get_m_KISA_CARGB().equals("15") || myApp.get_m_KISA_CARGB().equals("19")) {
			textview.setText(
				myApp.get_m_cust_addr2() +"\n"+
				myApp.get_m_cust_addr2_detail() +" "+
				myApp.get_m_CUST_HPNO2());	
		}else{
			textview.setText(
					myApp.get_m_CUST_COMPNM2() +"\n"+
					myApp.get_m_cust_addr2() +"\n"+
					myApp.get_m_cust_addr2_detail() +" "+
					myApp.get_m_CUST_HPNO2());		
		}
		
		textview = (TextView)findViewById(R.id.txtfirst);
		textview.setText(myApp.get_m_CUST_COMPNM());	
	
	    EditText ftextview = (EditText) findViewById(R.id.f_foodamt);
		// The leading space is part of the field text; code that reads this field back removes
		// commas, and the card checks trim it before comparing with "0".
		ftextview.setText(" " + makeStringComma(myApp.get_m_food_amt()));
		textview = (TextView) findViewById(R.id.f_time);
		textview.setText(" " + myApp.get_m_REQ_TIME().trim() + "/" + makeStringComma(myApp.get_m_min()));
		ftextview = null;
		// A stored approval number relabels the card button for cancellation; paymentForPayNShop
		// later compares this label with the payment label to decide whether to add ReCheck=1.
		if (!s_ok_num.equals("")) {Button cmdcard = (Button)findViewById(R.id.cmdcard);cmdcard.setText("결제취소");}
		ftextview = (EditText) findViewById(R.id.f_foodmon);
		ftextview.setText(s_foodmon);
		ftextview = null;
		textview = null;
		}catch (Exception e) {}
		}
	/**
	 * Lighter follow-up used by the 20-second cycle through CheckTypesTask33: it refreshes only
	 * the food amount and installment fields, so text the rider is reading elsewhere on the screen
	 * is not rewritten.
	 */
	private void order_searchend3() {
		if (cancel_yn == "Y") {order_fail();return;}
		
		try {
			MyApp myApp = (MyApp) (getApplicationContext());				
			EditText ftextview = (EditText) findViewById(R.id.f_foodamt);
			ftextview.setText(" " + makeStringComma(myApp.get_m_food_amt()));
			ftextview = (EditText) findViewById(R.id.f_foodmon);
			ftextview.setText(s_foodmon);
			ftextview = null;
		}catch (Exception e) {}
	}
/**
 * Shows the order summary in a dialog that cannot be dismissed without its button; pressing it
 * reports the cancellation with order_cancel, stops the refresh cycle, marks vorder_gbn "Y" and
 * closes the screen.
 */
private void order_fail() {	
	MyApp myApp = (MyApp) (getApplicationContext());
	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	alertDialog.setMessage("츨빌지: "+myApp.get_m_CUST_ADDRDONGNM1() + "\n도착지: "+myApp.get_m_CUST_ADDRDONGNM2() + "\n요금: "
			+makeStringComma(myApp.get_m_order_totfee())+"/"+myApp.get_m_ETC2()+"/"+myApp.get_m_ETC1() + "\n\n접수점: "+myApp.get_m_BRANNM()+ "\n접수점전화: "+myApp.get_m_bran_telno())
	.setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int id) 
		{	
			// order_cancel is called here, inside the click handler; its own isOnline check skips
			// the report when the device is offline.
			order_cancel();
			mHandler1.removeMessages(what);
			isStop = true;
			MyApp myApp = (MyApp) (getApplicationContext());
			myApp.set_vorder_gbn("Y");
			finish();
		}
	});
		AlertDialog alert = alertDialog.create();
		alert.setTitle("오더가 취소되었습니다");
		alert.show();
}
/**
 * Sends the cancel report for the current order and reads and discards the response. Every
 * exception is absorbed and nothing is returned, so callers cannot tell whether the server
 * received it.
 */
private void order_cancel() {
	if (!isOnline()) {return;}
	
			MyApp myApp = (MyApp) (getApplicationContext());
			try 
			{	
				
				String stringMasterUrl = myApp.get_v_url() + "metro/delvsave_cancel.php?f_seq="+ myApp.get_v_seq()+"&my_seq="+myApp.get_my_seq();
				String stringDdosUrl = "";
				
				URL myUrl = new URL(stringMasterUrl);
			      // When get_v_ddos() is "2" the URL is rebuilt, but it is built from the same
			      // get_v_url() value and page as the first address.
			      if(myApp.get_v_ddos().equals("2")) {
			    	  stringDdosUrl = myApp.get_v_url() + "metro/delvsave_cancel.php?f_seq="+ myApp.get_v_seq()+"&my_seq="+myApp.get_my_seq();
			    	  myUrl = new URL(stringDdosUrl);
			      }
				HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = null;
						br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						// the response is read and discarded
						while (br.readLine() != null) {
						}
						br.close();	
					}		
					conn.disconnect();
				}
			} 
			catch (Exception e) 
			{
			}		
						
	}
/**
 * Formats a digit string with thousands separators. Example: "1234567" becomes "1,234,567" and ""
 * becomes "". The value must parse as a long: "1,000" or " 12" throws NumberFormatException, which
 * callers absorb in their catch blocks.
 */
protected String makeStringComma(String str) {
    if (str.length() == 0)
        return "";
    long value = Long.parseLong(str);
    DecimalFormat format = new DecimalFormat("###,###");
    return format.format(value);
}
	
	/**
	 * Central click handler. Every button needs a connection: when isOnline is false only a toast
	 * is shown, so no navigation, phone call or payment can start offline.
	 */
	@Override
	public void onClick(View v) {
		if (!isOnline())  {
			Toast toast = Toast.makeText(getApplicationContext(),
					"네트워크 미접속 ",Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		
		Button cmdcard = (Button)findViewById(R.id.cmdcard);
		cmdcard.requestFocus();	
		
		// The delivery note is read before the switch because the btnbigo case passes it to
		// Detailinfo.
		TextView textview = (TextView)findViewById(R.id.txtdelv);		
		String msorderdetail = textview.getText().toString();
		
		// Cleared on every click so an approval number kept from an earlier payment result is not
		// sent with an unrelated later upload.
		v_sApprovalNumOrg = "";
		MyApp myApp = (MyApp) (getApplicationContext());		
		
		switch (v.getId()) 
		{
			// btnarrive, btndeparture and btnfirst open OrdDetailinfo with info_gbn "2", "1" and
			// "3" respectively; that value tells the next screen which party of the order to show,
			// and the refresh cycle is stopped first because this screen finishes.
			case R.id.btnarrive:
				if (isOnline()) {
					mHandler1.removeMessages(what);
					isStop = true;
					MyApp mMyApp8 = (MyApp) (getApplicationContext());
					mMyApp8.set_info_gbn("2");
					mMyApp8.set_vorder_gbn("Y");
					Intent intent = new Intent(this, OrdDetailinfo.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// CLEAR_TOP with SINGLE_TOP reuses an existing OrdDetailinfo instance in the
					// task instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.btnarrivesign:
				if (isOnline()) {
					mHandler1.removeMessages(what);
					isStop = true;
					Intent intent = new Intent(this, WebSign.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					((MyApp) getApplicationContext()).set_vorder_gbn("Y");
					finish();
				}
				break;
			case R.id.btnbigo:
				if (isOnline()) {
					// The title and text travel through static fields of OrdDetailinfo rather than
					// intent extras, so Detailinfo must read them before anything else assigns
					// them.
					OrdDetailinfo.s_title = "적요";
					OrdDetailinfo.s_content = msorderdetail;
					Intent intent = new Intent(this, Detailinfo.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				break;
			case R.id.btndeparture:
				if (isOnline()) {
					mHandler1.removeMessages(what);
					isStop = true;
					MyApp mMyApp8 = (MyApp) (getApplicationContext());
					mMyApp8.set_info_gbn("1");
					mMyApp8.set_vorder_gbn("Y");
					Intent intent = new Intent(this, OrdDetailinfo.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.btnfirst:
				if (isOnline()) {
					mHandler1.removeMessages(what);
					isStop = true;
					MyApp mMyApp8 = (MyApp) (getApplicationContext());
					mMyApp8.set_info_gbn("3");
					mMyApp8.set_vorder_gbn("Y");
					Intent intent = new Intent(this, OrdDetailinfo.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
				break;
			// Advances the order by state. In state "2" it beeps, moves v_gbn to "4" at once and
			// sends pickup code "3"; CheckTypesTask1 puts "2" back if the send fails. In states
			// "3" and "4" a delivery-agency card order without an approval number is refused, then
			// either a completion is sent or the signature screen opens.
			case R.id.orddetailpickup:
				CheckTypesTask3 asycnTask3 = new CheckTypesTask3();
			    if (asycnTask3.getStatus() == AsyncTask.Status.RUNNING) 
			    {
			    	asycnTask3.cancel(true);
			    } 
			    else 
			    {
			    	MyApp myApp2 = (MyApp) (getApplicationContext());	
					if (myApp2.get_v_gbn().equals("2")) {
						mHandler1.removeMessages(what);
						isStop = true;
						
						pool.play(ddok, 1, 1, 0, 0, 1);
						// The state is changed before the network call, so the screen and MyApp
						// already show "4" while CheckTypesTask1 runs.
						myApp2.set_v_gbn("4");
						myApp2.set_vorder_gbn("Y");	
																
						CheckTypesTask1 asycnTask = new CheckTypesTask1();
					    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
					    {
					    } 
					    else 
					    {
					    	asycnTask.execute(myApp2.get_v_seq(), "3");
					    }
					}
					else if (myApp2.get_v_gbn().equals("3")) {			
						myApp2.set_vorder_gbn("Y");
						
						TextView f_etc4 = (TextView)findViewById(R.id.f_etc4);										
						String ss_kdcard = f_etc4.getText().toString();							
						// In state "3" the missing-approval check also requires
						// get_m_kisa_cardyn() to be "1"; the state "4" branch below drops that
						// condition. The payment type is read from the f_etc4 view, which
						// order_searchend filled from get_m_ETC4().
						if (myApp2.get_m_ETC2().equals("배달대행") && (myApp2.get_m_kisa_cardyn().equals("1")) && s_ok_num.equals("") && ss_kdcard.equals("카드") ) {
							Toast toast = Toast.makeText(getApplicationContext(),
									 "카드승인정보가 없습니다",Toast.LENGTH_LONG);
										toast.show();
										return;	
						}
			            mHandler1.removeMessages(what);
			            isStop = true;
			            // For these two order kinds completion goes straight to the server with
			            // code "5" through order_saveend; any other kind opens SignActivity and
			            // finishes, leaving the completion to that screen.
			            if (myApp2.get_m_ETC2().equals("백화점") || myApp2.get_m_ETC2().equals("배달대행")) {
			            	pool.play(ddok, 1, 1, 0, 0, 1);
			            	CheckTypesTask asycnTask = new CheckTypesTask();
			    		    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
			    		    {
			    		    } 
			    		    else 
			    		    {
			    		    	asycnTask.execute(myApp2.get_v_seq(), "5");
			    		    }
			            }else { 
			            	Intent intent = new Intent(this, SignActivity.class);
					        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					        startActivity(intent);
					        finish();
			            }

					}
					else if (myApp2.get_v_gbn().equals("4")) {			
							myApp2.set_vorder_gbn("Y");
							
							TextView f_etc4 = (TextView)findViewById(R.id.f_etc4);										
							String ss_kdcard = f_etc4.getText().toString();	

							if (myApp2.get_m_ETC2().equals("배달대행")  && s_ok_num.equals("") && ss_kdcard.equals("카드")) {
								Toast toast = Toast.makeText(getApplicationContext(),
										 "카드승인정보가 없습니다",Toast.LENGTH_LONG);
											toast.show();
											return;	
							}
				            mHandler1.removeMessages(what);
				            isStop = true;
				            if (myApp2.get_m_ETC2().equals("백화점") || myApp2.get_m_ETC2().equals("배달대행")) {
				            	pool.play(ddok, 1, 1, 0, 0, 1);
				            	CheckTypesTask asycnTask = new CheckTypesTask();
				    		    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
				    		    {
				    		    } 
				    		    else 
				    		    {
				    		    	asycnTask.execute(myApp2.get_v_seq(), "5");
				    		    }
				            }else { 
				            	Intent intent = new Intent(this, SignActivity.class);
						        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						        startActivity(intent);
						        finish();
				            }
					}
			    }
			    break;
			
				
			case R.id.orddetailcancel:	
				// Example: with a daily limit of 3 and 3 cancels already made the click is
				// refused; a limit of 0 disables this check entirely.
				if (cancelcnt > 0 && cancelcntr >= cancelcnt) {
					Toast toast = Toast.makeText(getApplicationContext(),
							 "일 취소제한 건수를 초과하였습니다",Toast.LENGTH_LONG);
								toast.show();
								return;	
				}
				// Each time band blocks only when the count is strictly greater than its limit.
				// Example: a count of 2 against a limit of 2 passes; a count of 3 is refused.
				if (sF_CANCEL_SCNT > sF_CANCEL_CNT)	{
					Toast toast = Toast.makeText(getApplicationContext(),
							 "시간대별 취소제한 건수를 초과하였습니다",Toast.LENGTH_LONG);
								toast.show();
								return;	
	           }
				if (sF_CANCEL_SCNT1 > sF_CANCEL_CNT1)	{
					Toast toast = Toast.makeText(getApplicationContext(),
							 "시간대별 취소제한 건수를 초과하였습니다",Toast.LENGTH_LONG);
								toast.show();
								return;	
	           }
				if (sF_CANCEL_SCNT2 > sF_CANCEL_CNT2)	{
					Toast toast = Toast.makeText(getApplicationContext(),
							 "시간대별 취소제한 건수를 초과하였습니다",Toast.LENGTH_LONG);
								toast.show();
								return;	
				}
				
				// The refresh cycle is stopped before the check starts and is not restarted if the
				// check refuses or the rider declines the confirmation.
				mHandler1.removeMessages(what);
				isStop = true;
				MyApp mMyApp3 = (MyApp) (getApplicationContext());	
				CheckTypesTaskcan asycnTaskcan = new CheckTypesTaskcan();	 
			    if (asycnTaskcan.getStatus() == AsyncTask.Status.RUNNING) 
			    {
			    } 
			    else 
			    {
					// CheckTypesTaskcan runs order_canlcelchk in the background and then
					// order_canlcelchkend, which decides between the refusal dialog and the
					// confirmation dialog.
					asycnTaskcan.execute(mMyApp3.get_v_seq());
			    }		
				break;
			case R.id.btnphone2: 
				String tel2 = ((MyApp) getApplicationContext()).get_m_bran_telno();	
				// ACTION_CALL dials at once without a confirmation screen, which requires the
				// CALL_PHONE permission to be granted.
				if (tel2 != "") {startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel2)));}				
				break;
			case R.id.btnphone3: 
				String tel3 = ((MyApp) getApplicationContext()).get_m_CUST_HPNO1();	
				if (tel3 != "") {startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel3)));}				
				break;
			case R.id.btnphone4:  
				String tel4 = ((MyApp) getApplicationContext()).get_m_CUST_HPNO2();
				if (tel4 != "") {startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel4)));}		
				break;
			// Asks for confirmation, then sends the edited food amount and installment value with
			// CheckTypesTask22; a zero amount is refused with a toast before any request is made.
			case R.id.cmdfoodamt:  
				AlertDialog.Builder builder = new AlertDialog.Builder(OrdDetail.this);
				builder.setMessage("음식금액을 수정하시겠습니까?")
					   .setCancelable(false)
		    	       .setPositiveButton("예",
		    	        new DialogInterface.OnClickListener() {
		    	          public void onClick(DialogInterface dialog, int id) {
		    	  			EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
		    	  			String ss_test = ftextview3.getText().toString();
		    	  			// Commas are removed and an empty field becomes "0" so the value can
		    	  			// be compared as a plain number.
		    	  			ss_test = ss_test.replace(",", "");
		    	  			if (ss_test.equals("")) {ss_test = "0";}	
		    	  			
		    	  			EditText ftextview = (EditText) findViewById(R.id.f_foodamt);
		    	  			String ss_food = ftextview.getText().toString();
		    	  			ss_food = ss_food.replace(",", "");
		    	  			if (ss_food.equals("")) {ss_food = "0";}
		    	  			// The food amount is compared with "0" after the commas are removed;
		    	  			// any other text, including one with a leading space, goes on to
		    	  			// CheckTypesTask22.
		    	  			if (ss_food.equals("0")) {
		    	  		        Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
		    	  			}else {		    	  		
			    	            CheckTypesTask22 asycnTask22 = new CheckTypesTask22();
							    if (asycnTask22.getStatus() == AsyncTask.Status.RUNNING) 
							    {
							    } 
							    else 
							    {
							    	// Only the food amount is passed in; order_save2 reads the
							    	// installment field itself when it runs.
							    	asycnTask22.execute(ss_food);	
							    }			    	  			
		    	  			}
		    	        }})
			    	      .setNegativeButton("취소",
			    	        new DialogInterface.OnClickListener() {
			    	          public void onClick(DialogInterface dialog, int id) {
			    	          }});
		    	      AlertDialog alert = builder.create();
		    	      alert.setTitle("음식금액수정"); 
		    	      alert.show();		
			break;						
			case R.id.f_etc4:
				if (isOnline()) {
					TextView f_etc2 = (TextView)findViewById(R.id.f_etc2);
					// The popup opens only for delivery-agency orders, judged by the order kind
					// text shown in the f_etc2 view.
					if (f_etc2.getText().toString().equals("배달대행")) {
						mHandler1.removeMessages(what);
						isStop = true;
						startActivity(new Intent(this, PopupActivity.class));
					}
				}
				break;
			case R.id.ordtime:  
				MyApp mMyApp5 = (MyApp) (getApplicationContext());					
				Button btnordtime = (Button)findViewById(R.id.ordtime);
				// The same button serves two purposes: while it shows the delivery-time label it
				// opens the time dialog, otherwise it opens the arrival map.
				if (btnordtime.getText().equals("배송시간")) {
					order_time(mMyApp5.get_my_seq());	
				}else {
					s_addr = myApp.get_m_cust_addr2() + myApp.get_m_cust_addr2_detail();
					myApp.set_info_gbn("2");
					
					if (s_addr != "") {
						// get_m_KISA_MAP() selects the map screen: "1" opens Mymap, "3" opens
						// Mymapn after setting a zoom level, and "2" or any other value opens
						// nothing. These blocks do not call finish(), so this screen stays
						// underneath.
						String ordmap = myApp.get_m_KISA_MAP();
		    	    	if (ordmap.equals("1")) 
		    	    	{
		    	    		Intent intent = new Intent(this, Mymap.class);
		  			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  			        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		  			        startActivity(intent);
		    	    	}
		    	    	ordmap = myApp.get_m_KISA_MAP();
		    	    	if (ordmap.equals("2"))
		    	    	{
		    	    	}
		    	    	ordmap = myApp.get_m_KISA_MAP();
		    	    	if (ordmap.equals("3"))
		    	    	{
		    	    		// Zoom "15" is used from this button and from the address texts; the
		    	    		// ordmap button below uses "9" for a wider view.
		    	    		myApp.set_m_zoom("15");
		    	    		Intent intent = new Intent(this, Mymapn.class);
		  			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  			        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		  			        startActivity(intent);
		    	    	}
					}						
				}
				break;				
			case R.id.ordmap:  		
				// s_addr joins the arrival address and its detail; the map screen selects its
				// party from info_gbn "2", not from s_addr.
				s_addr = myApp.get_m_cust_addr2() + myApp.get_m_cust_addr2_detail();
				myApp.set_info_gbn("2");
				
				if (s_addr != "") {
					String ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("1")) 
	    	    	{
	    	    		Intent intent = new Intent(this, Mymap.class);
	  			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  			        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	  			        startActivity(intent);
	    	    	}
	    	    	ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("2"))
	    	    	{
	    	    	}
	    	    	ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("3"))
	    	    	{
	    	    		myApp.set_m_zoom("9");
	    	    		Intent intent = new Intent(this, Mymapn.class);
	  			        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  			        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	  			        startActivity(intent);
	    	    	}
				}				
			break;

			case R.id.ordclose:  		    	    
				if (isOnline()) {
					mHandler1.removeMessages(what);
					isStop = true;
					MyApp mMyApp4 = (MyApp) (getApplicationContext());	
					mMyApp4.set_vorder_gbn("Y");
									
					// When get_v_pressgbn() is "1" the state goes back to "1" before closing, so
					// the next screen sees the order as not being worked.
					if (mMyApp4.get_v_pressgbn().equals("1")) {
				    	mMyApp4.set_v_gbn("1");
					}
					finish();
				}
				break;									
			case R.id.txtdeparture:  	
				if (!isOnline())  {return;	}
			    MyApp mMyApp6 = (MyApp) (getApplicationContext());					
				// txtdeparture, txtarrive and txtfirst open the map for the departure ("1"),
				// arrival ("2") and first-party ("3") address, matching the info_gbn values the
				// info buttons use.
				s_addr = mMyApp6.get_m_cust_addr1() + mMyApp6.get_m_cust_addr1_detail();
				mMyApp6.set_info_gbn("1");
				
				if (s_addr != "") {
					String ordmap = mMyApp6.get_m_KISA_MAP();
	    	    	if (ordmap.equals("1")) 
	    	    	{
	    	    		Intent intent2 = new Intent(this, Mymap.class);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent2);
	    	    	}
	    	    	ordmap = mMyApp6.get_m_KISA_MAP();
	    	    	if (ordmap.equals("2"))
	    	    	{
	    	    	}
	    	    	ordmap = mMyApp6.get_m_KISA_MAP();
	    	    	if (ordmap.equals("3"))
	    	    	{
	    	    		mMyApp6.set_m_zoom("15");
	    	    		Intent intent2 = new Intent(this, Mymapn.class);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent2);
	    	    	}
				}
				break;	
			case R.id.txtarrive:  
				if (!isOnline())  {return;	}
				s_addr = myApp.get_m_cust_addr2() + myApp.get_m_cust_addr2_detail();
				myApp.set_info_gbn("2");
				
				if (s_addr != "") {
					String ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("1")) 
	    	    	{
	    	    		Intent intent5 = new Intent(this, Mymap.class);
	    	    		intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent5.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent5);	
	    	    	}
	    	    	ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("2"))
	    	    	{
	    	    	}
	    	    	ordmap = myApp.get_m_KISA_MAP();
	    	    	if (ordmap.equals("3"))
	    	    	{
	    	    		myApp.set_m_zoom("15");
	    	    		Intent intent5 = new Intent(this, Mymapn.class);
	    	    		intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent5.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent5);
	    	    	}
				}
				break;	
			case R.id.txtfirst:  
				if (!isOnline())  {return;	}
				MyApp myApp3 = (MyApp) (getApplicationContext());
				s_addr = myApp3.get_m_cust_addr() + myApp3.get_m_cust_addr_detail();
				myApp3.set_info_gbn("3");
				if (s_addr != "") {
					String ordmap = myApp3.get_m_KISA_MAP();
	    	    	if (ordmap.equals("1")) 
	    	    	{
	    	    		Intent intent2 = new Intent(this, Mymap.class);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent2);
	    	    	}
	    	    	ordmap = myApp3.get_m_KISA_MAP();
	    	    	if (ordmap.equals("2"))
	    	    	{
	    	    	}
	    	    	ordmap = myApp3.get_m_KISA_MAP();
	    	    	if (ordmap.equals("3"))
	    	    	{
	    	    		myApp3.set_m_zoom("15");
	    	    		Intent intent2 = new Intent(this, Mymapn.class);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    		intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	    		startActivity(intent2);
	    	    	}
				}
				break;				
			// Extra card payment button: it always starts a new payment, never a cancellation, and
			// its result is uploaded with cardresult_addsave because s_cardpay is "1".
			case R.id.cmdcard1:   
			{
			    if (s_ok_num == null) {return;}		// the order lookup has not filled the card fields
			    s_cardpay = "1";
			    // With s_ok_num cleared every branch below takes its payment side, and the
			    // get_m_BRAN_CARDGB() "4" and "11" result parsers in onActivityResult, which also
			    // test s_ok_num, read the result as a payment.
			    s_ok_num = "";
				MyApp mMyApp7 = (MyApp) (getApplicationContext());		
				// Only orders whose payment type is "카드" can start a card flow; others return
				// without a message.
				if (!mMyApp7.get_m_ETC4().equals("카드")) {return;}					
			    TextView ftextview22 = (TextView)findViewById(R.id.f_foodamt);
			    
				// get_m_BRAN_CARDGB() selects the payment launcher: "1" paymentForPayNShop, "2"
				// KICCPAAY, "4" SM4, "5" KICCPAAY5, "11" DOWPAY, "12" KSNET, "14" FDATA. The tests
				// are separate ifs, but a value equals at most one of these strings, so at most
				// one launcher runs.
				if (mMyApp7.get_m_BRAN_CARDGB().equals("1")) {
					if (s_ok_num.equals("")) 
					{paymentForPayNShop(CARD_PAYMENT);} 
					else 
					{paymentForPayNShop(CARD_PAYMENT_CANCEL);}
				}
				if (mMyApp7.get_m_BRAN_CARDGB().equals("2")) {
					if (s_ok_num.equals("")) 
					{KICCPAAY(0);} 
					else 
					{KICCPAAY(1);}
				}
				if (mMyApp7.get_m_BRAN_CARDGB().equals("4")) {
			            if (mMyApp7.get_m_tid().equals("")) {
			                Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
			                return;
			            }
			            if (s_saup_no.equals("")) {
			                Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
			                return;
			            }
						// The shown amount " 12,000" becomes "12000" and passes; " 0" trims to "0"
						// and is refused before the app is launched.
						if (ftextview22.getText().toString().replace(",", "").trim().equals("0")) {
							Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
							return;
						 }
			            // The split uses the stored MyApp amount, not the view text. Example:
			            // 12000 gives s_amount 10909 and s_vat 1091; a non-numeric stored value
			            // throws NumberFormatException out of onClick.
			            double foodamt = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", ""));
			            s_amount = (int) (foodamt / 1.1);
			            s_vat = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", "")) - s_amount;
			            	            
			            if (s_ok_num.equals("")) 
			            	{SM4("card");}
			            else
			            	{SM4("card_cancel");}		           
				}
				if (mMyApp7.get_m_BRAN_CARDGB().equals("5")) {	
					// These launchers also need the shop owner, address and phone because
					// KICCPAAY5 sends them as shop details; each missing value stops the flow with
					// its own toast.
					if (mMyApp7.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp7.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}					
					String strcardpay = ftextview22.getText().toString().replace(",", "");
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", "")) - s_amount;
		            
					if (s_ok_num.equals("")) 
					{KICCPAAY5(0);} 
					else 
					{KICCPAAY5(1);}						            
				}
				if (mMyApp7.get_m_BRAN_CARDGB().equals("11"))  
				{
					if (mMyApp7.get_m_CUST_PRS().equals(""))		{	Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show(); return; }
					if (mMyApp7.get_m_cust_addr().equals(""))		{	Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show(); return; }
					if (mMyApp7.get_m_CUST_TELNO().equals(""))		{	Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();return; }
		        	if (mMyApp7.get_m_tid().equals(""))				{	Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show(); return; }
					if (s_saup_no.equals(""))						{	Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show(); return; }					
					String strcardpay = ftextview22.getText().toString();
					
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) 
					{
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					}
					 
		            double foodamt = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", "")) - s_amount;	

					if (s_ok_num.equals(""))	{DOWPAY(0);} 
					else 						{DOWPAY(1);}						            
				}
				if (mMyApp7.get_m_BRAN_CARDGB().equals("12")) {	
					if (mMyApp7.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp7.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}					
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", "")) - s_amount;
		            	            
		            if (s_ok_num.equals("")) 
		            	{KSNET(0);}
		            else
		            	{KSNET(1);}		           
				}

							
				if (mMyApp7.get_m_BRAN_CARDGB().equals("14")) {
					if (mMyApp7.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp7.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp7.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}					
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp7.get_m_food_amt().replace(",", "")) - s_amount;
		            	            
		            if (s_ok_num.equals("")) 
		            	{FDATA("1");}
		            else
		            	{FDATA("0");}
				}				
				break;											
			}
			// Main card button: s_cardpay "" routes the upload to cardresult_save, and the stored
			// approval number from order_search decides between payment and cancellation in each
			// branch below.
			case R.id.cmdcard:   
			{
			    if (s_ok_num == null) {return;}		// the order lookup has not filled the card fields
			    s_cardpay = "";
				MyApp mMyApp = (MyApp) (getApplicationContext());		
				if (!mMyApp.get_m_ETC4().equals("카드")) {return;}		
			    TextView ftextview22 = (TextView)findViewById(R.id.f_foodamt);
			    
				if (mMyApp.get_m_BRAN_CARDGB().equals("1")) {
					if (s_ok_num.equals("")) 
					{paymentForPayNShop(CARD_PAYMENT);} 
					else 
					{paymentForPayNShop(CARD_PAYMENT_CANCEL);}
				}
				if (mMyApp.get_m_BRAN_CARDGB().equals("2")) {
					if (s_ok_num.equals("")) 
					{KICCPAAY(0);} 
					else 
					{KICCPAAY(1);}
				}
				if (mMyApp.get_m_BRAN_CARDGB().equals("4")) {
		            if (mMyApp.get_m_tid().equals("")) {
		                Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
		                return;
		            }
		            if (s_saup_no.equals("")) {
		                Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
		                return;
		            }
					if (ftextview22.getText().toString().replace(",", "").trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }		            
		            double foodamt = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", "")) - s_amount;
		            	            
		            if (s_ok_num.equals("")) 
		            	{SM4("card");}
		            else
		            	{SM4("card_cancel");}		            
				}
				if (mMyApp.get_m_BRAN_CARDGB().equals("5")) {	
					if (mMyApp.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}						
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", "")) - s_amount;	
					if (s_ok_num.equals("")) 
					{KICCPAAY5(0);} 
					else 
					{KICCPAAY5(1);}					            
				}
				if (mMyApp.get_m_BRAN_CARDGB().equals("11")) {	
					if (mMyApp.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}						
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", "")) - s_amount;	
					if (s_ok_num.equals("")) 
					{DOWPAY(0);}
					else
					{DOWPAY(1);}				            
				}
				
				if (mMyApp.get_m_BRAN_CARDGB().equals("12")) {	
					if (mMyApp.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}					
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", "")) - s_amount;
		            	            
		            if (s_ok_num.equals("")) 
		            	{KSNET(0);}
		            else
		            	{KSNET(1);}		           
				}

							
				if (mMyApp.get_m_BRAN_CARDGB().equals("14")) {
					if (mMyApp.get_m_CUST_PRS().equals("")) {
						Toast.makeText(this, "대표자가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_cust_addr().equals("")) {
						Toast.makeText(this, "주소가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (mMyApp.get_m_CUST_TELNO().equals("")) {
						Toast.makeText(this, "전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}							
		        	if (mMyApp.get_m_tid().equals("")) {
		        		Toast.makeText(this, "TID번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}
					if (s_saup_no.equals("")) {
						Toast.makeText(this, "사업자번호가 없습니다.", Toast.LENGTH_SHORT).show();
						return;}					
					String strcardpay = ftextview22.getText().toString();
					if (strcardpay.equals("")) 	{strcardpay = "0";}
					if (strcardpay.trim().equals("0")) {
						Toast.makeText(getApplicationContext(), "음식금액을 입력하세요", Toast.LENGTH_LONG).show();									   
						return;
					 }
		            double foodamt = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", ""));
		            s_amount = (int) (foodamt / 1.1);
		            s_vat = Integer.parseInt(mMyApp.get_m_food_amt().replace(",", "")) - s_amount;
		            	            
		            if (s_ok_num.equals("")) 
		            	{FDATA("1");}
		            else
		            	{FDATA("0");}
				}
				break;
			}
				
			default:
				break;
		}
	}

	
    
	/**
	 * Launches the card app for get_m_BRAN_CARDGB() "14" through a URL. gubun "1" requests a
	 * payment with the order number; "0" requests a cancellation carrying the original approval
	 * number and date. The result comes back as intent data that onResume reads, not through
	 * onActivityResult.
	 */
	private void FDATA(String gubun) {
		try {   
    		MyApp ms = (MyApp) (getApplicationContext());
    		String tid = ms.get_m_tid();
		
			EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
			String ss_test = ftextview3.getText().toString();
			ss_test = ss_test.replace(",", "");
			if (ss_test.equals("")) {ss_test = "0";}	    	
    			
    		isStop = true;
    		
    		// Supply amount is the food amount minus VAT. Example: 12000 - 1091 gives "10909",
    		// sent with vat=1091.
    		String ssamount = String.valueOf(Integer.parseInt(ms.get_m_food_amt().replace(",", "")) - s_vat);			
			String strvat = String.valueOf(s_vat);
			String scanum = ""+s_ok_num;
			String scadate = ""+s_authDate;
			String strurl = null;
			
			if (gubun.equals("1")) {
				strurl = "fpispfdk://default?cardCashSe=CARD&delngSe="+gubun+"&splpc="+ssamount+"&vat="+strvat+"&taxxpt=0&instlmtMonth=0&callbackAppUrl=example://default&aditinfo="+tid+"&order_no="+strtranno+"&uscMuf=";
			 Log.e("M100", strurl);
			}else if (gubun.equals("0")) {
				// substring(2, 8) drops the first two characters of s_authDate and keeps the next
				// six; a value shorter than eight characters throws, which the catch below turns
				// into opening the store page.
				strurl = "fpispfdk://default?cardCashSe=CARD&delngSe="+gubun+"&splpc="+ssamount+"&vat="+strvat+"&taxxpt=0&instlmtMonth=0&callbackAppUrl=example://default&aditinfo=&order_no=&srcConfmNo="+scanum+"&srcConfmDe="+scadate.substring(2, 8)+"&uscMuf=";
			 Log.e("M150", strurl);
			} 
			
		    // A URL that no installed app handles throws ActivityNotFoundException from
		    // startActivity, which the catch handles.
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strurl));
		    startActivity(intent);
		}catch (Exception e) {
			// Any exception in this method, not only a missing app, opens the payment app's store
			// listing.
			Intent broswerintent = new Intent(Intent.ACTION_VIEW);
			broswerintent.addCategory(Intent.CATEGORY_DEFAULT);
			broswerintent.setData(Uri.parse("market://details?id=com.firstdata.finpay"));
			startActivity(broswerintent);			
		}	  			
	}
	
	
	/**
	 * Worker-thread half of the cancel check: it stores the raw response in jsonString1 for
	 * order_canlcelchkend. On any exception it returns with jsonString1 still "", which later
	 * fails to parse.
	 */
	private void order_canlcelchk(String strorderkey) {	
		if (!isOnline()) {return;}
	
		jsonString1 = "";
		StringBuilder sb = new StringBuilder();
	MyApp myApp = (MyApp) (getApplicationContext());
	try {		
		String stringMasterUrl = myApp.get_v_url() + "metro/delvcancel_chk.php?f_seq="+ strorderkey;
		String stringDdosUrl = "";
		
		URL myUrl = new URL(stringMasterUrl);
	      // With get_v_ddos() "2" the check goes to the get_v_urlb() address and the .asp page
	      // instead.
	      if(myApp.get_v_ddos().equals("2")) {
	    	  stringDdosUrl = myApp.get_v_urlb() + "metro/delvcancel_chk.asp?f_seq="+ strorderkey;
	    	  myUrl = new URL(stringDdosUrl);
	      }
		HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
		if (conn != null) {
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = null;
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				for (;;) {
					String line = br.readLine();
					if (line == null)
						break;
					sb.append(line + "\n");
				}
				br.close();	
			}		
			conn.disconnect();
		}
	} 
	catch (Exception e) 
	{           
		return;
      }
	jsonString1 = sb.toString();
	}
	/**
	 * UI-thread half of the cancel check. A non-empty array refuses the cancel unless
	 * get_m_kisa_cancelyn1() has a value; an empty array allows it. Text that does not parse, such
	 * as "" after a network error, is absorbed and no dialog appears.
	 */
	private void order_canlcelchkend() {	
	MyApp myApp = (MyApp) (getApplicationContext());			
	try 
	{
		JSONArray jsonArray1; 
		jsonArray1	= new JSONArray(jsonString1);
		if(jsonArray1.length() > 0) {
			if(myApp.get_m_kisa_cancelyn1().equals("")) {order_cancelchk1("Y");}	
			else{order_cancelchk1("N");}			
		}else {
			order_cancelchk1("N");
		}
		} 
	catch (Exception ex) {
	}
	}	
	/**
	 * sgbn "Y" shows the refusal dialog, whose button does nothing more; any other value asks for
	 * confirmation, and only then does CheckTypesTask2 send cancel code "1".
	 */
	private void order_cancelchk1(String sgbn) {	
		if(sgbn.toString().equals("Y")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("배차하고 1분이 지나면 취소가 안됩니다 \n사무실로 문의바랍니다")
			.setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
				}
			});
		    AlertDialog alert = alertDialog.create();
		    alert.setTitle("오더취소실패"); 
		    alert.show();	
		}else {				
			MyApp mMyApp1 = (MyApp) (getApplicationContext());	
			// The confirmation appears only while the order is in state "2"; in other states the
			// click ends here with the refresh cycle already stopped.
			if (mMyApp1.get_v_gbn().equals("2")) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(OrdDetail.this);
			    builder1.setMessage("취소하시겠습니까?")
				        .setCancelable(false)
			    	      .setPositiveButton("예",
			    	        new DialogInterface.OnClickListener() {
			    	          public void onClick(DialogInterface dialog, int id) {
			    	  			  MyApp myApp2 = (MyApp) (getApplicationContext());					    	
			  		  	          CheckTypesTask2 asycnTask2 = new CheckTypesTask2();
			  		  			  if (asycnTask2.getStatus() == AsyncTask.Status.RUNNING) 
			  		  			  {} 
			  			          else 
			  			          {
								    asycnTask2.execute(myApp2.get_v_seq());
								  }		
			    	        }})
			    	      .setNegativeButton("취소",
			    	        new DialogInterface.OnClickListener() {
			    	          public void onClick(DialogInterface dialog, int id) {
			    	          }});
			    	      AlertDialog alert1 = builder1.create();
			    	      alert1.setTitle("오더취소"); 
			    	      alert1.show();			
				}			
			}
	}	
	/**
	 * Shows a transparent, non-dimming progress dialog at the bottom of the screen while the
	 * cancel check runs, then dismisses it before handing over to order_canlcelchkend.
	 */
	private class CheckTypesTaskcan extends AsyncTask<String, Integer, Double> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
	  		asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	  		asyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	  		asyncDialog.getWindow().setGravity(Gravity.BOTTOM);         		
			asyncDialog.setMessage("체크중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Double doInBackground(String... param) {
			order_canlcelchk(param[0]);	
		 		return null;
		 }
		 @Override
		 protected void onPostExecute(Double result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
			order_canlcelchkend();
		 }
	}	
	/**
	 * Full refresh: order_search in the background, then order_searchend. The progress dialog is
	 * created but never shown, so dismissing it has no visible effect.
	 */
	private class CheckTypesTask3 extends AsyncTask<String, Integer, Double> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected Double doInBackground(String... param) {
			order_search(param[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Double result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
			order_searchend();
		}
	}
	/**
	 * Same lookup as CheckTypesTask3 but followed by order_searchend3, which updates only the food
	 * amount fields; the 20-second cycle uses this one.
	 */
	private class CheckTypesTask33 extends AsyncTask<String, Integer, Double> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			 super.onPreExecute();
		 }
		 @Override
		 protected Double doInBackground(String... param) {
			order_search(param[0]);
			return null;
		 }
		 @Override
		 protected void onPostExecute(Double result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
			order_searchend3();
		 }
	}
	/**
	 * Sends a completion through order_saveend with the two given parameters. false means an
	 * exception occurred: the rider sees a toast and stays on this screen; true closes it through
	 * order_saveendend.
	 */
	private class CheckTypesTask extends AsyncTask<String, Integer, Boolean> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Boolean doInBackground(String... param) {
		 		return order_saveend(param[0], param[1]);
		 }
		 @Override
		 protected void onPostExecute(Boolean result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
			if (!result) {Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();return;}
			order_saveendend();
		 }
	}
	/**
	 * Sends a state change through order_save. On failure it restores state "2" (set to "4" before
	 * the call in the pickup case) and shows a toast; on success order_saveendend finishes the
	 * screen.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Boolean> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Boolean doInBackground(String... param) {
		 		return order_save(param[0], param[1]);
		 }
		 @Override
		 protected void onPostExecute(Boolean result) {
			asyncDialog.dismiss();
			// the pickup was not sent: the order is still to be picked up
			if (!result) {((MyApp) getApplicationContext()).set_v_gbn("2");Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();return;}
			order_saveendend();
			super.onPostExecute(result);
		 }
	}
	/**
	 * Uploads a card result. The five parameters must come in the order str8022, pay8023,
	 * card_name, ok_num, apprdte; s_cardpay, read when the worker thread runs, selects
	 * cardresult_addsave for "1" and cardresult_save otherwise.
	 */
	private class CheckTypesTask4 extends AsyncTask<String, Integer, Boolean> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Boolean doInBackground(String... param) {
			 if(s_cardpay.equals("1")) {
			 return cardresult_addsave(param[0], param[1], param[2], param[3], param[4]);	
			 }else {
				 return cardresult_save(param[0], param[1], param[2], param[3], param[4]);	 
			 }
		 }
		 @Override
		 protected void onPostExecute(Boolean result) {
			asyncDialog.dismiss();
			super.onPostExecute(result);
			if (!result) {Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();return;}
			cardresult_saveend();
		 }
	}
	/**
	 * Cancels the order on the server by calling order_save with code "1"; on success
	 * CheckTypeTask2end updates the local counters and closes the screen.
	 */
	private class CheckTypesTask2 extends AsyncTask<String, Integer, Boolean> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Boolean doInBackground(String... param) {
		 		return order_save(param[0], "1");
		 }
		 @Override
		 protected void onPostExecute(Boolean result) {
			asyncDialog.dismiss();
			if (!result) {Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();return;}
			CheckTypeTask2end();
			super.onPostExecute(result);
		 }
	}

	/**
	 * Sends the edited food amount with order_save2; on success CheckTypeTask22end reloads the
	 * order and confirms with a toast.
	 */
	private class CheckTypesTask22 extends AsyncTask<String, Integer, Boolean> {
		ProgressDialog asyncDialog = new ProgressDialog(OrdDetail.this);
		 @Override
		 protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		 }
		 @Override
		 protected Boolean doInBackground(String... param) {
		 		return order_save2(param[0]);
		 }
		 @Override
		 protected void onPostExecute(Boolean result) {
			asyncDialog.dismiss();			
			if (!result) {Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();return;}
			CheckTypeTask22end();
			super.onPostExecute(result);
		 }
	}
	
	/**
	 * Starts a full reload with CheckTypesTask3 and then stores the view's amount in MyApp right
	 * away. The reload finishes later, and its order_searchend overwrites both the MyApp value and
	 * the view with what the server returns.
	 */
	private void CheckTypeTask22end() {
		MyApp myApp = (MyApp) (getApplicationContext());
		CheckTypesTask3 asycnTask = new CheckTypesTask3();
	    asycnTask.execute(myApp.get_v_seq());	
		myApp.set_m_food_amt(((EditText) findViewById(R.id.f_foodamt)).getText().toString().replace(",", ""));
		Toast toast = Toast.makeText(getApplicationContext(), "음식금액이 수정되었습니다", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.show();
	}
	/**
	 * Marks the order as no longer worked ("1") and lowers one of two order counters in MyApp. An
	 * area name starting with "@" lowers kcnt; any other lowers jcnt. Example: a jcnt of "5"
	 * becomes "4". An empty area name or a non-numeric counter throws here.
	 */
	private void CheckTypeTask2end() {
		MyApp mMyApp = (MyApp) (getApplicationContext());
		mMyApp.set_v_gbn("1");
		String firstchar = mMyApp.get_m_CUST_ADDRDONGNM1().substring(0, 1);	
		if (firstchar.equals("@")) {
			mMyApp.set_m_order_kcnt(Integer.toString(Integer.parseInt(mMyApp.get_m_order_kcnt()) - 1));
		}else{
			mMyApp.set_m_order_jcnt(Integer.toString(Integer.parseInt(mMyApp.get_m_order_jcnt()) - 1));
		}
	    finish();
	}
	/**
	 * Sets state "4" and finishes after a 100 ms pause on the calling thread.
	 */
	private void CheckTypeTask1end() {
	    try {
	    	MyApp mMyApp = (MyApp) (getApplicationContext());			
	    	mMyApp.set_v_gbn("4");
			Thread.sleep(100);

			finish();
	    } catch (InterruptedException e) {
	    	e.printStackTrace();
	    }
	}
	/**
	 * Common exit after a successful state change: it pauses 100 ms on the UI thread, makes sure
	 * MyActivity.v_F_KISA_CNT holds at least "0", sets pressgbn "1", state "1" and vorder_gbn "Y",
	 * then finishes.
	 */
	private void order_saveendend() {
	    try {
			Thread.sleep(100);
	    } catch (InterruptedException e) {
	    	e.printStackTrace();
	    }
		MyApp mMyApp = (MyApp) (getApplicationContext());
		if (MyActivity.v_F_KISA_CNT.equals("")) {MyActivity.v_F_KISA_CNT = "0";}
		mMyApp.set_v_pressgbn("1");
		mMyApp.set_v_gbn("1");
		mMyApp.set_vorder_gbn("Y");
		finish();
	}
    /**
     * Sends a completion request and returns whether it ran without an exception. The device phone
     * number is included when it can be read; otherwise MyActivity.text_KEY_ID is sent in its
     * place.
     */
    public boolean order_saveend(String strorderkey, String strorderkey2) {
    	String tel;
    	try {
    		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    		tel = tm.getLine1Number().toString();
    		// Keeps the last 10 characters and prefixes "0". Example: a 13-character line number
    		// keeps its final 10 and becomes 11 characters. getLine1Number returning null or a
    		// value shorter than 10 characters throws, which the catch turns into the key id.
    		tel = tel.substring(tel.length() -10, tel.length());// last 10 digits
    		tel = "0"+ tel;
    	} catch (Exception ex) {
    		tel = MyActivity.text_KEY_ID;
    	}
    	
		StringBuilder sb = new StringBuilder();
		
		MyApp myApp = (MyApp) (getApplicationContext());
		try {			
			// Parameters are concatenated without URL encoding, so each value must already be
			// URL-safe for the server to receive it intact.
			String stringMasterUrl = myApp.get_v_url() + "metro/delvsave.php?f_seq="+ strorderkey+"&f_gbn="+strorderkey2+"&f_hpno="+tel+"&my_seq="+myApp.get_my_seq()+ "&my_kisa_jobgb="+myApp.get_my_kisa_jobgb();
			String stringDdosUrl = "";
			
			URL myUrl = new URL(stringMasterUrl);
		      if(myApp.get_v_ddos().equals("2")) {
		    	  stringDdosUrl = myApp.get_v_urlb() + "metro/delvsave.asp?f_seq="+ strorderkey+"&f_gbn="+strorderkey2+"&f_hpno="+tel+"&my_seq="+myApp.get_my_seq()+ "&my_kisa_jobgb="+myApp.get_my_kisa_jobgb();
		    	  myUrl = new URL(stringDdosUrl);
		      }
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();			
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				// Only an exception yields false; a non-200 response still returns true, so
				// callers treat it as success.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = null;
					br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					for (;;) {
						String line = br.readLine();
						if (line == null)
							break;
						sb.append(line + "\n");
					}
					br.close();	
				}		
				conn.disconnect();
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
		return true;
	}
    /**
     * Shows the order, pickup and completion times from MyApp in an informational dialog; the
     * parameter does not affect what is shown.
     */
    private void order_time(String strorderkey) {
    	MyApp myApp = (MyApp) (getApplicationContext());	    	
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("접수시간 " + myApp.get_m_order_time() + "\n" + 
    						   "배차시간 " + myApp.get_m_select_time() + "\n" + 
    						   "픽업시간 " + myApp.get_m_pick_time() + "\n" + 
    						   "완료시간 " + myApp.get_m_end_time())
    						   .setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{					
			}
		});
		AlertDialog alert = alertDialog.create();
		alert.setTitle("배송시간");
	    alert.show();			
	}  
    /**
     * Like order_saveend but posts to the delvsave_new page and adds my_kisa_jobgb and cac; it
     * returns false when offline without attempting a request.
     */
    private boolean order_save(String strorderkey, String strorderkey2) {	
    	if (!isOnline()) {return false;}
    	
    	String tel;
    	try {
    		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    		tel = tm.getLine1Number().toString();
    		tel = tel.substring(tel.length() -10, tel.length());// last 10 digits
    		tel = "0"+ tel;
    	} catch (Exception ex) {
    		tel = MyActivity.text_KEY_ID;
    	}
    	
		StringBuilder sb = new StringBuilder();
		
		MyApp myApp = (MyApp) (getApplicationContext());
		try {
			String stringMasterUrl = myApp.get_v_url() + "metro/delvsave_new.php?f_seq="+ strorderkey+"&f_gbn="+strorderkey2+"&f_hpno="+tel +"&my_seq="+myApp.get_my_seq()+"&my_kisa_jobgb="+myApp.get_my_kisa_jobgb()+"&cac="+myApp.get_m_cac_gbn();
			String stringDdosUrl = "";
			
			URL myUrl = new URL(stringMasterUrl);
		      if(myApp.get_v_ddos().equals("2")) {
		    	  stringDdosUrl = myApp.get_v_urlb() + "metro/delvsave_new.asp?f_seq="+ strorderkey+"&f_gbn="+strorderkey2+"&f_hpno="+tel +"&my_seq="+myApp.get_my_seq()+"&my_kisa_jobgb="+myApp.get_my_kisa_jobgb()+"&cac="+myApp.get_m_cac_gbn();
		    	  myUrl = new URL(stringDdosUrl);
		      }
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();		
			if (conn != null) {
				conn.setConnectTimeout(10000);
				conn.setUseCaches(false);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader br = null;
					br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					for (;;) {
						String line = br.readLine();
						if (line == null)
							break;
						sb.append(line + "\n");
					}
					br.close();	
				}		
				conn.disconnect();
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
		return true;
	}	
	
    /**
     * Posts the food amount (f_amt1) and installment value (f_mon) as a UTF-8 form. Connection and
     * read timeouts are 5 seconds each; the response body is read but not used.
     * BasicResponseHandler throws for any status of 300 or above, which the
     * ClientProtocolException catch turns into false.
     */
    private boolean order_save2(String slgamt) {	
    	
		MyApp myApp = (MyApp) (getApplicationContext());	
		// The installment field is read here, so this method reads a view from the AsyncTask
		// worker thread; an empty field is sent as "0".
		EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
		String ss_test = ftextview3.getText().toString();
		String ss_amt_s = ss_test.replace(",", "");
		String ss_amt = "";
		if (ss_amt_s.equals("")) {ss_amt = "0";}
		else{ss_amt = ss_amt_s;}
			
	    List<NameValuePair> args = new ArrayList<NameValuePair>();
	    args.add(new BasicNameValuePair("seq", myApp.get_v_seq()));
	    args.add(new BasicNameValuePair("f_amt1", slgamt));	    
	    args.add(new BasicNameValuePair("f_mon", ss_amt));
	    
	    HttpClient client = new DefaultHttpClient();
    	HttpParams params = client.getParams();
    	//Set the timeout in milliseconds until a connection is established.
    	int timeoutConnection = 5000;
    	HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
    	//Set the default socket timeout (SO_TIMEOUT) in milliseconds which
    	//is the timeout for waiting for data.
    	int timeoutSocket = 5000;
    	HttpConnectionParams.setSoTimeout(params, timeoutSocket);    
	    
	    HttpPost post = new HttpPost(myApp.get_v_url() + "metro/delvsave_foodn.php");
	      // With get_v_ddos() "2" the post goes to the get_v_urlb() address and the .asp page.
	      if(myApp.get_v_ddos().equals("2")) {
	    	  post = new HttpPost(myApp.get_v_urlb() + "metro/delvsave_foodn.asp");
	      }
		try 
		{	
	    post.setEntity(new UrlEncodedFormEntity(args, HTTP.UTF_8));
	    ResponseHandler<String> res = new BasicResponseHandler();
	    String body = client.execute(post, res);
		} catch (ClientProtocolException e) {
			return false;
	    } catch (IOException e) {	    
			return false;
	    }
		return true;
	}
    /**
     * Opens the card app for get_m_BRAN_CARDGB() "1" through a URL scheme. gubun 0 pays the food
     * amount; gubun 2 cancels the stored approval. The request code is gubun itself, which
     * onActivityResult uses to pick the payment or cancel parser.
     */
    private void paymentForPayNShop(int gubun)  {
	    isStop = true;
		MyApp mMyApp = (MyApp) (getApplicationContext());	
 		String urlScheme = "";
 		
		try 
		{
			CheckTypesTask3 asycnTask = new CheckTypesTask3();
		    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
		    {
		    	asycnTask.cancel(true);
		    } 
		    else 
		    {	
		    	if(gubun == 0) {
			            // A stored amount of "0" is replaced in MyApp with "", so the app receives
			            // an empty TotalAmount, and the shared value stays empty afterwards.
			            if(mMyApp.get_m_food_amt().toString().equals("0")) {mMyApp.set_m_food_amt("");}
			            urlScheme = "paynshop2://paynshop2bd_scheme?BusinessNo=" + s_saup_no 			+	"&TotalAmount=" + mMyApp.get_m_food_amt() 			+	"&PayType=" +  CARD_PAYMENT;
		    	}
		    	if(gubun == 2) {
		    		// Cancelling needs an approval date of at least eight characters; otherwise
		    		// the method returns silently without launching anything.
		    		if(s_authDate.length()<8){
		    			return;
		    		}	
		    		// ReCheck=1 is added only when the card button no longer shows the payment
		    		// label, which is the case after order_searchend relabeled it for an order
		    		// with an approval number.
		    		if(((Button) findViewById(R.id.cmdcard)).getText().toString().equals("카드결제")) {
			            urlScheme = "paynshop2://paynshop2bd_scheme?BusinessNo=" + s_saup_no 			+	"&TotalAmount=" + s_pay8023 			+	"&PayType=" +  CARD_PAYMENT_CANCEL				+ 
			                        "&AuthNo=" + s_ok_num 		    +	"&AuthDate=" + s_authDate.substring(2, 8)			+	"&Installment=" + installment;
		    		}else {
			            urlScheme = "paynshop2://paynshop2bd_scheme?BusinessNo=" + s_saup_no 			+	"&TotalAmount=" + s_pay8023 			+	"&PayType=" +  CARD_PAYMENT_CANCEL				+ 
		                        "&AuthNo=" + s_ok_num 		    +	"&AuthDate=" + s_authDate.substring(2, 8)			+	"&Installment=" + installment	+ "&ReCheck=1";
		    		}
		    	}		            

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);

				startActivityForResult(intent, gubun);
		    }
		} 
		catch (Exception exception) 
		{
			Intent broswerintent = new Intent(Intent.ACTION_VIEW);
			broswerintent.addCategory(Intent.CATEGORY_DEFAULT);
			// Any exception, including no app handling the scheme, opens the app's store listing
			// instead.
			broswerintent.setData(Uri.parse("market://details?id=com.apers.developer.animir.paynshop2bd.forsmartro"));
			startActivity(broswerintent);
		}	
	}
	/**
	 * Opens the card app for get_m_BRAN_CARDGB() "2". gubun 0 pays with TranNo 0; gubun 1 cancels
	 * with TranNo 1, the stored amount and approval. The request code equals gubun, matching the 0
	 * and 1 branches of onActivityResult.
	 */
	private void KICCPAAY(int gubun)  {
	    isStop = true;
		MyApp mMyApp = (MyApp) (getApplicationContext());
			
		String urlScheme = "";
		try {
			CheckTypesTask3 asycnTask = new CheckTypesTask3();
		    if (asycnTask.getStatus() == AsyncTask.Status.RUNNING) 
		    {
		    	asycnTask.cancel(true);
		    } 
		    else 
		    {					
				if (gubun == 0) {
					if(mMyApp.get_m_food_amt().toString().equals("0")) {mMyApp.set_m_food_amt("");}			
					urlScheme = "paynshop2Kicc://paynshop2bd_scheme?BusinessNo=" + s_saup_no + "&TotalAmount=" + mMyApp.get_m_food_amt()+	"&TranNo=" +  CARD_PAYMENT;
				}
				if (gubun == 1) {
		    		if(s_authDate.length()<8){
		    			return;
		    		}		            	
					// This scheme takes the full stored approval date, not the six-character slice
					// the other cancel URL sends.
					urlScheme = "paynshop2Kicc://paynshop2bd_scheme?BusinessNo=" + s_saup_no + "&TotalAmount=" + s_pay8023 + "&TranNo=" +  CARD_PAYMENT_CANCELK 		            			+
		                        "&AppRovalNum=" + s_ok_num 	+	"&AppRovalDate=" + s_authDate;
				}				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				startActivityForResult(intent, gubun);
			}
		} 
		catch (Exception exception) 
		{
			Intent broswerintent = new Intent(Intent.ACTION_VIEW);
			broswerintent.addCategory(Intent.CATEGORY_DEFAULT);
			broswerintent.setData(Uri.parse("market://details?id=com.apers.developer.animir.kiccpaynshop2bd"));
			startActivity(broswerintent);
		}
	}	
	
    /**
     * Launches the card app for get_m_BRAN_CARDGB() "12" by explicit component with request code
     * 1; gubun 0 requests credit, any other value requests credit_cancel with the stored approval
     * number and date. The installment value comes from the f_foodmon field.
     */
    private void KSNET(int gubun) {	
		EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
		String ss_test = ftextview3.getText().toString();
		ss_test = ss_test.replace(",", "");
		if (ss_test.equals("")) {ss_test = "0";}
				
		String ss_key;		
    	try {	    		
    		TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    		// Returns silently only when all three permissions are denied; holding any one of them
    		// lets the launch proceed.
    		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
    		&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED
    		&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) 
    		{
    		    return;
    		}
    		// The requester phone sent to the app is always MyActivity.text_KEY_ID; the telephony
    		// service obtained above is not read for it.
    		ss_key = MyActivity.text_KEY_ID;   
    	}catch (Exception ea) {ss_key = MyActivity.text_KEY_ID;} 
		MyApp mMyApp = (MyApp) (getApplicationContext());
		
		if(gubun == 0) {
		    try {
			   	ComponentName target = new ComponentName("com.bluecheck.ksnet","com.bluecheck.ksnet.SharedActivity");
			   	Intent intent = new Intent("BLUE_CHECK_APP");
		    	
		    	intent.putExtra("TR_TYPE"			, "credit");			
		    	intent.putExtra("TID"				, mMyApp.get_m_tid());	
		    	// The total is the stored food amount, and TAX is the s_vat computed in onClick
		    	// just before this call.
		    	intent.putExtra("TOTAL_AMOUNT"		, mMyApp.get_m_food_amt());
		    	intent.putExtra("TAX"				,  String.valueOf(s_vat));			    	
		    	intent.putExtra("TIP"				, "0");			    	
		    	intent.putExtra("INSTALLMENT"		,  ss_test);			    	
		    	intent.putExtra("APPROVAL_NUM"		, "");			    	
		    	intent.putExtra("APPROVAL_DATE"		, "");
		    	intent.putExtra("TR_REQ_PHONE"		, ss_key);			    	
		    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
		    	intent.setComponent(target);
		    	// Request code 1 is shared with other launchers; onActivityResult tells this app's
		    	// result apart by get_m_BRAN_CARDGB() "12" and its TR_TYPE extra.
		    	startActivityForResult(intent, 1);
		    	
		    } catch (Exception e) {
		    	Intent broswerintent = new Intent(Intent.ACTION_VIEW);
		    	broswerintent.addCategory(Intent.CATEGORY_DEFAULT);				
		    	broswerintent.setData(Uri.parse("market://details?id=com.bluecheck.ksnet"));
		    	startActivity(broswerintent);	
		    }
		}else {
		   	ComponentName target = new ComponentName("com.bluecheck.ksnet","com.bluecheck.ksnet.SharedActivity");
		  	Intent intent = new Intent("BLUE_CHECK_APP");
	    	
	    	intent.putExtra("TR_TYPE"			, "credit_cancel");			
	    	intent.putExtra("TID"				, mMyApp.get_m_tid());	
	    	intent.putExtra("TOTAL_AMOUNT"		, mMyApp.get_m_food_amt());
	    	intent.putExtra("TAX"				, String.valueOf(s_vat));			    	
	    	intent.putExtra("TIP"				, "0");			    	
	    	intent.putExtra("INSTALLMENT"		, ss_test);			    	
	    	intent.putExtra("APPROVAL_NUM"		, s_ok_num);			    	
	    	intent.putExtra("APPROVAL_DATE"		, s_authDate);
	    	intent.putExtra("TR_REQ_PHONE"		, ss_key);			    	
	    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    	intent.setComponent(target);
	    	startActivityForResult(intent, 1);
		}
	}
    /**
     * Builds a payment or cancel request with the CB2AppToAppApi library for get_m_BRAN_CARDGB()
     * "11" and starts the intent it returns. payType 0 pays; any other value cancels using the
     * stored approval number, approval date and the original approval number from "ok_numdow".
     */
    private void DOWPAY(int payType) {
		EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);
		String ss_test = ftextview3.getText().toString();
		ss_test = ss_test.replace(",", "");
		boolean blss_test = ss_test.equals("");
		try {
			if (blss_test)	{ss_test = "0";}
			
			MyApp mMyApp = (MyApp) (getApplicationContext());	
			
			if(payType == 0) {
				try	{
					// DAOPriceInfo receives the supply amount, VAT, 0L and the total parsed from
					// MyApp; the total must be a plain digit string, which order_search provides
					// by stripping commas. An exception here is shown as a toast instead of
					// opening the store.
					DAOReqCardPay reqCardPay = new DAOReqCardPay(new DAOBizInfo(DAOVanType.VAN,s_saup_no , mMyApp.get_m_tid()), new DAOPriceInfo(s_amount, s_vat,0L,Integer.parseInt(mMyApp.get_m_food_amt())),0);
					Intent intt = CB2AppToAppApi.getInstance().getReqCardPayIntent(getApplication(), reqCardPay, null);
					startActivityForResult(intt, reqCardPayment);

				}catch(Exception e) {
					Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
				}	
				
			}else {
				// The installment value from f_foodmon is parsed as an int; an exception anywhere
				// in the cancel branch reaches the outer catch and opens the store page.
				DAOReqCardPayCancel reqCardPay = new DAOReqCardPayCancel(new DAOBizInfo(DAOVanType.VAN,s_saup_no , mMyApp.get_m_tid()), new DAOPriceInfo(s_amount, s_vat,0L,Integer.parseInt(mMyApp.get_m_food_amt())),Integer.parseInt(ss_test),new DAOApprovalInfo(s_ok_num,s_authDate,v_sORG_APPROVAL_NUMorg));
				Intent intt =  CB2AppToAppApi.getInstance().getReqCardPayCancelIntent(getApplication(), reqCardPay, null);
				startActivityForResult(intt, reqCardPayCancel);										            
			}	    	
		} catch (Exception e) {
			Intent broswerintent = new Intent(Intent.ACTION_VIEW);
			broswerintent.addCategory(Intent.CATEGORY_DEFAULT);
			broswerintent.setData(Uri.parse("market://details?id=kr.pelsalia.cb20AppToApp"));
			startActivity(broswerintent);
		}    	
	}    
    /**
     * Launches the card app for get_m_BRAN_CARDGB() "5" by explicit component with request code 1.
     * A payment sends the shop details with SIGN_FLAG and KEYIN_FLAG "Y"; a cancellation sends
     * them with "N" plus the stored approval number and date.
     */
    private void KICCPAAY5(int gubun) {
		EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
		String ss_test = ftextview3.getText().toString();
		ss_test = ss_test.replace(",", "");
		if (ss_test.equals("")) {ss_test = "0";}
		
		MyApp mMyApp = (MyApp) (getApplicationContext());
		if(gubun == 0) {
			try {
				// Only the payment branch is wrapped in try/catch; an exception while starting the
				// cancel branch propagates to onClick.
				ComponentName target = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");
				Intent intent = new Intent(Intent.ACTION_MAIN);
	
		    	intent.putExtra("TRAN_NO"			, "1");
		    	intent.putExtra("TRAN_TYPE"			, "credit");
		    	intent.putExtra("TOTAL_AMOUNT"		, mMyApp.get_m_food_amt());
		    	intent.putExtra("TAX"				, String.valueOf(s_vat));
		    	intent.putExtra("TIP"				, "0");
		    	
		    	intent.putExtra("SHOP_TID"			, mMyApp.get_m_tid());
		    	intent.putExtra("SHOP_BIZ_NUM"		, s_saup_no);
		    	intent.putExtra("SHOP_NAME"			, mMyApp.get_m_CUST_COMPNM());
		    	intent.putExtra("SHOP_OWNER"		, mMyApp.get_m_CUST_PRS());
		    	intent.putExtra("SHOP_ADDRESS"		, mMyApp.get_m_cust_addr());
		    	intent.putExtra("SHOP_TEL"			, mMyApp.get_m_CUST_TELNO());
		    	intent.putExtra("RECEIPT_EMAIL"		, "");
		    	intent.putExtra("RECEIPT_SMS"		, "");
		    	intent.putExtra("INSTALLMENT"		, ss_test);
		    	intent.putExtra("SIGN_FLAG"			, "Y");
		    	intent.putExtra("KEYIN_FLAG"		, "Y");
		    	
		    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
		    	intent.setComponent(target);
		    	startActivityForResult(intent, 1);
			} catch (Exception exception) {										
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse("market://details?id=kr.co.kicc.ecm"));
				startActivity(intent);
			}
		}else {
			ComponentName target = new ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain");
			Intent intent = new Intent(Intent.ACTION_MAIN);

	    	intent.putExtra("TRAN_NO"			, "1");
	    	intent.putExtra("TRAN_TYPE"			, "credit_cancel");
	    	intent.putExtra("TOTAL_AMOUNT"		, mMyApp.get_m_food_amt());
	    	intent.putExtra("TAX"				, String.valueOf(s_vat));
	    	intent.putExtra("TIP"				, "0");
	    	
	    	intent.putExtra("SHOP_TID"			, mMyApp.get_m_tid());
	    	intent.putExtra("SHOP_BIZ_NUM"		, s_saup_no);
	    	intent.putExtra("SHOP_NAME"			, mMyApp.get_m_CUST_COMPNM());
	    	intent.putExtra("SHOP_OWNER"		, mMyApp.get_m_CUST_PRS());
	    	intent.putExtra("SHOP_ADDRESS"		, mMyApp.get_m_cust_addr());
	    	intent.putExtra("SHOP_TEL"			, mMyApp.get_m_CUST_TELNO());
	    	intent.putExtra("RECEIPT_EMAIL"		, "");
	    	intent.putExtra("RECEIPT_SMS"		, "");
	    	intent.putExtra("INSTALLMENT"		, ss_test);
	    	intent.putExtra("SIGN_FLAG"			, "N");
	    	intent.putExtra("KEYIN_FLAG"		, "N");
	    
	    	intent.putExtra("APPROVAL_NUM"		, s_ok_num);
	    	intent.putExtra("APPROVAL_DATE"		, s_authDate);

	    	intent.addCategory(Intent.CATEGORY_LAUNCHER);
	    	intent.setComponent(target);
	    	startActivityForResult(intent, 1);	
		}
	}    

    /**
     * Opens the card app for get_m_BRAN_CARDGB() "4" through a URL built from the EXTERNAL_CALL_*
     * keys; gubun "card" pays and "card_cancel" cancels with the stored approval number and date.
     * The result arrives in onActivityResult with request code 1.
     */
    private void SM4(String gubun) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String strurl = "";
			String strdongle = EXTERNAL_CALL_DONGLETYPE+"=";
						
			EditText ftextview3 = (EditText) findViewById(R.id.f_foodmon);	
			String ss_test = ftextview3.getText().toString();
			ss_test = ss_test.replace(",", "");
			if (ss_test.equals("")) {ss_test = "0";}
			MyApp mMyApp2 = (MyApp) (getApplicationContext());

				// get_m_dongle() values "1" to "6" are copied into the dongletype parameter; any
				// other value leaves "dongletype=" with an empty value.
				if (mMyApp2.get_m_dongle().equals("1")) {strdongle = strdongle + "1";} 
				if (mMyApp2.get_m_dongle().equals("2")) {strdongle = strdongle + "2";} 
				if (mMyApp2.get_m_dongle().equals("3")) {strdongle = strdongle + "3";} 
				if (mMyApp2.get_m_dongle().equals("4")) {strdongle = strdongle + "4";} 
				if (mMyApp2.get_m_dongle().equals("5")) {strdongle = strdongle + "5";} 
				if (mMyApp2.get_m_dongle().equals("6")) {strdongle = strdongle + "6";}			
				
			MyApp myApp = (MyApp) (getApplicationContext());
			
			isStop = true;
			
			// Total, supply amount and VAT become totalamount, amount and surtax parameters.
			// Example: 12000, 10909 and 1091 give "totalamount=12000", "amount=10909" and
			// "surtax=1091".
			String url3 = EXTERNAL_CALL_TOTALAMOUNT+"="+myApp.get_m_food_amt();
			String url4 = EXTERNAL_CALL_AMOUNT+"="+s_amount;
			String url5 = EXTERNAL_CALL_SURTAX+"="+s_vat;
			
			String url6 = EXTERNAL_CALL_AUTHED_NO+"="+s_ok_num;		// approval number
			String url7 = EXTERNAL_CALL_AUTHED_DATE+"="+s_authDate;	// approval date
			
	        if (gubun.equals("card")) {
	        	String url8 = EXTERNAL_CALL_INST+"="+ss_test;			// installment
	        	strurl = "smartroapp://freepaylink?"+EXTERNAL_CALL_FLAG+"=normal"+"&"+url4+"&"+EXTERNAL_CALL_TRANTYPE+"=card";	
	        	// The installment parameter is added only for a non-zero value. Example: an empty
	        	// field becomes "0" and adds nothing; "3" adds "&installment=3".
	        	if(!ss_test.equals("0")) {
	        		strurl = strurl + "&"+ url8;
	        	}
            	        	
	        }else if(gubun.equals("card_cancel")) {
	        	String url8 = EXTERNAL_CALL_INST+"="+ss_test;			// installment
	        	strurl = "smartroapp://freepaylink?"+EXTERNAL_CALL_FLAG+"=normal"+"&"+url4+"&"+EXTERNAL_CALL_TRANTYPE+"=card_cancel"+"&"+url6+"&"+url7;	      
	        	if(!ss_test.equals("0")) {
	        		strurl = strurl + "&"+ url8;
	        	}	    
            }else {
            	strurl = null;
            }
	        // Appended after either branch. Example for a payment with no installment:
	        // "...?mode=normal&amount=10909&trantype=card&amount=10909&surtax=1091&totalamount=12000",
	        // followed by tranno, businessno, catid, receiptmode=1 and dongletype.
	        strurl = strurl + "&"+url4+"&"+url5+"&"+url3; 
	        String ss_orderno = EXTERNAL_CALL_TRANNO+"="+strtranno;
        	String ss_catid = EXTERNAL_CALL_CATID+"="+myApp.get_m_tid();
        	String ss_businessno = EXTERNAL_CALL_BIZNO+"="+s_saup_no;
	        strurl = strurl + "&"+ ss_orderno;
	        strurl = strurl + "&"+ ss_businessno;
	        strurl = strurl + "&"+ ss_catid;
	        
        	String ss_receiptmode = EXTERNAL_CALL_RECEIPTMODE+"="+"1";
        	strurl = strurl + "&"+ ss_receiptmode;
        	strurl = strurl + "&"+ strdongle;	    	        

	        intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
	        intent.setData(Uri.parse(strurl));
	        startActivityForResult(intent, 1);
			
		} catch (Exception e) {
			// Any exception, including no app handling the URL, opens the app's store listing.
			Intent broswerintent = new Intent(Intent.ACTION_VIEW);
			broswerintent.addCategory(Intent.CATEGORY_DEFAULT);
			broswerintent.setData(Uri.parse("market://details?id=com.smartro.secapps.freepay"));
			startActivity(broswerintent);
		}
	}    
	/**
	 * Receives results from every launcher that used startActivityForResult. get_m_BRAN_CARDGB()
	 * selects the parser, because the request codes overlap between launchers. Approvals set
	 * str8022 "010", upload at once through CheckTypesTask4 and show CardR1 or CardR3;
	 * cancellations set "020" and show CardR2 or CardR4, whose button starts the upload.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
								
		// Clearing these first means a cancellation, which sets only str8022 below, uploads "020"
		// with the other four fields empty, while an approval fills all five before uploading.
		str8022 = "";pay8023 = "";card_name = "";ok_num = "";apprdte = "";
		
		MyApp mMyApp = (MyApp) (getApplicationContext());	
		CheckTypesTask4 asycnTask = new CheckTypesTask4();
		
		// Branch for get_m_BRAN_CARDGB() "1": request code 0 is a payment and 2 a cancellation, as
		// set by paymentForPayNShop. A result value of "5" ends handling with nothing uploaded.
		if (mMyApp.get_m_BRAN_CARDGB().equals("1") && mIntent != null) {
			if(requestCode == 0) {
				String cardcode = mIntent.getStringExtra("resultval");							// result code
				String msg = mIntent.getStringExtra("outmessage");								// message
				String hein = mIntent.getStringExtra("approvalno");								// approval number
				String strdte = mIntent.getStringExtra("approvaldate");							// approval date
				String strprice = mIntent.getStringExtra("totalamount");						// amount
				String strcard = mIntent.getStringExtra("acquiername");							// acquirer name
					
				if (cardcode.equals("5")) 	{return;}	
					str8022 = "010";
					// get_v_ddos() "1" stores URL-encoded text because it is concatenated into the
					// upload URL; "2" stores it raw, and any other value leaves both fields empty.
					if(mMyApp.get_v_ddos().equals("1")) {
						try {card_name = URLEncoder.encode(strcard,"utf-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();	}
						try {ok_num = URLEncoder.encode(hein,"utf-8");} catch (UnsupportedEncodingException e) {e.printStackTrace();}
					}
					if(mMyApp.get_v_ddos().equals("2")) {
						card_name = strcard;
						ok_num = hein;
					}					
				apprdte = strdte;
				pay8023 = strprice;				
					
				// An empty acquirer name ends handling, so neither the upload nor the approval
				// dialog happens.
				if (strcard.equals("")) {return;}
				// The upload starts before the dialog is shown; the dialog is informational and
				// does not wait for the server.
				asycnTask.execute(str8022, pay8023, card_name, ok_num, apprdte);
				CardR1(strcard);
			}
			else if(requestCode == 2) {
				String cardcode = mIntent.getStringExtra("resultval");
				String hein = mIntent.getStringExtra("approvalno");
				String strdte = mIntent.getStringExtra("approvaldate");
				String strprice = mIntent.getStringExtra("totalamount");
				String strcard = mIntent.getStringExtra("acquiername");
					
				if (cardcode.equals("5")) 	{return;}	
				str8022 = "020";
				if (hein == null || hein.equals("")) {return;}
				// For a cancellation the upload starts only when the rider presses the dialog's
				// button; an empty approval number ends handling with no dialog and no upload.
				CardR2(hein, strdte, strprice);
			}
		}
						
		// Branch for get_m_BRAN_CARDGB() "2": request code 0 is a payment and 1 a cancellation, as
		// set by KICCPAAY; the extras have upper-case names.
		if (mMyApp.get_m_BRAN_CARDGB().equals("2") && mIntent != null) {
			if(requestCode == 0) {
				String cardcode = mIntent.getStringExtra("RESULT_CODE");
				String hein = mIntent.getStringExtra("APPROVAL_NUM");
				String strdte = mIntent.getStringExtra("APPROVAL_DATE");
				String strprice = mIntent.getStringExtra("TOTAL_AMOUNT");
				String strcard = mIntent.getStringExtra("CARD_NAME");
				if (cardcode.equals("5")) 	{return;}	
				str8022 = "010";			
				if(mMyApp.get_v_ddos().equals("1")) {
					try {card_name = URLEncoder.encode(strcard,"utf-8");ok_num = URLEncoder.encode(hein,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
				}
				if(mMyApp.get_v_ddos().equals("2")) {card_name = strcard;ok_num = hein;}					
				apprdte = strdte;
				pay8023 = strprice;				
					
				if (strcard.equals("")) {return;}
				asycnTask.execute(str8022, pay8023, card_name, ok_num, apprdte);
				CardR3(strcard);
			}
			else if(requestCode == 1) {
				String cardcode = mIntent.getStringExtra("RESULT_CODE");
				String hein = mIntent.getStringExtra("APPROVAL_NUM");
				String strdte = mIntent.getStringExtra("APPROVAL_DATE");
				String strprice = mIntent.getStringExtra("TOTAL_AMOUNT");
				String strcard = mIntent.getStringExtra("CARD_NAME");
				
				if (cardcode.equals("5")) 	{return;}	
				str8022 = "020";
				if (hein == null || hein.equals("")) {return;}

				if (hein == null || hein.equals("")) {return;}
				CardR4(hein, strdte, strprice);
			}
		}
		
		// Branch for get_m_BRAN_CARDGB() "4": only RESULT_OK with data is handled, and the stored
		// approval number decides between payment and cancellation. The uploaded amount is the
		// stored food amount, not a value returned by the app.
		if (mMyApp.get_m_BRAN_CARDGB().equals("4")) {
			if (mIntent != null && resultCode == RESULT_OK) {
				try {
					String cardno1 = mIntent.getStringExtra("cardno");
					String cardcompany1 = mIntent.getStringExtra("acquiername");
					String priceamount = mMyApp.get_m_food_amt().toString();
					String cardcode = mIntent.getStringExtra("resultval");
					String msg1 = mIntent.getStringExtra("outmessage");
					String cardappnum = mIntent.getStringExtra("approvalno");
					String cardappdate = mIntent.getStringExtra("approvaldate");
					
					if (s_ok_num.equals("")) {
						if(mMyApp.get_v_ddos().equals("1")) {
							try {card_name = URLEncoder.encode(cardcompany1,"utf-8");ok_num = URLEncoder.encode(cardappnum,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
						}
						if(mMyApp.get_v_ddos().equals("2")) {card_name = cardcompany1;ok_num = cardappnum;}
						str8022 = "010";	
						apprdte = cardappdate;
						pay8023 = priceamount;
						asycnTask.execute(str8022, pay8023, card_name, ok_num, apprdte);	
						CardR3(cardcompany1);
					}else {										
						str8022 = "020";
						CardR4(cardappnum, cardappdate, priceamount);
					}					
				} catch (Exception exception) {
					exception.printStackTrace();
				}				
			} else {
				try {
					Toast.makeText(this, "결과 수신 실패", Toast.LENGTH_SHORT).show();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		
		
		// Branch for get_m_BRAN_CARDGB() "5": RESULT_CODE "0000" marks success, and TRAN_TYPE
		// "credit" or "credit_cancel" selects the handling; the cancel dialog shows the original
		// approval number from ORG_APPROVAL_NUM.
		if (mMyApp.get_m_BRAN_CARDGB().equals("5") && resultCode == RESULT_OK) {
			if(mIntent != null) {
				
				String trantype = mIntent.getStringExtra("TRAN_TYPE");
				String cardnum = mIntent.getStringExtra("CARD_NUM");
				String cardcompany = mIntent.getStringExtra("CARD_NAME");
				String totalamount = mIntent.getStringExtra("TOTAL_AMOUNT");

				String resultcode = mIntent.getStringExtra("RESULT_CODE");
				String resultmsg = mIntent.getStringExtra("RESULT_MSG");

				String cardappnum = mIntent.getStringExtra("APPROVAL_NUM");
				String orgappnum = mIntent.getStringExtra("ORG_APPROVAL_NUM");
				String cardappdate = mIntent.getStringExtra("APPROVAL_DATE");
				
				if(resultcode.equals("0000")) {
					if(trantype.equals("credit")) {
						if(mMyApp.get_v_ddos().equals("1")) {
							try {card_name = URLEncoder.encode(cardcompany,"utf-8");ok_num = URLEncoder.encode(cardappnum,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
						}
						if(mMyApp.get_v_ddos().equals("2")) {card_name = cardcompany;ok_num = cardappnum;}
						str8022 = "010";	
						apprdte = cardappdate;
						pay8023 = totalamount;
						asycnTask.execute("010", totalamount, card_name, ok_num, cardappdate);												
						CardR3(mIntent.getStringExtra("CARD_NAME"));
					}
					if(trantype.equals("credit_cancel")) {
						str8022 = "020";	
						CardR4(orgappnum, cardappdate, totalamount);
					}		
					
				}
			}else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this,mIntent.getStringExtra("RESULT_CODE"), Toast.LENGTH_SHORT).show();				
			}	
		}
		
		// Branch for get_m_BRAN_CARDGB() "11": the result arrives as a JSON string in the "DATA"
		// extra that Gson maps onto the library's response class. A non-empty stored approval
		// number means the result is a cancellation; an empty one means a payment.
		if (mMyApp.get_m_BRAN_CARDGB().equals("11")) {
			if(resultCode == RESULT_CANCELED) {				
				Toast.makeText(this, "취소되었습니다", Toast.LENGTH_SHORT).show();
			}else if (resultCode == RESULT_OK && !s_ok_num.equals("")) {			
				
				String resultData = mIntent.getStringExtra("DATA");			
				Gson gson = new Gson();			
				DAOResCardPayCancel resCardPay = gson.fromJson(resultData, DAOResCardPayCancel.class);
				
				String rCardNum = resCardPay.getCardNum();
				String rCompany = resCardPay.getCardCompany();
				String rAppronum = resCardPay.getApproValNum();
				String rDate = resCardPay.getApprovalDate();
				String rStotalVal = String.valueOf(resCardPay.getTotalValue());
				
				str8022 = "020";
				CardR4(rAppronum, rDate, rStotalVal);
			}else if (resultCode == RESULT_OK && s_ok_num.equals("")) {
				
				String resultData = mIntent.getStringExtra("DATA");			
				Gson gson = new Gson();			
				DAOResCardPay resCardPay = gson.fromJson(resultData, DAOResCardPay.class);
				
				String rCardNum = resCardPay.getCardNum();
				String rCompany = resCardPay.getCardCompany();
				String rAppronum = resCardPay.getApproValNum();
				String rDate = resCardPay.getApprovalDate();
				String rStotalVal = String.valueOf(resCardPay.getTotalValue());
				// Kept for the upload, where cardresult_save and cardresult_addsave send it as
				// dapprnum.
				v_sApprovalNumOrg = resCardPay.getApprovalNumOrg();
				
				
				if(mMyApp.get_v_ddos().equals("1")) {
					try {card_name = URLEncoder.encode(rCompany,"utf-8");ok_num = URLEncoder.encode(rAppronum,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
				}
				if(mMyApp.get_v_ddos().equals("2")) {card_name = rCompany;ok_num = rAppronum;}
				str8022 = "010";	
				apprdte = rDate;
				pay8023 = rStotalVal;
				asycnTask.execute("010", rStotalVal, card_name, ok_num, rDate);												
				CardR3(rCompany);							
			}
		}

		// Branch for get_m_BRAN_CARDGB() "12": RESULT_CODE "0" marks success, and TR_TYPE "credit"
		// or "credit_cancel" selects the handling.
		if (mMyApp.get_m_BRAN_CARDGB().equals("12") && resultCode == RESULT_OK) {
			if(mIntent != null) {
				
				String trantype = mIntent.getStringExtra("TR_TYPE");
				String cardnum = mIntent.getStringExtra("CARD_NUM");
				String cardcompany = mIntent.getStringExtra("CARD_NAME");
				String totalamount = mIntent.getStringExtra("TOTAL_AMOUNT");

				String resultcode = mIntent.getStringExtra("RESULT_CODE");
				String resultmsg = mIntent.getStringExtra("RESULT_MSG");

				String cardappnum = mIntent.getStringExtra("APPROVAL_NUM");
				String signbm = mIntent.getStringExtra("SIGN_BM");
				String cardappdate = mIntent.getStringExtra("APPROVAL_DATE");
				
				if(resultcode.equals("0")) {
					if(trantype.equals("credit")) {
						if(mMyApp.get_v_ddos().equals("1")) {
							try {card_name = URLEncoder.encode(cardcompany,"utf-8");ok_num = URLEncoder.encode(cardappnum,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
						}
						if(mMyApp.get_v_ddos().equals("2")) {card_name = cardcompany;ok_num = cardappnum;}
						str8022 = "010";	
						apprdte = cardappdate;
						pay8023 = totalamount;
						asycnTask.execute("010", totalamount, card_name, ok_num, cardappdate);												
						CardR3(mIntent.getStringExtra("CARD_NAME"));
					}
					if(trantype.equals("credit_cancel")) {
						str8022 = "020";	
						CardR4(cardappnum, cardappdate, totalamount);
					}					
				}
			}else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this,mIntent.getStringExtra("RESULT_CODE"), Toast.LENGTH_SHORT).show();				
			}	
		}
	}

		/**
		 * Cancellation dialog. Nothing is shown for a null or empty approval number. The button
		 * uploads the current field values, so the upload uses whatever str8022 and the other
		 * fields hold when it is pressed.
		 */
		private void CardR4(String ok_num1,String apprdte1,String totalamount1) {
			if (ok_num1 == null || ok_num1.equals("")) {return;}
	   	 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	   	 		alertDialog.setMessage("승인번호: "+ok_num1 + "\n승인일자: "+apprdte1+"\n\n금액: "+totalamount1)
		           .setCancelable(false).setPositiveButton("확인",new DialogInterface.OnClickListener() 
		           {
		             public void onClick(DialogInterface dialog, int id) 
		             {   	     
						CheckTypesTask4 asycnTask = new CheckTypesTask4();
						asycnTask.execute(str8022, pay8023, card_name, ok_num, apprdte);              	            	 
		             }
	   	        });
	   	 		AlertDialog alert = alertDialog.create();
	   	 		alert.setTitle("승인 취소되었습니다");
	   	 		alert.show();		
		}
	   	/**
	   	 * Approval dialog; it reads ok_num, apprdte and pay8023 from the fields, so ok_num appears
	   	 * URL-encoded when get_v_ddos() is "1". Its button only closes the dialog.
	   	 */
	   	private void CardR3(String cardcomp) {
	   	 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("카드사: "+cardcomp + "\n승인번호: "+ok_num+"\n승인일자: "+apprdte+"\n금액: "+pay8023)
	   	 			.setCancelable(false).setPositiveButton("확인",new DialogInterface.OnClickListener() 
	   	 			{
	   	 				public void onClick(DialogInterface dialog, int id) 
	   	 				{      
						}});
	   	 		AlertDialog alert = alertDialog.create();
	   	 		alert.setTitle("승인되었습니다");
	   	 		alert.show();		
	   	}
	   	/**
	   	 * Same dialog and upload as CardR4, used by the get_m_BRAN_CARDGB() "1" cancel path.
	   	 */
	   	private void CardR2(String ok_num1,String apprdte1,String totalamount1) {
	   	 		if (ok_num1 == null || ok_num1.equals("")) {return;}
	   	 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
	   	 		alertDialog.setMessage("승인번호: "+ok_num1 + "\n승인일자: "+apprdte1+"\n\n금액: "+totalamount1)
		           .setCancelable(false).setPositiveButton("확인",new DialogInterface.OnClickListener() 
		           {
		             public void onClick(DialogInterface dialog, int id) 
		             {   	     
						CheckTypesTask4 asycnTask = new CheckTypesTask4();
						asycnTask.execute(str8022, pay8023, card_name, ok_num, apprdte);              	            	 
		             }
	   	        });
	   	 		AlertDialog alert = alertDialog.create();
	   	 		alert.setTitle("승인 취소되었습니다");
	   	 		alert.show();		
		}
	   	/**
	   	 * Same dialog as CardR3, used by the get_m_BRAN_CARDGB() "1" payment path.
	   	 */
	   	private void CardR1(String cardcomp) {
	   	 		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setMessage("카드사: "+cardcomp + "\n승인번호: "+ok_num+"\n승인일자: "+apprdte+"\n금액: "+pay8023)
	   	 			.setCancelable(false).setPositiveButton("확인",new DialogInterface.OnClickListener() 
	   	 			{
	   	 				public void onClick(DialogInterface dialog, int id) 
	   	 				{      
						}});
	   	 		AlertDialog alert = alertDialog.create();
	   	 		alert.setTitle("승인되었습니다");
	   	 		alert.show();		
	   	}
		/**
		 * Uploads a card result for the main card button. The values are concatenated into the
		 * query as received, which is why card_name and ok_num are URL-encoded earlier when
		 * get_v_ddos() is "1". Only an exception or being offline returns false; a non-200
		 * response still returns true.
		 */
		private boolean cardresult_save(String str8, String pay8, String card, String num, String dte) {	
			if (!isOnline()) {return false;}
			
			StringBuilder sb = new StringBuilder();
			
			MyApp mMyApp = (MyApp) (getApplicationContext());
			try 
			{
				
				String stringMasterUrl = mMyApp.get_v_url() + "metro/delvsave_cardpayn.php?f_seq="+ mMyApp.get_v_seq()+"&str8=" + str8+ "&pay8=" + pay8+ "&card=" + card+ "&num=" + num+ "&dte=" + dte+ "&dapprnum=" + v_sApprovalNumOrg;
				String stringDdosUrl = "";
				
				URL myUrl = new URL(stringMasterUrl);
			      if(mMyApp.get_v_ddos().equals("2")) {
			    	  stringDdosUrl = mMyApp.get_v_urlb() + "metro/delvsave_cardpayn.asp?f_seq="+ mMyApp.get_v_seq()+"&str8=" + str8+ "&pay8=" + pay8+ "&card=" + card+ "&num=" + num+ "&dte=" + dte+ "&dapprnum=" + v_sApprovalNumOrg;
			    	  myUrl = new URL(stringDdosUrl);
			      }
				HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = null;
						br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						for (;;) {
							String line = br.readLine();
							if (line == null)
								break;
							sb.append(line + "\n");
						}
						br.close();	
					}		
					conn.disconnect();
				}
			} 
			catch (Exception e) 
			{
				return false;
			}
			return true;
		}		
		/**
		 * Same upload as cardresult_save, sent to the delvsave_cardpayaddn page used for payments
		 * started from cmdcard1.
		 */
		private boolean cardresult_addsave(String str8, String pay8, String card, String num,String dte) {	
			if (!isOnline()) {return false;}
			
			StringBuilder sb = new StringBuilder();
			
			MyApp mMyApp = (MyApp) (getApplicationContext());
			try 
			{
				String stringMasterUrl = mMyApp.get_v_url() + "metro/delvsave_cardpayaddn.php?f_seq="+ mMyApp.get_v_seq()+"&str8=" + str8+ "&pay8=" + pay8+ "&card=" + card+ "&num=" + num+ "&dte=" + dte+ "&dapprnum=" + v_sApprovalNumOrg;
				String stringDdosUrl = "";
				URL myUrl = new URL(stringMasterUrl);
					      if(mMyApp.get_v_ddos().equals("2")) {
					    	  stringDdosUrl = mMyApp.get_v_urlb() + "metro/delvsave_cardpayaddn.asp?f_seq="+ mMyApp.get_v_seq()+"&str8=" + str8+ "&pay8=" + pay8+ "&card=" + card+ "&num=" + num+ "&dte=" + dte+ "&dapprnum=" + v_sApprovalNumOrg;
					    	  myUrl = new URL(stringDdosUrl);
					      }
				HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
				if (conn != null) {
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = null;
						br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						for (;;) {
							String line = br.readLine();
							if (line == null)
								break;
							sb.append(line + "\n");
						}
						br.close();	
					}		
					conn.disconnect();
				}
			} 
			catch (Exception e) 
			{
				return false;
			}
			return true;
		}		

	    /**
	     * After a successful upload, a delivery-agency order closes the screen with the same flag
	     * settings as order_saveendend; any other order stays open and is reloaded with
	     * CheckTypesTask3 so the card button reflects the new approval.
	     */
	    private void cardresult_saveend() {		
			MyApp mMyApp = (MyApp) (getApplicationContext());		
    
	    	if(mMyApp.get_m_ETC2().equals("배달대행")) {
			    try {
			    	Thread.sleep(100);
			    } catch (InterruptedException e) {
			    	e.printStackTrace();
			    }	  
		     	
		   	  	if (MyActivity.v_F_KISA_CNT.equals("")) {MyActivity.v_F_KISA_CNT = "0";}
		   	  	mMyApp.set_v_pressgbn("1");
		   	  	mMyApp.set_v_gbn("1");
		   	  	mMyApp.set_vorder_gbn("Y");
		   	  	finish();		
	    	}else {
	    		CheckTypesTask3 asycnTask = new CheckTypesTask3();
			    asycnTask.execute(mMyApp.get_v_seq());					    	  		
	    	}
		}
	    	
	@Override
	protected void onStart() {super.onStart();}
	@Override
	protected void onRestart() {super.onRestart();}
	@Override
	protected void onStop() {
		// Cancelling the pending message and setting isStop ends the refresh cycle whenever the
		// screen leaves the foreground.
		mHandler1.removeMessages(what);
        isStop = true;
		 super.onStop(); }
	/**
	 * Every resume starts a full reload with CheckTypesTask3. It then handles a result passed back
	 * as intent data, as FDATA requests: the query parameters give the card company, approval
	 * number, date and transaction type.
	 */
	@Override
	protected void onResume() {
		MyApp myApp = (MyApp) (getApplicationContext());
		CheckTypesTask3 asycnTask = new CheckTypesTask3();
        asycnTask.execute(myApp.get_v_seq());
		Uri mUri = getIntent().getData();	
	if(mUri != null) {	
		getIntent().setData(null);	// handled once, not again on a later resume
        		CheckTypesTask4 asycnTask4 = new CheckTypesTask4();
        		try {
        			String cardno = mUri.getQueryParameter("cardNo");									// card number
        			String cardcompany = mUri.getQueryParameter("puchasCmpnyNm");						// acquirer name
        			String priceamount = myApp.get_m_food_amt().toString();								// amount

        			String resultcode = mUri.getQueryParameter("setleSuccesAt");						// result code
        			String msg = mUri.getQueryParameter("setleMssage");									// message

        			String hein = mUri.getQueryParameter("confmNo");									// approval number
        			// "20" is prefixed so a six-digit date becomes eight digits, the form FDATA
        			// slices with substring(2, 8) when cancelling.
        			String strdte = "20"+mUri.getQueryParameter("confmDe");								// approval date, with century prefix
        			String strsang = mUri.getQueryParameter("delngSe");									// transaction type
			   
        			if (s_ok_num == null) {s_ok_num = "";}        			
        			// "1" is the payment type FDATA sends for a new payment; any other value is
        			// handled as a cancellation, which shows CardR4 with the stored food amount.
        			if (strsang.equals("1")) {
        				if(myApp.get_v_ddos().equals("1")) {
        					try {card_name = URLEncoder.encode(cardcompany,"utf-8");ok_num = URLEncoder.encode(hein,"utf-8");} catch (UnsupportedEncodingException e) {card_name = "";ok_num = "";}
        				}
        				if(myApp.get_v_ddos().equals("2")) {card_name = cardcompany;ok_num = hein;}
        				str8022 = "010";	
        				apprdte = strdte;
        				pay8023 = priceamount;
        				asycnTask4.execute("010", priceamount, card_name, ok_num, strdte);												
        				CardR3(cardcompany);    	        				
        			} else {
        				str8022 = "020";	
        				CardR4(hein, strdte, priceamount);        
        			}	   			
        		} catch (Exception exception) {
        			exception.printStackTrace();
        			Toast.makeText(this, exception.toString(), Toast.LENGTH_SHORT).show();
        		}
	}

		// super.onResume() is called after the card handling, so the dialogs above are created
		// before the framework's resume work completes.
		super.onResume();
	}

	
    @Override
    public void onLowMemory(){    	
    	super.onLowMemory();
	}
    @Override
    public void onPause() {	
    	// Same stop as onStop: pausing also ends the refresh cycle, and only another message could
    	// restart it.
    	mHandler1.removeMessages(what);
        isStop = true;
    	super.onPause();
	}
   
    /**
     * Before releasing resources it asks the system to kill the background processes of the
     * external card app that KICCPAAY5 launches, when that process is listed as running; this
     * needs the KILL_BACKGROUND_PROCESSES permission and affects only background processes.
     */
    @Override
    public void onDestroy() {

    	activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE );
    	List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
    	for(int i = 0; i < procInfos.size(); i++){
    		if("kr.co.kicc.ecm".equals(procInfos.get(i).processName)) {
    			ActivityManager ams = (ActivityManager) getSystemService( ACTIVITY_SERVICE);
    			ams.killBackgroundProcesses("kr.co.kicc.ecm");	
    		}
    	} 	    
    	// Clears the flag set in onCreate and stops any pending refresh before the fields below
    	// are nulled.
    	MyActivity.OrdDetailYn = "";    	
	    mHandler1.removeMessages(what);
        isStop = true;
        
	    // The pool is released before its reference is cleared; release frees the loaded beep.
	    pool.release();
	    button = null;
	    textview = null;  
	    pool = null;
	    s_addr = null;
	    s_saup_no = null;
	    s_str8022 = null;
	    s_authDate = null;
	    // s_ok_num becomes null here, which is the state the card buttons guard against with their
	    // null checks.
	    s_ok_num = null;	
	    s_pay8023 = null;
	    cancel_yn = null;	
	    mContext = null;
	    jsonString1 = null;	
        
			// Runs on the decor view before super.onDestroy(), while the view tree is still
			// attached to the window.
			RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
	        super.onDestroy();
	        // A null argument makes clearApplicationCache start from the app's cache directory.
	        clearApplicationCache(null);	    

    }
    /**
     * Deletes every file under the given directory, recursing into subdirectories; the directories
     * themselves remain. A null listFiles result makes the loop throw, which the empty catch
     * absorbs.
     */
    private void clearApplicationCache(java.io.File dir){
        if(dir==null) 
            dir = getCacheDir();
        if(dir==null) 
            return;
        java.io.File[] children = dir.listFiles();
        try{
            for(int i=0;i<children.length;i++) {            	
            	if(children[i].isDirectory()) {
                    clearApplicationCache(children[i]);}
            	else {children[i].delete();}
            }
        }catch(Exception e){}
    }    
}
