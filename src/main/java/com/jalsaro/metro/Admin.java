/*
 * Admin menu screen: onCreate routes nine image buttons and five text buttons to one click
 * handler, and hides the two order buttons whose MyApp flags are "N". Most buttons first pass
 * isOnline, which reads signal strength from MyActivity and the Wi-Fi and mobile states through
 * the static adminActivity reference set in onCreate; when it fails the click is silently ignored.
 * Passing clicks open another screen and usually close this one, while the clock-out button asks
 * for confirmation and calls a server script in work_save, closing the screen only when the reply
 * is a non-empty JSON array.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;

public class Admin extends Activity implements View.OnClickListener {

    Activity act = this;
    /**
     * Static copy of the live instance so the static isOnline can reach a Context; set in onCreate
     * and cleared in onDestroy.
     */
    private static Activity adminActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin);
        adminActivity = this;
        
        // 버튼 ID 연결
        ImageButton bt1 = (ImageButton) findViewById(R.id.bt1);
        ImageButton bt2 = (ImageButton) findViewById(R.id.bt2);
        ImageButton bt3 = (ImageButton) findViewById(R.id.bt3);
        ImageButton bt4 = (ImageButton) findViewById(R.id.bt4);
        ImageButton bt5 = (ImageButton) findViewById(R.id.bt5);
        ImageButton bt6 = (ImageButton) findViewById(R.id.bt6);
        ImageButton bt7 = (ImageButton) findViewById(R.id.bt7);
        ImageButton bt8 = (ImageButton) findViewById(R.id.bt8);
        ImageButton bt9 = (ImageButton) findViewById(R.id.bt9);
        Button cmdInq = (Button) findViewById(R.id.cmdordersearch);
        Button cmdadminexit = (Button) findViewById(R.id.cmdadminexit);           
        Button cmdadminkongi = (Button) findViewById(R.id.cmdadminkongi);           
        Button cmdInq2 = (Button) findViewById(R.id.cmdInq);
        Button cmdkisaInq = (Button) findViewById(R.id.cmdkisaInq);
        // 버튼 Listener 설정
        bt1.setOnClickListener( this );
        bt2.setOnClickListener( this );
        bt3.setOnClickListener( this );
        bt4.setOnClickListener( this );
        bt5.setOnClickListener( this );
        bt6.setOnClickListener( this );
        bt7.setOnClickListener( this );
        bt8.setOnClickListener( this );
		bt9.setOnClickListener( this );
        cmdInq.setOnClickListener( this );
        cmdadminexit.setOnClickListener( this );       
        cmdadminkongi.setOnClickListener( this );  
        cmdInq2.setOnClickListener( this );
        cmdkisaInq.setOnClickListener( this );
        MyApp appState = ((MyApp)getApplicationContext());

  		if (appState.get_m_KISAORDERVIEW_YN().equals("N") ) {
            // Width 0 together with INVISIBLE removes the button's horizontal space in the
            // LinearLayout, since INVISIBLE alone would still reserve it.
            cmdInq2.setLayoutParams(new LinearLayout.LayoutParams(0, appState.get_m_buttonsize1()));
 	        cmdInq2.setVisibility( View.INVISIBLE );
      } 
      
      // Same collapsing for the dispatch button under its own flag; any value other than "N"
      // leaves it shown.
      if (appState.get_m_kisa_sendyn().equals("N") ) {
        cmdkisaInq.setLayoutParams(new LinearLayout.LayoutParams(0, appState.get_m_buttonsize1()));
        cmdkisaInq.setVisibility( View.INVISIBLE );
  } 
       
    }
    // 버튼그룹 Event
    public void onClick(View view) {      	

	        // Every case except bt8, bt9 and cmdordersearch is gated by isOnline, and when it
	        // returns false nothing happens and no message is shown.
	        switch(view.getId()) {     
            
        case R.id.cmdInq:
          if(isOnline()){
            Intent myintent = new Intent( this, Orderinq.class );
            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task,
            // closing activities above it and delivering the intent to onNewIntent instead of
            // recreating it; every screen opened here uses this pair.
            myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity( myintent );
            finish();
            }
            break;     

	        case R.id.cmdkisaInq:
              if(isOnline()){
                Intent myintent = new Intent( this, Mykisa.class );
                myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity( myintent );
                finish();
                }               
	            break;
           
            case R.id.bt1:
                if(isOnline()){
                  Intent myintent = new Intent( this, MyUse.class );
                  myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity( myintent );
                  finish();
                  }	    	      		
                break;
	        case R.id.bt2:
              if(isOnline()){
                Intent myintent = new Intent( this, MyAcc.class );
                myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity( myintent );
                finish();
                }                            
                break;
// 회원정보
	        case R.id.bt3:
                if(isOnline()){
                  Intent myintent = new Intent( this, Member.class );
                  myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity( myintent );
                  finish();
                  }	    	      		
                break;
// 환경설정
            case R.id.bt4:
                if(isOnline()){
                  Intent myintent = new Intent( this, Myset.class );
                  myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity( myintent );
                  finish();
                  }	    	      		
                break;

// 출퇴근               
            case R.id.bt5:
                  if(isOnline()){
                    // Clock-out opens no screen: Start shows a confirmation dialog and the server
                    // call happens only on its positive button.
                    Start();
                  }                
            break;
// 현금정산
            case R.id.bt6:
              if(isOnline()){
                Intent myintent = new Intent( this, Cashinfo.class );
                myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity( myintent );
                finish();
                }	    	      		
                break;
              case R.id.bt7:
                if(isOnline()){
                  Intent myintent = new Intent( this, Mykongi.class );
                  myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                  myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  startActivity( myintent );
                  finish();
                  }	    	      		
                  break;
            case R.id.bt8:
              // bt8 and bt9 only show a no-permission toast and skip the online check.
              Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show();  
            break;

            case R.id.bt9:
              Toast.makeText(getApplicationContext(), "권한이 없습니다", Toast.LENGTH_SHORT).show(); 
          break;
          
            case R.id.cmdordersearch:
                // Closes the menu without the online check.
                finish();    	      		
                break;
// 메인으로                
	        case R.id.cmdadminexit:
                if(isOnline()){
			    // Sends a broadcast with the action string "MyActivity" before closing, the same
			    // one work_save sends after a successful clock-out.
			    sendBroadcast(new Intent("MyActivity"));
                finish();
                }                
	            break;
	        case R.id.cmdadminkongi:
            if(isOnline()){
                // Unlike the other screens, Compkg is opened without finish(), so Admin stays
                // beneath it and Back returns here.
                Intent myintent = new Intent(this, Compkg.class);
            myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity( myintent );
            }       
	            break;
	           	        	            	            	            	            	
	          default:
	            break;
	 		       	 
         }
         
      }



          private static boolean isOnline() {

            // A v_rsrp below -130 counts as offline before any network is checked: -131 returns
            // false even on Wi-Fi, while exactly -130 goes on to the checks.
            if(MyActivity.v_rsrp < -130){                          
              return false; 
            }else{

                try {
                        
                    // 콘넥션객체만들기
                    ConnectivityManager cm = (ConnectivityManager)adminActivity.getSystemService(adminActivity.CONNECTIVITY_SERVICE);     
                    // Wi-Fi is checked first and mobile only when Wi-Fi is neither connected nor
                    // connecting; CONNECTING already counts as online.
                    NetworkInfo.State state = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState(); 
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return true;
                    }else{
                        state = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); 
                        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                            return true;
                        }
                    }
                            
                } catch (NullPointerException e) {
                    // getNetworkInfo returns null for a network type the device lacks, and
                    // adminActivity is null after onDestroy; both end here as offline.
                    return false;
                } 
            return false; 
            }

        }
  
    // 출퇴근저장버튼 클릭시 루틴 시작 
	private void Start() {

		    // Not cancelable, so a button must be picked; the negative button only closes the
		    // dialog.
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("퇴근하시겠습니까 ?")
		           .setCancelable(false)
		           .setPositiveButton("예", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	
		            	   // cancel runs only after work_save returns, including when work_save
		            	   // has already finished the activity.
		            	   work_save();

		            	   dialog.cancel();
		               }
		           })
		           .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {		            
		               }
		           });
		    AlertDialog alert = builder.create();
		    alert.setTitle("출퇴근관리");    
		    alert.show();
		        
	}

	// 출퇴근 저장기능 
	private void work_save(){
		// The key comes from MyActivity's static field and goes into the query string unchanged.
		String PhoneNumber =  MyActivity.text_KEY_ID;
       
		String jsonString;
		StringBuilder jsonHtml = new StringBuilder();
	       MyApp appState = ((MyApp)getApplicationContext());

		try{
		    // 연결 url 설정
			URL url3 = new URL(appState.get_v_url()+"metro/worksaveout.php?PhoneNumber="+PhoneNumber);
				
		      // v_ddos picks the server: "2" switches to the alternate base URL and the .asp
		      // script, "1" rebuilds the default .php URL, and any other value keeps the default.
		      if (appState.get_v_ddos().equals("1")){
		    	  url3 = new URL(appState.get_v_url()+"metro/worksaveout.php?PhoneNumber="+PhoneNumber );
					
		      }else if (appState.get_v_ddos().equals("2")){
	    	    url3 = new URL(appState.get_v_urlb()+"metro/worksaveout.asp?PhoneNumber="+PhoneNumber );
			  }
		       
		       // 커넥션객체
		        HttpURLConnection conn3 = (HttpURLConnection)url3.openConnection(); 
		        // 연결 제한시간 10초
		        if(conn3 != null) { 
		            // Both waits are bounded, as this runs on whatever thread calls it, here the
		            // dialog's click handler.
		            conn3.setConnectTimeout(10000);
		            conn3.setReadTimeout(10000);
		            conn3.setUseCaches(false); 
		                
		            // file 이 존재하고 내용을 불러오는 중이면..
		            if(conn3.getResponseCode() == HttpURLConnection.HTTP_OK) { 
		                // Only an HTTP 200 reply is read; any other status leaves jsonHtml empty,
		                // so the parse below fails and the method ends quietly.
		                BufferedReader br = new BufferedReader(new InputStreamReader(conn3.getInputStream())); 
		                    
		                // 라인별로 jsonHtml 에 저장. 
		                for(;;) { 
		                    String line = br.readLine(); 
		                    if(line == null) break;                     
		                    // readLine strips line endings, so a newline is added back; the JSON
		                    // parser skips it as whitespace.
		                    jsonHtml.append(line + "\n"); 
		                } 
		                br.close(); 
		            } 
		            conn3.disconnect(); 
		        } 
		            
		    } catch(Exception ex) { 
		        // Any network failure ends here: the screen stays open and the driver is told.
		        Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
		        return;
		    } 
		jsonString = jsonHtml.toString();

		try {
			// json 객체에 담는다.                     	
        	JSONArray idrow3 = new JSONArray(jsonString);
	       	
	       	// Success means only a non-empty array: "[]" or a non-array reply leaves the screen
	       	// open with no message, and the parse error is swallowed.
	       	if(idrow3.length()>0){
  	  		sendBroadcast(new Intent("MyActivity"));
  	  		finish();
	       	} 
	 	} catch (JSONException e) { }
	
    }

  @Override
  public void onDestroy() {

    // Clearing the static reference stops the class from holding the destroyed activity; isOnline
    // then reports offline.
    act = null;
    adminActivity = null;
    
    View view = getWindow().getDecorView();  
		// The root decor view is passed to RecursiveUtils before super.onDestroy, and System.gc
		// only requests a collection.
		RecursiveUtils.recursiveRecycle(view);
		System.gc();

    super.onDestroy();
    
    }

  }
