/*
 * Shows one offered order and lets the user accept it, decline it or open its pickup or drop-off
 * address on a map. onResume fetches the order over HTTP as a JSON array and copies every field
 * into the shared MyApp object and into static fields of MyActivity. order_searchend then applies
 * dispatch-limit, lock and balance checks before filling the screen. When the countdown option is
 * on, a Handler ticks once a second and sends a save request by itself when time runs out. Save
 * requests run in AsyncTasks whose background methods leave the server reply in jsonString1 for
 * the completion methods to read on the UI thread.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Implements OnClickListener so a single onClick handles both address buttons, both address
 * labels, and the yes and no buttons.
 */
public class OrdYn extends Activity implements OnClickListener {
	Button button;
	TextView textview;
	/**
	 * Static so the static isOnline can reach getSystemService. It is set in onCreate before
	 * onResume first calls isOnline, and onDestroy clears it only while it still points at this
	 * instance.
	 */
	private static Activity AActivity = null; 
	private String s_addr; 
	private String s_sale_method; 
	/**
	 * Shared between the background save methods and the completion methods. null means offline or
	 * a request exception in order_save, "" means reset or no body, and "Y" is the only value
	 * counted as success.
	 */
	private String jsonString1 = ""; 
	/**
	 * Hour value from the server field "curhh", compared as an integer against the two time
	 * windows in order_searchend.
	 */
	private String s_curhh = "";
	/**
	 * "" means nothing has been decided yet. "1" marks that a save is under way or the order was
	 * refused, which stops the countdown from rescheduling and blocks the automatic
	 * CheckTypesTask1b.
	 */
	private String s_gbn = "";
	/**
	 * Parsed with Integer.parseInt; a value below 1 triggers the balance check in the search
	 * methods.
	 */
	private String s_branamt = "";
	/**
	 * Ticks counted by the countdown Handler; compared against kisa_bsecond to decide when to
	 * auto-send.
	 */
	int elapsedSec = 0;
	/**
	 * Seconds shown on the yes button; starts at kisa_bsecond and drops by one per tick, so it
	 * reaches -1 on the final tick.
	 */
	int remainingSec = 0;
	/**
	 * Created only when the countdown option is on and left null otherwise, so every
	 * removeMessages(0) call in this class sits behind the same three-part countdown condition.
	 */
	Handler handler;
	SoundPool soundPool;
	/**
	 * Sample id played on each tick and on a successful save; the my_voice2 setting can replace it
	 * after the default loads.
	 */
	int beepSoundId;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// permitAll lets order_search run its HTTP request from onResume on the main thread;
		// without it, Android 3.0 and later would throw NetworkOnMainThreadException there.
		if (android.os.Build.VERSION.SDK_INT > 9) {
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		}
		super.onCreate(savedInstanceState); 

		setContentView(R.layout.orderyn); // 이 액티비티용 레이아웃 

		// Must be assigned before onResume runs, because isOnline dereferences it and falls back
		// to false on a NullPointerException.
		AActivity = this; 		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MyApp app = (MyApp)getApplicationContext();
		// vorder_gbn stays "N" while this screen is open; decline, back and Save_Success set it to
		// "Y".
		app.set_vorder_gbn("N");
 
		// Records which order this screen shows; the decline button clears it to "".
		MyActivity.OrdYnseq = app.get_v_seq();
		Button btn1 = (Button)findViewById(R.id.btndeparture);
		btn1.setOnClickListener(this); 
		TextView textview = (TextView)findViewById(R.id.txtdeparture);
		textview.setOnClickListener(this);
 
		Button btn2 = (Button)findViewById(R.id.btnarrive);
		btn2.setOnClickListener(this);  
		TextView textview2 = (TextView)findViewById(R.id.txtarrive);
		textview2.setOnClickListener(this);  

		Button btn3 = (Button)findViewById(R.id.ordno);
		btn3.setOnClickListener(this);   

		Button btn4 = (Button)findViewById(R.id.ordyes);
		btn4.setOnClickListener(this);  

		// Countdown mode requires kisa_bsecond to be non-empty and not "0", and KEY_option10 to
		// equal "1". For example, "15" with option "1" gives a 15-tick countdown, while "0" hides
		// the countdown frame instead.
		if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) { 
			// Integer.parseInt throws NumberFormatException here if kisa_bsecond is not numeric.
			remainingSec = Integer.parseInt(app.get_m_kisa_bsecond());
			// The no-argument Handler binds to the main looper, so handleMessage runs on the UI
			// thread and may touch views.
			handler = new Handler(){  
				@Override
				public void handleMessage(Message msg) {  
					// Trace with kisa_bsecond "3": the first tick gives elapsed 1 and remaining 2,
					// and each later tick counts on. Ticks with elapsed 1 to 3 reschedule one
					// second later, and on the fourth tick elapsed 4 > 3, so the label shows -1
					// and the automatic save starts.
					elapsedSec++;
					remainingSec--;
			    try {
			    	Button lbl = (Button)findViewById(R.id.ordyes);
			    	lbl.setText("예 = " + remainingSec);
			    	// soundPool is assigned later in onCreate, but this message is only handled
			    	// after onCreate returns, so it already exists. Any exception here sets s_gbn
			    	// to "1" and returns, which ends the countdown loop.
			    	soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
			    }catch(Exception e) {
			    	s_gbn = "1";
			    	return;
			    }
						// Rescheduling happens only while s_gbn is empty, so any accept, refusal
						// or limit that sets it to "1" stops the ticks.
						if (s_gbn.equals("")) {
							MyApp app = (MyApp)getApplicationContext(); 
							if (elapsedSec <= Integer.parseInt(app.get_m_kisa_bsecond())) {
							handler.sendEmptyMessageDelayed(0, 1000);
							} else {
						    	// The timeout branch does not reschedule, so no handler messages
						    	// remain after the automatic save. A freshly built AsyncTask is
						    	// PENDING, so execute always runs.
						    	CheckTypesTask1cc task = new CheckTypesTask1cc();
									if (task.getStatus() != Status.RUNNING) {
									    // f_gbn "1" marks the timeout submission, while the yes
									    // button and the automatic paths pass "2".
									    task.execute(((MyApp)getApplicationContext()).get_v_seq(),"1"); 
									}   
							}  
						} 
					}   
			 }; 
			 // The first tick is queued with no delay, so the label updates right after the screen
			 // appears.
			 handler.sendEmptyMessage(0);
		} else {
			// Without countdown mode the frame holding the countdown is hidden and handler stays
			// null.
			FrameLayout frmsecond = (FrameLayout)findViewById(R.id.frmsecond);
			frmsecond.setVisibility(View.GONE);
		} 
		// A pool with one stream, so a new play call replaces any beep still sounding.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The default sample always loads first. Each matching my_voice2 value below loads another
		// sample and replaces beepSoundId, so only the last match is played.
		beepSoundId = soundPool.load(this, R.raw.beep11, 1);  
		if (app.get_my_voice2().equals("벨")) {
				beepSoundId = soundPool.load(this, R.raw.bell, 1);  
		}
		if (app.get_my_voice2().equals("벨1")) {
			beepSoundId = soundPool.load(this, R.raw.bell1, 1);  
		}
		if (app.get_my_voice2().equals("벨2")) {
			beepSoundId = soundPool.load(this, R.raw.bell2, 1);  
		}
		if (app.get_my_voice2().equals("벨3")) {
			beepSoundId = soundPool.load(this, R.raw.bell3, 1);  
		}
		if (app.get_my_voice2().equals("벨4")) {
			beepSoundId = soundPool.load(this, R.raw.bell4, 1);  
		}
		if (app.get_my_voice2().equals("벨5")) {
			beepSoundId = soundPool.load(this, R.raw.bell5, 1);  
		}
		if (app.get_my_voice2().equals("벨6")) {
			beepSoundId = soundPool.load(this, R.raw.bell6, 1);  
		}
		if (app.get_my_voice2().equals("벨7")) {
			beepSoundId = soundPool.load(this, R.raw.bell7, 1);  
		}
		if (app.get_my_voice2().equals("벨8")) {
			beepSoundId = soundPool.load(this, R.raw.bell8, 1);  
		}
		if (app.get_my_voice2().equals("벨9")) {
			beepSoundId = soundPool.load(this, R.raw.bell9, 1);  
		} 
	} 
  
	@Override 
	protected void onStart() { 
	    super.onStart();	
	}	

	@Override
	protected void onResume() { 
		// Runs on every return to the foreground, so the order data and the screen are refreshed
		// from the server each time.
		MyApp app = (MyApp)getApplicationContext(); 
	    order_search(app.get_v_seq()); 
		super.onResume();	
	}	

	   /**
	    * Reports connectivity by checking Wi-Fi first and then mobile, counting CONNECTED or
	    * CONNECTING as online. getNetworkInfo returns null for a radio type the device lacks, and
	    * that NullPointerException, or a null AActivity, yields false.
	    */
	   private static boolean isOnline() {
			// The threshold is -130, so a reading of -131 is treated as offline before any network
			// check.
			if (MyActivity.v_rsrp < 0-130) {
				return false;
			}
			try {
		            ConnectivityManager connectivityManager
		                 = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		            NetworkInfo.State wstate = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		            if ((wstate == NetworkInfo.State.CONNECTED) ||
		                (wstate == NetworkInfo.State.CONNECTING)) {
		                    return true;
		            }
		           NetworkInfo.State mstate = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			         if ((mstate == NetworkInfo.State.CONNECTED) ||
		                (mstate == NetworkInfo.State.CONNECTING)) {
		                    return true;
		          }
		          return false;
			 } catch (NullPointerException e) {
			        return false;
			 }
	    }	
	    
		/**
		 * Database variant of order_search: it calls a SQL Server stored procedure through JDBC
		 * with the order seq and the user's my_seq, then copies the same columns into MyApp. The
		 * login is read from the metro.dbuser and metro.dbpass system properties.
		 */
		private void order_searchnew(String f_seq){
			try {
				MyApp app = (MyApp)getApplicationContext();
			    Class.forName("net.sourceforge.jtds.jdbc.Driver").newInstance();
			    java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:jtds:sqlserver://"+"203.0.113.11"+"/"+"QUICKN",
	             System.getProperty("metro.dbuser"), System.getProperty("metro.dbpass"));
			    java.sql.PreparedStatement stmt = con.prepareStatement(" exec pr_seqsearch0728 ?,?");
			    stmt.setString(1, f_seq);
			    stmt.setString(2, app.get_my_seq());
			    
			    java.sql.ResultSet result = stmt.executeQuery();
			    // Every row overwrites the same MyApp fields, so with several rows the last one
			    // wins. Each row also runs order_searchend.
			    while (result.next()) {
					MyApp app1 = (MyApp)getApplicationContext();
					app1.set_m_Status(result.getString("F_STATUS").toString());
					app1.set_m_ETC4(result.getString("F_ETC4").toString());
					app1.set_m_KISA_FEE(result.getString("F_KISA_FEE").toString());
					app1.set_m_ETC1(result.getString("F_ETC1").toString());
					app1.set_m_ETC2(result.getString("F_ETC2").toString());
					app1.set_m_ETC3(result.getString("F_ETC3").toString());
					app1.set_m_BRANNM(result.getString("F_BRAN_CD").toString());
					// String.valueOf turns a null column into the text "null". The other columns
					// call toString, so a null there throws a NullPointerException that the outer
					// catch only logs.
					app1.set_m_cust_addr1(String.valueOf(result.getString("F_CUST_ADDR1")));
					app1.set_m_cust_addr2(result.getString("F_CUST_ADDR2").toString());
			  				
					app1.set_m_ORDER_BIGO(result.getString("F_ORDER_BIGO").toString()); 
				  	app1.set_m_CUST_COMPNM1(result.getString("F_CUST_COMPNM1").toString());
				  	app1.set_m_CUST_PRS1(result.getString("F_CUST_PRS1").toString());
				  	app1.set_m_CUST_DEPT1(result.getString("F_CUST_DEPT1").toString());
				  	app1.set_m_CUST_TELNO1(result.getString("F_CUST_TELNO1").toString());
				  	app1.set_m_CUST_HPNO1(result.getString("F_CUST_HPNO1").toString());
				  	app1.set_m_CUST_COMPNM2(result.getString("F_CUST_COMPNM2").toString());
				  	app1.set_m_CUST_PRS2(result.getString("F_CUST_PRS2").toString());
				  	app1.set_m_CUST_DEPT2(result.getString("F_CUST_DEPT2").toString());
				  	app1.set_m_CUST_TELNO2(result.getString("F_CUST_TELNO2").toString());
				  	app1.set_m_CUST_HPNO2(result.getString("F_CUST_HPNO2").toString());
				  	app1.set_m_CUST_COMPNM(result.getString("F_CUST_COMPNM").toString());
				  	app1.set_m_CUST_PRS(result.getString("F_CUST_PRS").toString());
				  	app1.set_m_CUST_DEPT(result.getString("F_CUST_DEPT").toString());
				  	app1.set_m_CUST_TELNO(result.getString("F_CUST_TELNO").toString());
				  	app1.set_m_CUST_HPNO(result.getString("F_CUST_HPNO").toString());
				   	app1.set_m_CUST_YAKDO(result.getString("F_CUST_YAKDO").toString());
				  	app1.set_m_CUST_YAKDO1(result.getString("F_CUST_YAKDO1").toString());
				  	app1.set_m_CUST_YAKDO2(result.getString("F_CUST_YAKDO2").toString());	
					app1.set_m_orderno(result.getString("F_ORDER_DTE")+"-"+result.getString("F_DAY_SEQ"));
			  		app1.set_m_cust_addr(result.getString("F_CUST_ADDR").toString());	 
			  		app1.set_m_cust_addr_detail(result.getString("F_CUST_ADDR_DETAIL").toString());  
			  		app1.set_m_cust_addr1_detail(result.getString("F_CUST_ADDR1_DETAIL").toString());
			  		app1.set_m_ORDER_TFEE(result.getString("F_ORDER_TFEE").toString());   
			  		app1.set_m_ORDER_ADDFEE(result.getString("F_ORDER_ADDFEE").toString());
			  		app1.set_m_cust_addr2_detail(result.getString("F_CUST_ADDR2_DETAIL").toString()); 
			  		app1.set_m_ORDER_RATE(result.getString("F_ORDER_RATE").toString()); 
			  		app1.set_m_ORDER_MILE(result.getString("F_CUST_MILEAGE").toString());  
			  		app1.set_m_order_totfee(result.getString("F_ORDER_TOTFEE").toString());
			  		app1.set_p_cust_addr2(result.getString("p1_ADDR").toString()); 
			  		app1.set_m_CUST_ADDRDONGNM1(result.getString("F_CUST_ADDRDONGNM1").toString());
			  		app1.set_m_CUST_ADDRDONGNM2(result.getString("F_CUST_ADDRDONGNM2").toString());
			  		app1.set_s_lat(result.getString("F_LAT").toString());
			  		app1.set_s_lng(result.getString("F_LNG").toString());
			  		app1.set_g_lat(result.getString("g_LAT").toString());
			  		app1.set_g_lng(result.getString("g_LNG").toString());
			  		app1.set_m_s_f_orderyn(result.getString("F_ORDERYN").toString());
			  		MyActivity.v_baechcnt = result.getString("KISA_bcnt").toString();  
			  		s_sale_method = result.getString("R_SALE_METHOD").toString();
			  		s_curhh = result.getString("curhh").toString();
			  		s_branamt = result.getString("branamt").toString();
			  		// The branch-balance check applies only when KISA_AMTYN is "Y", branamt is
			  		// below 1 (for example "0" or "-500"), and the order's F_BRAN_CD differs from
			  		// the user's kisa_brancd. It then stops the countdown, shows a toast and
			  		// closes the screen.
			  		if (app1.get_m_KISA_AMTYN().equals("Y") ) {
			          if (Integer.parseInt(s_branamt) < 1) {
				   	       if (!app1.get_m_kisa_brancd().toString().equals(result.getString("F_BRAN_CD").toString())) {
								if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
									handler.removeMessages(0);												 
								} 
			  		            Toast.makeText( getApplicationContext(), "회원사 금액이 부족합니다 " , Toast.LENGTH_SHORT).show(); 
			  		            this.finish();
			  		       }
			  		   }
			  		}
			  		
			  		// After a 100 ms pause, each row is checked and rendered by order_searchend.
			  		try {
			  			Thread.sleep(100);
			  			order_searchend();    
			  		} catch (InterruptedException e) {
				  		if (!((MyApp)null).get_m_kisa_bsecond().equals("") && !((MyApp)null).get_m_kisa_bsecond().equals("0")  && (((MyApp) null).get_m_KEY_option10().equals("1"))) {
				  			handler.removeMessages(0);	 
				  		}
			  			this.finish();
			  		}  
			    }
		        con.close();
		    } catch (Exception e) {
		        Log.w("Error connection",""+e.getMessage());
		    } 
	    }
	    

		/**
		 * Main loader, called from onResume. Offline it returns at once and leaves the screen
		 * unchanged. Otherwise it GETs the .asp endpoint under get_v_urlb, reads the body line by
		 * line, parses it as a JSON array and copies each element's fields into MyApp, MyActivity
		 * and this activity's fields.
		 */
		private void order_search(String f_seq){
			StringBuilder builder = null;
			if (!isOnline()) {
				return;
			}
			builder = new StringBuilder();  
			MyApp app = (MyApp)getApplicationContext(); 
			
	    	try { 
				   URL url0 = new URL(((MyApp)getApplicationContext()).get_v_url()+"metro/seqsearch0728.php?f_seq="+f_seq+"&my_seq="+app.get_my_seq());
			       URL url = new URL(((MyApp)getApplicationContext()).get_v_urlb()+"metro/seqsearch0728.asp?f_seq="+f_seq+"&my_seq="+app.get_my_seq());  
			       HttpURLConnection con = (HttpURLConnection) url.openConnection();
		          	if (con != null){
		          		// Connect timeout is 1 second and read timeout is 10 seconds. A timeout
		          		// throws and takes the toast-and-finish path below.
		          		con.setConnectTimeout(1000);
		          		con.setReadTimeout(10000);
		          		con.setUseCaches(false);
		          		// On a non-200 status the builder stays empty. JSONArray("") then throws,
		          		// and the JSONException branch closes the screen.
		          		if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
			          		BufferedReader br = new BufferedReader(
		        		    		new InputStreamReader(con.getInputStream()));
		        		    while(true){
		        		        String strline = br.readLine();
		        		        if (strline == null) break;
		        		        builder.append(strline + "\n");
		        		    }
		        		    br.close();
		          		}
		        		con.disconnect();                                        
		          	}                                           
				}catch(Exception ex) {
		  		    	 Toast.makeText( getApplicationContext(), "통신오류" , Toast.LENGTH_SHORT).show(); 
		  		    	 this.finish();
				}
				 String jsonString = builder.toString();
				 try { 
		        	 // Every key read below must exist. getString throws JSONException for any
		        	 // missing key, and that closes the screen through the catch.
		        	 JSONArray ordocl = new JSONArray(jsonString);
		        	 for(int i = 0 ; i < ordocl.length() ; i++) { 
						JSONObject destinationArr = ordocl.getJSONObject(i); 
						
						// An alias of app, not a copy; every setter writes to the one shared
						// application object.
						MyApp app1 = app;
						app1.set_m_f_addrn(destinationArr.getString("f_addrn").toString());
						app1.set_m_Status(destinationArr.getString("F_STATUS").toString());
						app1.set_m_food_amt(destinationArr.getString("F_FOOD_AMT").toString());
						app1.set_m_ETC4(destinationArr.getString("F_ETC4").toString());
						app1.set_m_KISA_FEE(destinationArr.getString("F_KISA_FEE").toString());
						app1.set_m_ETC1(destinationArr.getString("F_ETC1").toString());
						app1.set_m_ETC2(destinationArr.getString("F_ETC2").toString());
						app1.set_m_ETC3(destinationArr.getString("F_ETC3").toString());
						app1.set_m_BRANNM(destinationArr.getString("F_BRAN_CD").toString());
						app1.set_m_cust_addr1(String.valueOf(destinationArr.getString("F_CUST_ADDR1")));
						app1.set_m_cust_addr2(destinationArr.getString("F_CUST_ADDR2").toString());
				  				
						app1.set_m_ORDER_BIGO(destinationArr.getString("F_ORDER_BIGO").toString()); 
					  	app1.set_m_CUST_COMPNM1(destinationArr.getString("F_CUST_COMPNM1").toString());
					  	app1.set_m_CUST_PRS1(destinationArr.getString("F_CUST_PRS1").toString());
					  	app1.set_m_CUST_DEPT1(destinationArr.getString("F_CUST_DEPT1").toString());
					  	app1.set_m_CUST_TELNO1(destinationArr.getString("F_CUST_TELNO1").toString());
					  	app1.set_m_CUST_HPNO1(destinationArr.getString("F_CUST_HPNO1").toString());
					  	app1.set_m_CUST_COMPNM2(destinationArr.getString("F_CUST_COMPNM2").toString());
					  	app1.set_m_CUST_PRS2(destinationArr.getString("F_CUST_PRS2").toString());
					  	app1.set_m_CUST_DEPT2(destinationArr.getString("F_CUST_DEPT2").toString());
					  	app1.set_m_CUST_TELNO2(destinationArr.getString("F_CUST_TELNO2").toString());
					  	app1.set_m_CUST_HPNO2(destinationArr.getString("F_CUST_HPNO2").toString());
					  	app1.set_m_CUST_COMPNM(destinationArr.getString("F_CUST_COMPNM").toString());
					  	app1.set_m_CUST_PRS(destinationArr.getString("F_CUST_PRS").toString());
					  	app1.set_m_CUST_DEPT(destinationArr.getString("F_CUST_DEPT").toString());
					  	app1.set_m_CUST_TELNO(destinationArr.getString("F_CUST_TELNO").toString());
					  	app1.set_m_CUST_HPNO(destinationArr.getString("F_CUST_HPNO").toString());
					   	app1.set_m_CUST_YAKDO(destinationArr.getString("F_CUST_YAKDO").toString());
					  	app1.set_m_CUST_YAKDO1(destinationArr.getString("F_CUST_YAKDO1").toString());
					  	app1.set_m_CUST_YAKDO2(destinationArr.getString("F_CUST_YAKDO2").toString());	
						app1.set_m_orderno(destinationArr.getString("F_ORDER_DTE")+"-"+destinationArr.getString("F_DAY_SEQ"));
				  		app1.set_m_cust_addr(destinationArr.getString("F_CUST_ADDR").toString());	 
				  		app1.set_m_cust_addr_detail(destinationArr.getString("F_CUST_ADDR_DETAIL").toString());  
				  		app1.set_m_cust_addr1_detail(destinationArr.getString("F_CUST_ADDR1_DETAIL").toString());
				  		app1.set_m_ORDER_TFEE(destinationArr.getString("F_ORDER_TFEE").toString());   
				  		app1.set_m_ORDER_ADDFEE(destinationArr.getString("F_ORDER_ADDFEE").toString());
				  		app1.set_m_cust_addr2_detail(destinationArr.getString("F_CUST_ADDR2_DETAIL").toString()); 
				  		app1.set_m_ORDER_RATE(destinationArr.getString("F_ORDER_RATE").toString()); 
				  		app1.set_m_ORDER_MILE(destinationArr.getString("F_CUST_MILEAGE").toString());  
				  		app1.set_m_order_totfee(destinationArr.getString("F_ORDER_TOTFEE").toString());
				  		app1.set_p_cust_addr2(destinationArr.getString("p1_ADDR").toString()); 
				  		app1.set_m_CUST_ADDRDONGNM1(destinationArr.getString("F_CUST_ADDRDONGNM1").toString());
				  		app1.set_m_CUST_ADDRDONGNM2(destinationArr.getString("F_CUST_ADDRDONGNM2").toString());
				  		app1.set_s_lat(destinationArr.getString("F_LAT").toString());
				  		app1.set_s_lng(destinationArr.getString("F_LNG").toString());
				  		app1.set_g_lat(destinationArr.getString("g_LAT").toString());
				  		app1.set_g_lng(destinationArr.getString("g_LNG").toString());
				  		app1.set_m_s_f_orderyn(destinationArr.getString("F_ORDERYN").toString());
				  		MyActivity.v_baechcnt = destinationArr.getString("KISA_bcnt").toString();  
				  		s_sale_method = destinationArr.getString("R_SALE_METHOD").toString();
				  		s_curhh = destinationArr.getString("curhh").toString();
				  		s_branamt = destinationArr.getString("branamt").toString();
				  		TextView lbl = (TextView)findViewById(R.id.txtsecond);
				  		// The countdown label shows the server's request time and elapsed duration
				  		// separated by "/".
				  		lbl.setText("요청시간 경과시간 : " + destinationArr.getString("F_REQ_TIMENM").toString() + "/" + destinationArr.getString("f_durtime").toString());
				  		// An empty status with an F_KISA_SEQ that is set, not "0" and different
				  		// from my_seq means the order is already held by someone else, so the
				  		// "already dispatched" dialog appears. Pressing OK closes the screen.
				  		if (destinationArr.getString("F_STATUS").toString().equals("") && (!destinationArr.getString("F_KISA_SEQ").toString().equals("")) &&  (!destinationArr.getString("F_KISA_SEQ").toString().equals("0"))) {
							if (!destinationArr.getString("F_KISA_SEQ").toString().equals(app.get_my_seq())) {
							    Save_Fail();
							}
						}
			  		    // The same balance rule as in order_searchnew: KISA_AMTYN "Y", branamt
			  		    // below 1 and a different branch stop the countdown and close the screen.
			  		    if (app1.get_m_KISA_AMTYN().equals("Y")) {
		  		          if (Integer.parseInt(s_branamt) < 1) {
						            if (!app1.get_m_kisa_brancd().toString().equals(destinationArr.getString("F_BRAN_CD").toString())) {
										if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
											handler.removeMessages(0);	 
										} 
						  		        Toast.makeText( getApplicationContext(), "회원사 금액이 부족합니다 " , Toast.LENGTH_SHORT).show(); 
						  		        this.finish();  
						  		    }
							        
						   		 } 
				  		    }
				  		    // Clears only the local alias; app still refers to the same object for
				  		    // the code that follows.
				  		    app1 = null;
			  		    	try {
			  		    		// order_searchend runs once per array element, so a one-element
			  		    		// reply is checked and rendered once.
			  		    		Thread.sleep(100);
			  		    		order_searchend();  
				  			} catch (InterruptedException e) {
						  		if (!((MyApp)null).get_m_kisa_bsecond().equals("") && !((MyApp)null).get_m_kisa_bsecond().equals("0")  && (((MyApp) null).get_m_KEY_option10().equals("1"))) {
						  			handler.removeMessages(0);  
						  		}
					  			this.finish();
				  			}  
		        	 }
		    	 }catch(JSONException e){ 
		    		 // 'try'안에서 발생한 jsonexcetpion e를 'catch'한다. 
		    		    Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();  
		  		        // A JSON failure stops any countdown before closing, so the Handler does
		  		        // not fire after finish.
		  		        if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
		  		        	handler.removeMessages(0);  
		  		        }
	  		        	this.finish();
		    	 } 
		}
			    
		/**
		 * Checks run in this order: the two hourly dispatch windows (skipped when v_jikgbn is
		 * "Y"), the sale-method-2 balance check, rendering, the per-user count limit, the order
		 * lock, auto-accept, and finally the countdown-mode background send. finish() does not
		 * return, so s_gbn "1" is what keeps the later automatic steps from firing.
		 */
		private void order_searchend() {
			MyApp app = (MyApp)getApplicationContext();
			if (!MyActivity.v_jikgbn.equals("Y")) {
		        if (!app.get_v_f_stime1().equals("") && !app.get_v_f_etime1().equals("") && !app.get_v_f_cnt1().equals("") ) {
		    	  // The start hour is inclusive and the end hour exclusive. With stime1 9, etime1
		    	  // 18, cnt1 5, curhh 10 and v_baechcnt 5, the checks are 10>=9, 18>10 and 5<=5,
		    	  // so the order is refused. At curhh 18 it would pass.
		    	  if((Integer.parseInt(s_curhh) >= Integer.parseInt(app.get_v_f_stime1().toString())) && (Integer.parseInt(app.get_v_f_etime1().toString()) > Integer.parseInt(s_curhh)) &&
		    		 (Integer.parseInt(app.get_v_f_cnt1().toString()) <= Integer.parseInt(MyActivity.v_baechcnt))) {
		    		     s_gbn = "1";
		                 Toast.makeText( getApplicationContext(),"오더배차 초과상태입니다 "+ app.get_v_f_cnt1().toString() + "건 제한", Toast.LENGTH_SHORT).show(); 
		    			 this.finish(); 
		    	   }
		    	} 
	      	    // A second window with the same rule; both are checked, and either one can refuse
	      	    // the order.
	      	    if (!app.get_v_f_stime2().equals("") && !app.get_v_f_etime2().equals("") && !app.get_v_f_cnt2().equals("") ) {
		    	  if((Integer.parseInt(s_curhh) >= Integer.parseInt(app.get_v_f_stime2().toString())) && (Integer.parseInt(app.get_v_f_etime2().toString()) > Integer.parseInt(s_curhh)) &&
		    		 (Integer.parseInt(app.get_v_f_cnt2().toString()) <= Integer.parseInt(MyActivity.v_baechcnt))) {
		    		     s_gbn = "1";
		                 Toast.makeText( getApplicationContext(),"오더배차 초과상태입니다 "+ app.get_v_f_cnt2().toString() + "건 제한", Toast.LENGTH_SHORT).show(); 
		    			 this.finish(); 
		    	   }
		    	} 
			}
		    	
			// For sale method "2", when kisa_amt is below limit_amt and ETC4 is "현금" or "착불", the
			// balance dialog is shown and this returns before the screen is filled. Long.parseLong
			// throws on non-numeric amounts.
			if (s_sale_method.equals("2")) {
					if (Long.parseLong(app.get_m_kisa_amt().toString())  < Long.parseLong(app.get_m_limit_amt().toString())) { // 기사적립금  리밋금 
			    	  	 if (app.get_m_ETC4().equals("현금")  || app.get_m_ETC4().equals("착불")) {
			    	  		s_gbn = "1";
			    	  		amt_cancel();
			    	  		return;
			    	  	 }
			    	}
			}  
			// makeStringComma throws on a non-numeric fee or food amount; the catch shows a toast
			// and closes the screen.
			try {
		        textview = (TextView)findViewById(R.id.f_orderfee);
		        // Shown as " total/ETC2/ETC1"; for example, totfee "12000" gives " 12,000/…".
		        textview.setText(  " " + makeStringComma(app.get_m_order_totfee()) + "/"+ app.get_m_ETC2() + "/" +app.get_m_ETC1()); 
				textview = (TextView)findViewById(R.id.f_foodamt);
				textview.setText( " "+ makeStringComma(app.get_m_food_amt())); //음식
		    	textview = (TextView)findViewById(R.id.txtdeparture);
		    	textview.setText(app.get_m_CUST_ADDRDONGNM1()+"\n"+app.get_m_cust_addr1()+"\n"+ app.get_m_cust_addr1_detail());
		    	textview = (TextView)findViewById(R.id.txtarrive);
		    	textview.setText(app.get_m_CUST_ADDRDONGNM2()+"\n"+app.get_m_cust_addr2()+"\n"+ app.get_m_cust_addr2_detail());
				textview = null;
			} catch (Exception e1) {
                Toast.makeText( this, "네트워크미접속" + e1.toString() , Toast.LENGTH_SHORT).show(); 
		    	this.finish();				
			} 
		    try {
		    // A jcnt of 0 or less disables this limit. With jcnt 3 and v_baechcnt 3 the check 3<=3
		    // is true, so the order is refused; with v_baechcnt 2 it passes.
		    if (Integer.parseInt(app.get_m_kisa_jcnt())<= Integer.parseInt(MyActivity.v_baechcnt) && Integer.parseInt(app.get_m_kisa_jcnt())>0)  {
		 	  s_gbn = "1";
	          Toast.makeText( getApplicationContext(),"오더 배차제한"+app.get_m_kisa_jcnt()+"건까지 배차가능합니다", Toast.LENGTH_SHORT).show(); 
			  this.finish();
			    app = null;
	      } 
		    // The order is locked only when orderclose is not "0" and the order's F_ORDERYN is
		    // "Y".
		    if (!app.get_m_orderclose().equals("0")) {
		    	if (app.get_m_s_f_orderyn().equals("Y")) {
			    			  	s_gbn = "1";
		    			        Toast.makeText( getApplicationContext(),"오더잠금 상태입니다", Toast.LENGTH_SHORT).show(); 
							  	this.finish();
							    app = null;
		    	}  
		    } 
		    
		    // Auto-accept applies only outside countdown mode when KISA_TCH is "1". It submits
		    // with f_gbn "2" straight away, as if the yes button were pressed, but only if nothing
		    // has set s_gbn yet.
		    if (!app.get_m_KEY_option10().equals("1")) {
		    	if (app.get_m_KISA_TCH().equals("1")) {
				  	if (s_gbn.equals("")) {
						app.set_v_gbn("1");
					    app.set_v_pressgbn("1");
				        s_gbn = "1";
			            CheckTypesTask1 task = new CheckTypesTask1();
						if (task.getStatus() != Status.RUNNING) {
						    task.execute(app.get_v_seq(),"2"); 
						}  
				  	}
		    	}
		    }
			// In countdown mode, unless the order was already refused, a silent delvsave1_0628
			// request with f_gbn "2" is sent in the background with no dialog and no result
			// handling.
			if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
				if (!s_gbn.equals("1")) {
					CheckTypesTask1b task = new CheckTypesTask1b();
					if (task.getStatus() != Status.RUNNING) {
					    task.execute(app.get_v_seq(),"2");
					}  
				}
			}
			}catch (Exception e)  {	
			}
			
	    }
		
		 /**
		  * The dialog cannot be dismissed with back; its only button stops the countdown and
		  * closes the screen.
		  */
		 private void amt_cancel() {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);            
			    builder.setMessage("기사적립금이 부족합니다")
			           .setCancelable(false)
			           .setPositiveButton("확인", new DialogInterface.OnClickListener() {
			               public void onClick(DialogInterface dialog, int id) {
				             	MyApp app = (MyApp)getApplicationContext();
								if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
									handler.removeMessages(0);	
								}
								finish();         
			            	   }
			           });
			    AlertDialog alert = builder.create();
			    alert.setTitle("기사적립금 부족");
			    alert.show();   
		 }
		 
		 /**
		  * An empty string gives "". Otherwise the value is parsed as a long and grouped by
		  * thousands, so "1234567" becomes "1,234,567" and "-1500" becomes "-1,500". Non-numeric
		  * text throws NumberFormatException and null throws NullPointerException, and callers
		  * catch these.
		  */
		 protected String makeStringComma(String str) {
	          if (str.length() == 0)
	              return "";
	          long value = Long.parseLong(str);
	          DecimalFormat format = new DecimalFormat("###,###");
	          return format.format(value);
		 }

		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
				MyApp app = (MyApp)getApplicationContext();
		    	// Back acts as a decline: in countdown mode it sends the delvsave1_0628c request
		    	// with f_gbn "2", then restores the flags, lowers one pending count and closes.
		    	if ( keyCode == KeyEvent.KEYCODE_BACK ) {
		    		if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) { 
						CheckTypesTask1c task = new CheckTypesTask1c();
						if (task.getStatus() != Status.RUNNING) {
						    task.execute(app.get_v_seq(),"2"); 
						}  
		    		} 
				  	app.set_vorder_gbn("Y"); 
					app.set_v_gbn("1");
					// An address label starting with "@" lowers order_kcnt, and anything else
					// lowers order_jcnt; for example, "@x" turns kcnt "4" into "3". An empty label
					// makes substring throw StringIndexOutOfBoundsException.
					if (app.get_m_CUST_ADDRDONGNM1().substring(0, 1).equals("@")) {
					  app.set_m_order_kcnt(Integer.toString(Integer.parseInt(app.get_m_order_kcnt())-1));
					}else{
					  app.set_m_order_jcnt(Integer.toString(Integer.parseInt(app.get_m_order_jcnt())-1));
					}
					this.finish();
	    		}
	    	return super.onKeyDown(keyCode, event);
		} 

	
		@Override 
		public	void	onClick(View src) {  
			// When offline, this returns before the countdown is stopped, so the timer keeps
			// running behind the dialog.
			if (!isOnline()) {
				Net_Fail1();
				Toast.makeText( this, "네트워크 상태가 좋지않습니다", Toast.LENGTH_SHORT).show(); 
				return; 
			}	
			MyApp app = (MyApp)getApplicationContext();
			// Any other tap stops the countdown first, whether it opens a map, declines or
			// accepts.
			if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) { 
				handler.removeMessages(0);	 
			} 
			Intent intent;
			switch (src.getId()) {
			case R.id.btnarrive:
			case R.id.txtarrive:
				// info_gbn "2" marks the drop-off address and "1" the pickup address. A map opens
				// only when the address plus its detail is non-empty: KISA_MAP "1" opens Mymap,
				// "3" opens Mymapn at zoom "12", and "2" opens nothing. The screen closes in every
				// case.
				s_addr = app.get_m_cust_addr2()+app.get_m_cust_addr2_detail(); 
				app.set_info_gbn("2");
				if (!s_addr.equals("")) {
					app.set_m_map_gbn("Y");
					if (app.get_m_KISA_MAP().equals("1")) {
			        intent = new Intent(this, Mymap.class); 
			        startActivity(intent);	
					}
					if (app.get_m_KISA_MAP().equals("2")) {
					}
					if (app.get_m_KISA_MAP().equals("3")) {
						app.set_m_zoom("12");
				        intent = new Intent(this, Mymapn.class); 
				        startActivity(intent);	
					}
				} 
				this.finish();	 
				break;
				
			case R.id.btndeparture:
			case R.id.txtdeparture:
				s_addr = app.get_m_cust_addr1()+app.get_m_cust_addr1_detail(); 
				app.set_info_gbn("1");
				if (!s_addr.equals("")) {
					app.set_m_map_gbn("Y");
					if (app.get_m_KISA_MAP().equals("1")) {
			        intent = new Intent(this, Mymap.class); 
			        startActivity(intent);	
					}
					if (app.get_m_KISA_MAP().equals("2")) {
					}
					if (app.get_m_KISA_MAP().equals("3")) {
						app.set_m_zoom("12");
				        intent = new Intent(this, Mymapn.class); 
				        startActivity(intent);	
					}
				}  
				this.finish();	
				break;
			// Decline sends the delvsave1_0628c request with f_gbn "2" in countdown mode and "1"
			// otherwise. Its reply is not read, since CheckTypesTask1c has no completion logic and
			// the screen closes immediately.
			case R.id.ordno:
		  		if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) { 
		  			CheckTypesTask1c task = new CheckTypesTask1c();
					if (task.getStatus() != Status.RUNNING) {
					    task.execute(app.get_v_seq(),"2");
					}  
		  		} else {
		  			CheckTypesTask1c task = new CheckTypesTask1c();
					if (task.getStatus() != Status.RUNNING) {
					    task.execute(app.get_v_seq(),"1");
					}  
		  		} 
			  	app.set_vorder_gbn("Y"); 
				app.set_v_gbn("1");
				MyActivity.OrdYnseq = "";
				if (app.get_m_CUST_ADDRDONGNM1().substring(0, 1).equals("@")) {
					  app.set_m_order_kcnt(Integer.toString(Integer.parseInt(app.get_m_order_kcnt())-1));
				}else{
					  app.set_m_order_jcnt(Integer.toString(Integer.parseInt(app.get_m_order_jcnt())-1));
				}
				this.finish();
				break;
			case R.id.ordyes: 
					  // An empty m_Status blocks acceptance with a toast, and the button stays
					  // enabled. Otherwise the button is disabled to stop a second submission;
					  // only the communication-error path in CheckTypeTask1end enables it again.
					  if (app.get_m_Status().equals("")) {
						  Toast.makeText( this, "오더배차상태입니다", Toast.LENGTH_SHORT).show();
						  return;
					  } else {
						  Button lbl = (Button)findViewById(R.id.ordyes); 
						  lbl.setEnabled(false); 
					  }  

						app.set_v_gbn("1");
					    app.set_v_pressgbn("1");

					    CheckTypesTask1 task = new CheckTypesTask1();
						if (task.getStatus() != Status.RUNNING) {
						    task.execute(app.get_v_seq(),"2"); 
						}   
			        break;
			} 
		} 
		
		/**
		 * Accept request used by CheckTypesTask1 and CheckTypesTask1cc. It leaves the reply body
		 * in jsonString1, or null when offline or when the request throws, which
		 * CheckTypeTask1endcc and CheckTypeTask1end report as a communication error.
		 */
		private void order_save(String wantseq, String f_gbn) { 
			String my_hpno;
			if (!isOnline()) {
				jsonString1 = null;
				return;
			}		
		   	jsonString1 = ""; 
	    	try {
				TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			    String demoNum = tm.getLine1Number();
			    // The phone number is rebuilt as "0" plus the last 10 characters, so
			    // "+11234567890" gives "01234567890". A number shorter than 10 characters, a null
			    // number or a SecurityException falls back to MyActivity.text_KEY_ID.
			    my_hpno = "0"+demoNum.substring(demoNum.length()-10,demoNum.length());
	       } catch (Exception e5) {
	           my_hpno = MyActivity.text_KEY_ID;
	       } 
			StringBuilder builder = null;
			builder = new StringBuilder(); 
			MyApp app = (MyApp)getApplicationContext();
	    	try { 
			       URL url = new URL(((MyApp)getApplicationContext()).get_v_url()+"metro/delvsave1_0616.php?f_seq="+wantseq+"&f_gbn="+f_gbn+"&f_hpno="+my_hpno+"&my_seq="+app.get_my_seq()+"&my_kisa_jobgb="+app.get_my_kisa_jobgb()+"&status="+app.get_m_Status()+"&callcd="+app.get_m_kisa_CALLCENTERCD()+"&jfee="+app.get_m_kisa_jfee());
		       HttpURLConnection con = (HttpURLConnection) url.openConnection();;
	          	if (con != null){
	          		// Unlike order_search and order_saveb, the connect timeout here is 10 seconds.
	          		con.setConnectTimeout(10000);
	          		con.setReadTimeout(10000);
	          		con.setUseCaches(false);
	          		if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
		          		BufferedReader br = new BufferedReader(
	        		    		new InputStreamReader(con.getInputStream()));
	        		    while(true){
	        		        String strline = br.readLine();
	        		        if (strline == null) break;
	        		        // Lines are joined with no separator, so a reply of "Y" followed by a
	        		        // newline still equals "Y" in the completion checks.
	        		        builder.append(strline);
	        		    }
	        		    br.close();
	          		}
	        		con.disconnect();                                        
	          	}                                           
			}catch(Exception ex) {
				jsonString1 = null;
				return; 
			}
	    	jsonString1 = builder.toString(); 
	    }
		
		/**
		 * Background variant used in countdown mode. Offline it returns without touching
		 * jsonString1. A request exception leaves jsonString1 at the "" set below, and no caller
		 * reads the result.
		 */
		private void order_saveb(String wantseq, String f_gbn) { 
			String my_hpno;
			if (!isOnline()) {
				Net_Fail1();
				return;
			}		
		   	jsonString1 = ""; 
	    	try {
				my_hpno = MyActivity.text_KEY_ID;
	       } catch (Exception e5) {
				my_hpno = MyActivity.text_KEY_ID;
	       } 
			StringBuilder builder = null;
			builder = new StringBuilder(); 
			MyApp app = (MyApp)getApplicationContext();
	    	try { 
			       URL url = new URL(((MyApp)getApplicationContext()).get_v_url()+"metro/delvsave1_0628.php?f_seq="+wantseq+"&f_gbn="+f_gbn+"&f_hpno="+my_hpno+"&my_seq="+app.get_my_seq()+"&my_kisa_jobgb="+app.get_my_kisa_jobgb()+"&status="+app.get_m_Status()+"&callcd="+app.get_m_kisa_CALLCENTERCD()+"&jfee="+app.get_m_kisa_jfee());
		       HttpURLConnection con = (HttpURLConnection) url.openConnection();;
	          	if (con != null){
	          		// The connect timeout is 1 second, shorter than the 10 seconds used by
	          		// order_save and order_savec.
	          		con.setConnectTimeout(1000);
	          		con.setReadTimeout(10000);
	          		con.setUseCaches(false);
	          		if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
		          		BufferedReader br = new BufferedReader(
	        		    		new InputStreamReader(con.getInputStream()));
	        		    while(true){
	        		        String strline = br.readLine();
	        		        if (strline == null) break;
	        		        builder.append(strline);
	        		    }
	        		    br.close();
	          		}
	        		con.disconnect();                                        
	          	}                                           
			}catch(Exception ex) {
				return; 
			}
	    	jsonString1 = builder.toString(); 
	    }
	    

		/**
		 * The accept task. The spinner shows while order_save runs off the UI thread, and
		 * CheckTypeTask1end then reads jsonString1 on the UI thread.
		 */
		private class CheckTypesTask1 extends AsyncTask<String, Integer, Double>{
			/**
			 * The dialog is built when the task is constructed, which in this class always happens
			 * on the UI thread.
			 */
			ProgressDialog asyncDialog = new ProgressDialog(OrdYn.this);
			
			@Override
			protected void onPreExecute() {
        	   asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			   asyncDialog.setMessage("처리중입니다...");
			   asyncDialog.show();
			   super.onPreExecute();
			}
			@Override
			protected Double doInBackground(String... params) { 
				order_save(params[0],params[1]);
				return null;
			}
			@Override
			protected void onPostExecute(Double result) {
				asyncDialog.dismiss();
	        	  CheckTypeTask1end();
				super.onPostExecute(result);  
			}			
		}
		
		/**
		 * Used only by the countdown timeout. It runs the same order_save request, but
		 * CheckTypeTask1endcc just closes the screen on success instead of opening the detail
		 * screen.
		 */
		private class CheckTypesTask1cc extends AsyncTask<String, Integer, Double>{
			ProgressDialog asyncDialog = new ProgressDialog(OrdYn.this);
		
			@Override
			protected void onPreExecute() {
        	   asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			   asyncDialog.setMessage("처리중입니다...");
			   asyncDialog.show();
			   super.onPreExecute();
			}
			@Override
			protected Double doInBackground(String... params) { 
				order_save(params[0],params[1]);
				return null;
			}
			@Override
			protected void onPostExecute(Double result) {
				asyncDialog.dismiss();
	        	  CheckTypeTask1endcc();
				super.onPostExecute(result);  
			}			
		}
		
		/**
		 * Silent task: no dialog, and its completion method is empty, so the server reply is
		 * ignored.
		 */
		private class CheckTypesTask1b extends AsyncTask<String, Integer, Double>{
			
			@Override
			protected void onPreExecute() {
			   super.onPreExecute();
			}
			@Override
			protected Double doInBackground(String... params) { 
				order_saveb(params[0],params[1]);
				return null;
			}
			@Override
			protected void onPostExecute(Double result) {
	        	  CheckTypeTask1bend();
				super.onPostExecute(result);  
			}
		}
		
		/**
		 * Decline task. Nothing runs after the request, because the caller closes the screen right
		 * after starting it.
		 */
		private class CheckTypesTask1c extends AsyncTask<String, Integer, Double>{
		
			@Override
			protected void onPreExecute() {
			   super.onPreExecute();
			}
			@Override
			protected Double doInBackground(String... params) { 
				order_savec(params[0],params[1]);
				return null;
			}
			@Override
			protected void onPostExecute(Double result) {
				super.onPostExecute(result);  
			}			
		}
		
		private void CheckTypeTask1bend() {
		}
 
		 /**
		  * A null jsonString1 means offline or a request exception, so the yes button is enabled
		  * again for a retry. For v_ddos "1" or "2", "Y" plays the beep and runs Save_Success, and
		  * any other reply runs Save_Fail. Other v_ddos values leave the screen as it is.
		  */
		 private void CheckTypeTask1end() {
			   	MyApp app = (MyApp)getApplicationContext();
			    if (jsonString1 == null) {
			    	Toast.makeText( getApplicationContext(), "통신오류" , Toast.LENGTH_SHORT).show();
			    	((Button)findViewById(R.id.ordyes)).setEnabled(true);
			    	return;
			    }
			    if (app.get_v_ddos().equals("1")) {
			    		if (jsonString1.equals("Y")) {
			    			soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
			    			Save_Success();
			    		} else {
				    		  // 실패시
				    		  Save_Fail();
			    		}
				}
			    if (app.get_v_ddos().equals("2")) {
	    				if (jsonString1.equals("Y")) {
			    			soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
			    			Save_Success();
			    		} else {
				    		  // 실패시
				    		  Save_Fail();
			    		}  
				}
		}

		 /**
		  * Completion for the timeout save. On "Y" it beeps and closes, and no countdown messages
		  * are pending because the timeout branch never rescheduled.
		  */
		 private void CheckTypeTask1endcc() {
			   	MyApp app = (MyApp)getApplicationContext();
			    if (jsonString1 == null) {
			    	Toast.makeText( getApplicationContext(), "통신오류" , Toast.LENGTH_SHORT).show();
			    	return;
			    }
			    if (app.get_v_ddos().equals("1") || app.get_v_ddos().equals("2")) {
			    		if (jsonString1.equals("Y")) {
			    			soundPool.play(beepSoundId, 1, 1, 0, 0, 1);
			    			finish();
			    		} else {
				    		  // 실패시
				    		  Save_Fail();
			    		}
				}
		}

		 /**
		  * Marks the order handled (v_gbn "1", vorder_gbn "Y"), pauses the calling thread for 500
		  * ms, stops any countdown and closes.
		  */
		 private void Save_Successcc() { 
			 	MyApp app = (MyApp)getApplicationContext();
				app.set_v_gbn("1");
				app.set_vorder_gbn("Y"); 
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
						handler.removeMessages(0);  
				}
				this.finish();	
		 }
		 
		 /**
		  * When chkinfo is "2", the flags are set and the thread pauses 500 ms before closing.
		  * Otherwise v_gbn becomes "2" and OrdDetail opens with CLEAR_TOP and SINGLE_TOP, so an
		  * existing OrdDetail instance in the task is reused instead of stacked. Either way the
		  * countdown is stopped and this screen closes.
		  */
		 private void Save_Success() { 
			 	MyApp app = (MyApp)getApplicationContext();
        		if (app.get_m_chkinfo().equals("2")) {
					app.set_v_gbn("1");
					app.set_vorder_gbn("Y"); 
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
        		} else {
					app.set_v_gbn("2");
					app.set_vorder_gbn("Y");
					
					MyActivity.OrdDetailYn = "Y";
					Intent intent;
					intent = new Intent(this, OrdDetail.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
        		}
				if (!app.get_m_kisa_bsecond().equals("") && !app.get_m_kisa_bsecond().equals("0")  && (app.get_m_KEY_option10().equals("1"))) {
						handler.removeMessages(0);  
				}
				this.finish();	
        }
		 
        /**
         * A non-cancelable "already dispatched" notice; pressing OK is the only way out and closes
         * the screen.
         */
        private void Save_Fail() {
           AlertDialog.Builder builder = new AlertDialog.Builder(this);            
           builder.setMessage("이미 배차된 오더입니다.")
           .setCancelable(false)
           .setPositiveButton("확인", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   finish(); 
               }
           });
           AlertDialog alert = builder.create();
           alert.setTitle("배차안내");
           alert.show();    
         }
       
       /**
        * An informational dialog whose OK button only dismisses it; the screen stays open.
        */
       private void Net_Fail1() {
           AlertDialog.Builder builder = new AlertDialog.Builder(this); 
           builder.setMessage("네트워크미접속.")
           .setCancelable(false)
           .setPositiveButton("확인", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
               }
           });
           AlertDialog alert = builder.create();
           alert.setTitle("네트워크미접속");
           alert.show();   
         }
	    /**
	     * Decline request for CheckTypesTask1c against delvsave1_0628c. It builds the phone number
	     * the same way as order_save; offline it returns before touching jsonString1.
	     */
	    private void order_savec(String wantseq, String f_gbn) { 
			String my_hpno;
			if (!isOnline()) {
				return;
			}		
		   	jsonString1 = ""; 
	    	try {
				TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
			    String demoNum = tm.getLine1Number();
			    my_hpno = "0"+demoNum.substring(demoNum.length()-10,demoNum.length());
	       } catch (Exception e5) {
	           my_hpno = MyActivity.text_KEY_ID;
	       } 
			StringBuilder builder = null;
			builder = new StringBuilder(); 
			MyApp app = (MyApp)getApplicationContext();
	    	try { 
			       URL url = new URL(((MyApp)getApplicationContext()).get_v_url()+"metro/delvsave1_0628c.php?f_seq="+wantseq+"&f_gbn="+f_gbn+"&f_hpno="+my_hpno+"&my_seq="+app.get_my_seq()+"&my_kisa_jobgb="+app.get_my_kisa_jobgb()+"&status="+app.get_m_Status()+"&callcd="+app.get_m_kisa_CALLCENTERCD()+"&jfee="+app.get_m_kisa_jfee());
		       HttpURLConnection con = (HttpURLConnection) url.openConnection();;
	          	if (con != null){
	          		con.setConnectTimeout(10000);
	          		con.setReadTimeout(10000);
	          		con.setUseCaches(false);
	          		if (con.getResponseCode() == HttpURLConnection.HTTP_OK){
		          		BufferedReader br = new BufferedReader(
	        		    		new InputStreamReader(con.getInputStream()));
	        		    while(true){
	        		        String strline = br.readLine();
	        		        if (strline == null) break;
	        		        builder.append(strline);
	        		    }
	        		    br.close();
	          		}
	        		con.disconnect();                                        
	          	}                                           
			}catch(Exception ex) {
				return; 
			}
	    	jsonString1 = builder.toString(); 
	    }

		/**
		 * Saves the two pending counts, possibly lowered by decline or back, to the separate
		 * PreSet16 and PreSet17 preference files under MyActivity's keys. commit writes
		 * synchronously before teardown.
		 */
		@Override		
		   public void onDestroy() { //  메모리 리셋
		   	MyApp app = (MyApp)getApplicationContext();
		    SharedPreferences PreSet16 = getSharedPreferences("PreSet16", MODE_PRIVATE);
		    SharedPreferences.Editor editor16= PreSet16.edit();
		    editor16.putString(MyActivity.KEY_cacbun1, app.get_m_order_kcnt());
		    editor16.commit();
		    SharedPreferences PreSet17 = getSharedPreferences("PreSet17", MODE_PRIVATE);
		    SharedPreferences.Editor editor17= PreSet17.edit();
		    editor17.putString(MyActivity.KEY_cacbun2, app.get_m_order_jcnt());
		    editor17.commit(); 
		 	this.button = null;
			this.textview = null;
			// A newer OrdYn may already have replaced the static reference, so it is cleared only
			// when it still points at this instance.
			if (AActivity == this) {
				this.AActivity = null;
			}
			this.s_addr = null;
			this.soundPool = null; 
		    RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		    super.onDestroy();
		}
		
		/**
		 * Search task that shows a bottom-aligned, transparent, non-dimming spinner, runs
		 * order_search in the background, then calls order_searchend again on the UI thread.
		 */
		private class CheckTypesTask3 extends AsyncTask<String, Integer, Double>{
		      ProgressDialog asyncDialog = new ProgressDialog(OrdYn.this);
		  	
		      protected void onPreExecute() {
		   		   super.onPreExecute();
			       // The window is styled before show() so the spinner first appears at the bottom
			       // without dimming the order details behind it.
			       asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			       asyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			       asyncDialog.getWindow().setGravity(Gravity.BOTTOM);

			       asyncDialog.setMessage("조회중입니다...");
	        	   asyncDialog.show();
			    }
		      @Override
		      protected Double doInBackground(String... params) {
		   	    order_search(params[0]);
		   		return null;
		      }
		      @Override
		      protected void onPostExecute(Double result) {
		    	 asyncDialog.dismiss();
		         order_searchend();
		         super.onPostExecute(result);
		      }
		}
 
}
