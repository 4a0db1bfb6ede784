/*
 * Shows a dispatch order's pickup and drop-off points in a WebView map and lets the driver request
 * the order. onCreate wires the buttons and loads a map page, chosen by the server mode and the
 * point type stored in MyApp. Between onResume and onPause, a self-rescheduling handler pushes the
 * device position into the page every 1.5 seconds. The page reports coordinates back through a
 * JavaScript bridge into the static m_lat fields, which the route and external-navigation buttons
 * then read. The request button runs a background server call, and its text reply decides between
 * opening OrdDetail, a rejection dialog, or a communication-error toast.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

//프로그램설명 : 지도 표시 및 배차 요청
//
public class Mymap extends Activity implements View.OnClickListener
{
	/**
	 * Created on the main thread along with the activity, so runnables posted from the JavaScript
	 * bridge run on the UI thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Drives the periodic Init_detail refresh; every message uses the code in what, and onPause
	 * relies on that code to cancel it.
	 */
	private final mHandler1 mHandler1 = new mHandler1(this);// 타이머
	private WebView mWebView;
	/**
	 * Holds one stream; ddok is the id of the loaded beep, which is played only when a request
	 * succeeds.
	 */
	SoundPool pool;
	int ddok;
	
	private static final Runnable sRunnable = new Runnable() {//Runnable 메소드
        @Override
        public void run() { 
        	
        } 		
    }; 
	
	 /**
	  * Raw reply from the request call; order_save writes it on the background thread and
	  * CheckTypeTask1end reads it after the task finishes.
	  */
	 private String jsonString1 = "";
	 /**
	  * Static so that the static isOnline can reach a Context; it is assigned in onCreate, so
	  * isOnline needs onCreate to have run first.
	  */
	 private static Activity AActivity;
	 /**
	  * Set in onDestroy; once true, Init_detail neither calls the page nor reschedules.
	  */
	 private boolean isStop = false;
	 private int what = 0;	 
	
	   /**
	    * Start point (m_lat, m_lng) and end point (m_lat1, m_lng1) as strings: seeded by mapopen,
	    * overwritten by the page through AndroidBridge, read by the route and navigation actions,
	    * and nulled in onDestroy.
	    */
	   public static String m_lat;
	   public static String m_lng;
	   public static String m_lat1;
	   public static String m_lng1;
    
    //---------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);           
        setContentView(R.layout.mymap);    
        // Must run before the WebView settings below, since it assigns mWebView.
        setLayout();
        
        AActivity = Mymap.this;        
        
        //Screen ON 상태로 유지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        ddok = pool.load(this, R.raw.beep11, 1);
     
        Button iBtn0 = (Button) findViewById(R.id.mapclose);
        iBtn0.setOnClickListener(this);
        Button iBtn1 = (Button) findViewById(R.id.maproad);
        iBtn1.setOnClickListener(this);
        Button iBtn2 = (Button) findViewById(R.id.mapopen);
        iBtn2.setOnClickListener(this);    
        Button iBtn3 = (Button) findViewById(R.id.mapsubway);
        iBtn3.setOnClickListener(this); 
                
        Button iBtn4 = (Button) findViewById(R.id.cmd1);
        iBtn4.setOnClickListener(this);          
        Button iBtn5 = (Button) findViewById(R.id.cmd2);
        iBtn5.setOnClickListener(this); 
        Button iBtn6 = (Button) findViewById(R.id.cmd3);
        iBtn6.setOnClickListener(this);      
        Button iBtn7 = (Button) findViewById(R.id.cmd4);
        iBtn7.setOnClickListener(this);
        Button iBtn8 = (Button) findViewById(R.id.gmap);
        iBtn8.setOnClickListener(this); 
              
        
        // JavaScript is needed both for the page's bridge calls and for the javascript: URLs this
        // class loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Page script calls HybridApp.setMessage with four coordinate strings to hand points back
        // to this activity.
        mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp"); 
        
      //--------- 구글맵에서 화살표 버튼 표시할지 안할지 -------------------//
        MyApp app = ((MyApp) getApplicationContext());
		// The flag is consumed: after the request button is shown once it is cleared, so a later
		// opening hides the button unless another screen sets Y again.
		if(app.get_m_map_gbn().equals("Y")){
			 iBtn4.setVisibility(View.VISIBLE); //보이기
			 app.set_m_map_gbn(""); 
		}
		else{
			 iBtn4.setVisibility(View.GONE); //숨기기
		}        
        
         // Loads the first map page; onResume, which runs after onCreate, then starts the position
         // refresh.
         mapopen();
    }    
   //--------------------------------------------------------------------------------------- 
    private void  Init_detail() {
    	// Runs once per timer tick and once from onResume.
    	MyApp app = ((MyApp) getApplicationContext());
    	
    	if(!isStop)
    	{
    		if(isOnline())  {  // 네트워크 접속시.    
    			// Calls the page's setMessage1 with the device latitude, longitude and current
    			// point type; when offline, this tick only reschedules.
    			mWebView.loadUrl("javascript:setMessage1('"+app.get_my_lat()+"','"+app.get_my_lng()+"','"+app.get_info_gbn()+"')");    			
    		} 
    		
    		// Reschedules itself 1500 ms later, so the refresh continues until onPause removes the
    		// message or isStop is set.
    		mHandler1.sendEmptyMessageDelayed(what, 1500);
    	}
    	
    }
    
	
    @Override
    protected void onResume() {
    	
		// Cleared before Init_detail so the refresh chain can restart after a pause.
		isStop = false;
       
		Init_detail();
		
		super.onResume();
	}

    @Override
    protected void onPause() {   // 화면이 가려지면 타이머 중지, onResume 에서 다시 시작
    	// Removing the pending message ends the chain, because only handleMessage calls
    	// Init_detail again.
    	mHandler1.removeMessages(what);
    	super.onPause();
    }
    //---------------------------------------------------------------------------
 	public void onClick(View v) {  	
 		//v가 Listener가 설정되어 있는 그 button을 가르킨다.   
		//v를 구분하려면 이 방법이 쉽다.  		
		int id = v.getId();
		  MyApp app = ((MyApp) getApplicationContext());
		 
		 Intent intent;
		   
			 switch (id) {	
			 case R.id.mapclose:
				  finish();  
		    	  break;
			 case R.id.maproad:

	              maproad();   // 경로표시
		    	  break;	
				  
		     case R.id.mapopen:
		    	     mapopen();    // 지도  열기	
	                 break;
	                 
		     case R.id.cmd1:// 마커를 누를경우.
			      if(isOnline())  {  // 네트워크 접속시.    
			    	   
			    	  // Flags that the request came from the map screen before the task starts.
			    	  app.set_v_gbn("1");
			    	  app.set_v_pressgbn("1"); 
			    	  CheckTypesTask1 task = new CheckTypesTask1(); 
			    	  if ( task.getStatus() == AsyncTask.Status.RUNNING ){
			                return ;
			          }
			          // Runs order_save off the main thread with the order sequence and the fixed
			          // value 2, which is sent as f_gbn.
			          task.execute(app.get_v_seq(),"2");         				   
			      }						      
			    	  break;
		     case R.id.cmd2:
		    	    // Stores the selected point type first, so later route and navigation actions
		    	    // follow it, then tells the page to switch.
		    	    app.set_info_gbn("1");// 1 상차지 2 하차지 3 착지
		    	    mWebView.loadUrl("javascript:setMessage('1')"); 	    	  
			    	 break;			    	  
			 case R.id.cmd3:
			    	 app.set_info_gbn("2");// 1 상차지 2 하차지 3 착지
			    	 mWebView.loadUrl("javascript:setMessage('2')"); 	    	  
				     break;		
			 case R.id.cmd4:
			    	 app.set_info_gbn("3");// 1 상차지 2 하차지 3 착지  
			    	 mWebView.loadUrl("javascript:setMessage('3')"); 	    	  
				     break;
				     
			 case R.id.mapsubway:
			           intent = new Intent();    
			           intent.setAction(Intent.ACTION_VIEW);
			           
			           try {
			           // For the two categories tested here, the route runs by public transit from
			           // the start point to the end point. Any other category gets a car route
			           // from the device position.
			           if(app.get_c_ETC2().equals("지하철") || app.get_c_ETC2().equals("백화점"))
			           {
			        	   Uri uri = Uri.parse("daummaps://route?sp="+m_lat+","+m_lng+"&ep="+m_lat1+","+m_lng1+"&by=PUBLICTRANSIT");
			        	   intent.setData(uri);
			           		startActivity(intent);		        	          	
			           }
			           else
			           {		           
				           // Point type 1 navigates to the start coordinates; any other value
				           // navigates to the end coordinates.
				           if(app.get_info_gbn().equals("1"))
	        				{
				        	   Uri uri = Uri.parse("daummaps://route?sp="+app.get_my_lat()+","+app.get_my_lng()+"&ep="+m_lat+","+m_lng+"&by=CAR");
				        	   intent.setData(uri);
				           		startActivity(intent);
	        				}
	        				else
	        				{
	        					Uri uri = Uri.parse("daummaps://route?sp="+app.get_my_lat()+","+app.get_my_lng()+"&ep="+m_lat1+","+m_lng1+"&by=CAR");
	        					intent.setData(uri);
				           		startActivity(intent);
	        				}
			           }
			           } catch (ActivityNotFoundException e) {   // 길안내 앱이 없을 때
			           	// Starting an ACTION_VIEW intent whose scheme no installed app handles
			           	// throws this exception, so the driver sees a toast instead of a crash.
			           	Toast.makeText(getApplicationContext(), "길안내 앱이 설치되어 있지 않습니다", Toast.LENGTH_SHORT).show();
			           }
					
	        		
			           break;    
			           
			 case R.id.gmap:
				 	 
				     if(isOnline()) {
				    
				    	  // Only the point type changes here; no page is loaded for this button.
				    	  app.set_info_gbn("1");
				    	  
					  }

			           break;       
			 
				    
	        default:
	            break;

	        }
         
    }     

     //-----------------------------------------------------------------------------------------------------
     //-----------------------------------------------------------------------------------------------------
    
    private static boolean isOnline() { //네트워크 접속이 정상적인지.         
      
    	// A weak signal short-circuits the check. With v_rsrp at -131 this returns false without
    	// asking the system, while -130 goes on to the network check.
    	if (MyActivity.v_rsrp < -130) return false;    	         
    	
        try { 
			   ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

			   // Wi-Fi is checked first, and a CONNECTED or CONNECTING state counts as online;
			   // otherwise the mobile network is tried the same way.
			   NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

			    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
			        return true;
			    }

			    state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();

			    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
			        return true;
			    }
		  } 
		  catch (NullPointerException e) {
		}
		
		// Reached when neither network is up, or when a network lookup returned null and the
		// resulting NullPointerException was caught.
		return false;
    	
    }
   //-----------------------------------------------------------------------------------------// 	 
  	   private void order_save(String v_seq,String kisa_os){		   		
		 				
  		// When offline, nothing is sent and jsonString1 keeps whatever value it had before.
  		if(isOnline()) {  // 네트워크 접속시.     
  	
  			jsonString1 = null;  // 서버 응답 전: 통신 실패시 null 로 남는다
  				      		
  			TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
  		   	String phoneNumber = MyActivity.text_KEY_ID;
  		   	// Normalises the SIM number to its last ten characters with a leading 0, so
  		   	// +821012345678 becomes 01012345678. If the number is null or shorter than ten
  		   	// characters, the exception is swallowed and MyActivity's key id is sent instead.
  		   	try { String line1 = telManager.getLine1Number(); phoneNumber = "0" +  line1.substring(line1.length()-10, line1.length()); } catch (Exception e) {}
  		   		  		   		
  		   	StringBuilder sb = new StringBuilder(); 
  		   	
  		   	MyApp app = ((MyApp) getApplicationContext());
  		   	
  			try { 
  				     				        		    				    				    				  	  	 
  					  URL url = null;					   				  					 

  					  // Mode 1 sends the request to the .php endpoint under get_v_url(); the query
  					  // carries the order sequence, phone, driver, status, call centre and fee
  					  // values.
  					  url = new URL(app.get_v_url()+"metro/delvsave1_0616.php?f_seq="+v_seq+"&f_gbn="+kisa_os+"&f_hpno="+phoneNumber+"&my_seq="+app.get_my_seq()+"&my_kisa_jobgb="+app.get_my_kisa_jobgb()+"&status="+app.get_m_Status()+"&callcd="+app.get_m_kisa_CALLCENTERCD()+"&jfee="+app.get_m_kisa_jfee());        				

  					  HttpURLConnection urlConn = null;
  					  
  		             // Mode 2 replaces the request with the .asp endpoint on the alternate base
  		             // URL, with the same parameters.
  		             if(app.get_v_ddos().equals("2"))
  		             {
		                	  url = new URL(app.get_v_urlb()+"metro/delvsave1_0616.asp?f_seq="+v_seq+"&f_gbn="+kisa_os+"&f_hpno="+phoneNumber+"&my_seq="+app.get_my_seq()+"&my_kisa_jobgb="+app.get_my_kisa_jobgb()+"&status="+app.get_m_Status()+"&callcd="+app.get_m_kisa_CALLCENTERCD()+"&jfee="+app.get_m_kisa_jfee());  
  		             }  						  				

  				    urlConn = (HttpURLConnection) url.openConnection();

  				    if (urlConn != null) { 				        
  				    	
  				    	 // Gives up connecting after 10 seconds; that surfaces as an exception
  				    	 // caught below.
  				    	 urlConn.setConnectTimeout(10000);    				        
  				    	           

  				    	     urlConn.setUseCaches(false);
  				    	   	
  				    	     // Only a 200 reply is read. Any other status leaves sb empty, so
  				    	     // jsonString1 becomes an empty string and is treated as a rejection,
  				    	     // not as a communication error.
  				    	     if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) { 
  		
  				             BufferedReader br = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
  				    	 		
  				             String line;  
  				  	         while( (line = br.readLine()) != null ) {  
  				  	        	sb.append(line);
  				  	         } 
  				    	 		
  				    	 		br.close();
  				    	  }  //------------------------------------------------------							     																	    				        	      				   
  				          
  				         urlConn.disconnect();  				        	      				         
  				    }
  					
  				}  
  				catch (Exception ex) {   
  					// Any exception, including a connect timeout, leaves jsonString1 null, and
  					// CheckTypeTask1end reports that as a communication error.
  					return;  
  			    } 

  		    // Reply lines are joined without separators, so a one-line body of Y yields exactly Y.
  		    jsonString1 = sb.toString();  
  			
  		} 		   
  	   }
  	   
	   //-----------------------------------------------------------------------------------------// 
       private void CheckTypeTask1end() 
        {
    	           	  
           // There are three outcomes. Null means the call failed and the screen stays; exactly Y
           // means the dispatch succeeded; anything else, an empty string included, shows the
           // already-dispatched dialog.
           if(jsonString1 == null)   //통신 실패: 화면 유지
           {
        	   Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
           }
           else if(jsonString1.equals("Y"))   //배차 성공 .
           {
        	   // Plays the beep loaded in onCreate once, at full volume on both channels and
        	   // normal rate.
        	   pool.play(ddok, 1, 1, 0, 0, 1);	 
        	   Save_Success();
    	    }
           else  //실패시
           {
        	   Save_Fail();
           }        
        }
       //----------------------------------------------------------------------------------------//   
	    private void Save_Success()   {

	    	// Success is acted on only while online; otherwise nothing happens and the screen
	    	// stays as it is.
	    	if(isOnline()) {

		    MyApp app = ((MyApp) getApplicationContext());

			// Marks the order as newly dispatched for the detail screen that opens next.
			app.set_v_gbn("2");  //신규 배차 합격

			app.set_vorder_gbn("Y");
			
			Intent intent = new Intent(Mymap.this, OrdDetail.class);

            // CLEAR_TOP with SINGLE_TOP reuses an OrdDetail already in the task and removes the
            // activities above it, instead of stacking a new one; this screen then finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 		
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		    startActivity(intent);	
		    finish();
	    	}
	    }
	    //----------------------------------------------------------------------------------------//   
	    private void Save_Fail()   {
	    	
	           // The dialog cannot be cancelled, so the only way out is the confirm button, which
	           // closes this screen.
	           AlertDialog.Builder builder = new AlertDialog.Builder(Mymap.this);
	           builder.setMessage("이미 배차된 오더입니다.")   	
			        .setCancelable(false)
			        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
		         public void onClick(DialogInterface dialog, int which) {	                   
		           finish();		           
			    }
			   });		
			AlertDialog alert = builder.create();
			alert.setTitle("배차안내");
			alert.show();				
		}   
   //----------------------------------------------------------------------------------------//   
     private void maproad(){
         // Route pages load only while online. The point type picks the page and which coordinate
         // pair is sent.
         if(isOnline()) {    	  
        		
         	MyApp app = ((MyApp) getApplicationContext());
         	
         	if(app.get_v_ddos().equals("1"))
         	{
				     // Type 1 sends the start coordinates; types 2 and 3 send the end coordinates,
				     // each to its own page.
				     if(app.get_info_gbn().equals("1"))
		  				{
				    	     mWebView.loadUrl("http://dispatch-server.example/admin/mobile/maproad.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat+"&m_lng1="+m_lng+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
		  				}		  	
		  			
		  			if(app.get_info_gbn().equals("2"))
		  				{
		  					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/maproad1.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat1+"&m_lng1="+m_lng1+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
		  				}
					
					if(app.get_info_gbn().equals("3"))
					{
						 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/maproad2.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat1+"&m_lng1="+m_lng1+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
					}
			}
		    
		    // Mode 2 uses the same pages under the alternate base URL. With a mode other than 1 or
		    // 2, or a point type outside 1 to 3, nothing loads.
		    if(app.get_v_ddos().equals("2"))
         	{
		    	if(app.get_info_gbn().equals("1"))
				{
			    	     mWebView.loadUrl(app.get_v_urlb()+"mobile/maproad.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat+"&m_lng1="+m_lng+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
				}  			
				if(app.get_info_gbn().equals("2"))
				{
					 mWebView.loadUrl(app.get_v_urlb()+"mobile/maproad1.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat1+"&m_lng1="+m_lng1+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
				}
			
				if(app.get_info_gbn().equals("3"))
				{
					 mWebView.loadUrl(app.get_v_urlb()+"mobile/maproad2.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&m_lat1="+m_lat1+"&m_lng1="+m_lng1+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
				}
		    }
        	
        	
        	// Set after loadUrl; it governs navigations the page triggers later and keeps them in
        	// this WebView.
        	mWebView.setWebViewClient(new WebViewClientClass());
        }
     }

    //--------------------------------------------------------------------
     private void mapopen(){  
         
                   
    	 // Seeds the shared coordinates from the order stored in MyApp before a page is chosen.
    	 MyApp app = ((MyApp) getApplicationContext()); 
    	 
    	 m_lat= app.get_s_lat();// 
		   m_lng=app.get_s_lng();// 
		   m_lat1= app.get_g_lat();// 
		   m_lng1=app.get_g_lng(); 
    	 
    	 if(app.get_v_ddos().equals("1"))
    	 {
			 // With all four coordinates present, the coordinate page loads with the device
			 // position, zoom and order identifiers; the three point types differ only in the gbn
			 // value sent.
			 if(!m_lat.equals("") && !m_lng.equals("") && !m_lat1.equals("") && !m_lng1.equals(""))
			 {				
				 if(app.get_info_gbn().equals("1"))
				 {
					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가  
				 }
				 
				 if(app.get_info_gbn().equals("2"))
	  				{
	  					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가  
	  				}
				 
				 if(app.get_info_gbn().equals("3"))
	  				{
	  					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가  
	  				}
				 
			 }
			 else
			 {					
					// Without full coordinates, an address-only page is chosen by point type: map,
					// map1 or map2.
					if(app.get_info_gbn().equals("1"))
	  				{
	  					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/map.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
	  				}		  	
	  			
	  			if(app.get_info_gbn().equals("2"))
	  				{
	  					 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/map1.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
	  				}
				
				if(app.get_info_gbn().equals("3"))
					{
						 mWebView.loadUrl("http://dispatch-server.example/admin/mobile/map2.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
					}
			 }
		 }
    	 // Mode 2 mirrors mode 1 under the alternate base URL; any other mode or point type loads
    	 // nothing.
    	 if(app.get_v_ddos().equals("2"))
    	 {
			 if(!m_lat.equals("") && !m_lng.equals("") && !m_lat1.equals("") && !m_lng1.equals(""))
			 {				
				 if(app.get_info_gbn().equals("1"))
				 {
					 mWebView.loadUrl(app.get_v_urlb()+"mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가
				 }
				 
				 if(app.get_info_gbn().equals("2"))
	  				{
	  					 mWebView.loadUrl(app.get_v_urlb()+"mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가
	  				}
				 
				 if(app.get_info_gbn().equals("3"))
	  				{
	  					 mWebView.loadUrl(app.get_v_urlb()+"mobile/mapnew0602.asp?s_lat="+m_lat+"&s_lng="+m_lng+"&s_lat1="+m_lat1+"&s_lng1="+m_lng1+"&s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr()+"&f_lat="+app.get_my_lat()+"&f_lng="+app.get_my_lng()+"&f_zoom="+app.get_m_zoom()+"&ggbn="+app.get_m_KEY_option13()+"&seq="+app.get_v_seq()+"&myseq="+app.get_my_seq()+"&comp="+app.get_m_CUST_COMPNM());//gmap 용 파라미터 추가
	  				}
				 
			 }
			 else
			 {					
					if(app.get_info_gbn().equals("1"))
	  				{
	  					 mWebView.loadUrl(app.get_v_urlb()+"mobile/map.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
	  				}		  	
	  			
	  			if(app.get_info_gbn().equals("2"))
	  				{
	  					 mWebView.loadUrl(app.get_v_urlb()+"mobile/map1.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
	  				}
				
				if(app.get_info_gbn().equals("3"))
					{
						 mWebView.loadUrl(app.get_v_urlb()+"mobile/map2.asp?s_addr="+app.get_m_cust_addr1()+"&e_addr="+app.get_p_cust_addr2()+app.get_m_cust_addr2()+"&gbn="+app.get_info_gbn()+"&o_addr="+app.get_m_cust_addr());
					}
			 }
		 }
   
    	// Unlike in maproad, this is set whether or not a page was loaded.
    	mWebView.setWebViewClient(new WebViewClientClass()); 
	     
     }
    //--------------------------------------------------------------------
    private class AndroidBridge { //android와 JavaScript
		/**
		 * Invoked by page script off the UI thread, so the assignments are posted to the
		 * main-thread handler.
		 */
		@JavascriptInterface
		public void setMessage(final String arg,final String arg1, final String arg2, final String arg3) { // must be final
			handler.post(new Runnable() {
				public void run() {
					
					   // Overwrites both points with whatever the page reports; later route and
					   // navigation actions use these values.
					   m_lat= arg;// my, 상차
					   m_lng=arg1;// my, 상차
					   m_lat1= arg2;//  나머지 , 등록상+하차+착지
					   m_lng1=arg3;//  나머지 , 등록상+하차+착지
				}
			});
		}
	}
    //--------------------------------------------------------------------
    private class WebViewClientClass extends WebViewClient {//윈도우 오픈시.

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;   
        }
    }

    //---------------------------------------------------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is none does it leave the
        // screen.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack() ) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	 private void setLayout()
    {
        mWebView = (WebView) findViewById(R.id.webview);      
    }
	 //---------------------------------------------------------------------------    
    
    @Override
    public void onDestroy() {     //화면 종료
    	// Stops an Init_detail call that is still pending from rescheduling.
    	isStop = true;
		 
		// The coordinates are static, so they are cleared to keep stale points from lingering
		// after this screen closes.
		m_lat= null;
		   m_lng = null;
		   m_lat1= null;
		   m_lng1 = null;
		
		   // The WebView is torn down before the window's decor view is passed to RecursiveUtils.
		   mWebView.removeAllViews();
	       mWebView.destroy();	    	

        RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
	     
        super.onDestroy();
    } 
    
    //----------------------------------------------------------------------------------------//        
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double>{

	        /**
	         * Built with the activity as context when the task object is created, which happens on
	         * the main thread in onClick.
	         */
	        ProgressDialog asyncDialog = new ProgressDialog(Mymap.this);

	        @Override
	        protected void onPreExecute() {
	            asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            // 프로그레스 다이얼로그 표시하기
	            asyncDialog.setMessage("처리중입니다...");
	            asyncDialog.show();
	            super.onPreExecute();

	        }

	        @Override
	        protected Double doInBackground(String... arg0) {
	            // 백그라운드로 실행할 메소드 작성

	        	 order_save(arg0[0],arg0[1]);

	            // The result value is unused; the outcome travels through jsonString1 instead.
	            return null;
	        }

	        @Override
	        protected void onPostExecute(Double result) {
	            // 작업이 끝났을때 수행하는 메소드
	            if (isDestroyed()) {   // 화면이 이미 닫혔으면 대화상자를 다루지 않는다
	            	return;
	            }

	            // The dialog is dismissed before the result is handled, since handling the result
	            // may finish this screen.
	            asyncDialog.dismiss();

	            CheckTypeTask1end();
	            super.onPostExecute(result);
	        }
	    }

	//----------------------------------------------------------------------------------------//    
 		private static class mHandler1 extends Handler {//타이머
 	         /**
 	          * A weak reference lets a delayed message outlive the activity without keeping it
 	          * reachable; once the reference is cleared, a tick does nothing.
 	          */
 	         private final WeakReference<Mymap> mActivity; 

 	         public mHandler1(Mymap activity) { 
 	             mActivity = new WeakReference<Mymap>(activity); 
 	         } 

 	         @Override 
 	         public void handleMessage(Message msg) { 
 	             Mymap activity = mActivity.get(); 
 	            if (activity != null) { 	            	
 	            	activity.Init_detail();  
 	            }                    
 	         }    
 	     } 

 	
}
