/*
 * Shows the current member's profile, reloaded from the server each time the screen resumes.
 * onResume starts CheckTypesTask1 with the stored sequence number. Its background step calls
 * order_asyncsearch, which downloads JSON text into jsonString1, and its completion step calls
 * order_asyncsearchend, which parses that text into the text views. isOnline gates both the
 * download and the cancel button, and it reads the static AActivity set in onCreate and cleared in
 * onDestroy. isStringDouble is a standalone numeric check that this class does not call.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//===========================================Member클래스
public class Member extends Activity implements
OnClickListener {
	
	/**
	 * Static handle the static isOnline uses to reach getSystemService; while it is null, isOnline
	 * returns false through its NullPointerException catch.
	 */
	private static Activity AActivity;

	/**
	 * JSON text from the last download, which stays empty while the device is offline, so parsing
	 * then fails and no field changes.
	 */
	private String jsonString1 = "";
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
 		   if (Build.VERSION.SDK_INT > 9)    {
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
	        }
 		 AActivity = this;
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.member);
        
        ((Button) findViewById(R.id.mcmdcancel)).setOnClickListener(this);
	}

		
	@Override
	public void onClick(View v) {
		
	    switch (v.getId()) {
		
	    case R.id.mcmdcancel:
	    	// When offline the tap does nothing and the screen stays; when online it opens Admin
	    	// and closes this screen.
	    	if(isOnline()) {
		    	Intent i = new Intent(this, Admin.class);
				
				startActivity(i);
				
		        this.finish();
		        
	    	}
		    break;
		    
        default : 
     
   		break;
        }
        
    }

    @Override
	protected void onResume() {
	     
		
		
		// A fresh task is built on each resume, so returning to this screen reloads the profile.
		CheckTypesTask1 task1 = new CheckTypesTask1(); 
		if (task1.getStatus() != Status.RUNNING) {
			
			MyApp appState = ((MyApp) getApplicationContext());
			
			task1.execute(appState.get_my_seq());
		}
		
	     super.onResume();
	    
	}
	
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {

        final ProgressDialog asyncDialog = new ProgressDialog(Member.this);
		 

		@Override
		protected void onPreExecute() {
			
			
			// The progress dialog neither dims the screen nor draws a background and sits at the
			// bottom, so the profile stays visible while loading.
			asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			
			asyncDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			asyncDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			
			asyncDialog.setMessage("조회중입니다...");
			asyncDialog.show();
			
			super.onPreExecute();
		}

		@Override
		protected Double doInBackground(String... args) {
			try {
				// Any exception from the download is swallowed; onPostExecute still runs and
				// parses whatever jsonString1 holds.
				order_asyncsearch(args[0]);
			} catch (Exception e) {
                
                
            }
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			
			asyncDialog.dismiss();
			
			super.onPostExecute(result);
			
			//화면에 뿌린다....
			order_asyncsearchend();
		   }

		@Override
		protected void onCancelled() {
			
			asyncDialog.dismiss();
			super.onCancelled();
		}
    }
	
	
	//====================================대기회원자료 조회
	private void order_asyncsearch(String s_seq) {
		
		// When offline nothing is fetched and jsonString1 keeps its previous value.
		if(isOnline()) {
			
			StringBuilder sb = new StringBuilder();
			
			MyApp appState = ((MyApp) getApplicationContext());
			
			
			try {
				// The primary .php endpoint is used by default; get_v_ddos returning "2" switches
				// to the backup base URL and .asp script.
				URL url1 = new URL(appState.get_v_url() + "metro/member.php?my_seq="+s_seq);
				//primary server
				
				
				if (appState.get_v_ddos().equals("2"))  {
					//backup server
					url1 = new URL(appState.get_v_urlb() + "metro/member.asp?my_seq="+s_seq);
				
			 	}
							
				HttpURLConnection connection1 = (HttpURLConnection) url1.openConnection();
	            
	            if(connection1 != null){
	            	
	            	// Only connecting has a 10-second limit; no read timeout is set here.
	            	connection1.setConnectTimeout(10000);//10초
	            	
	            	connection1.setUseCaches(false);
	                
	            	// The body is read only on HTTP 200, and any other status leaves sb empty.
	            	if(connection1.getResponseCode() == HttpURLConnection.HTTP_OK){
	                  BufferedReader br = new BufferedReader(new InputStreamReader(connection1.getInputStream()));
	                  for(;;){
	                    // 웹상에 보여지는 텍스트를 라인단위로 읽어 저장.
	                    String line = br.readLine();
	                    if(line == null) break; 

	                    // Each line gets its newline back, since readLine strips it.
	                    sb.append(line+"\n"); 
	                  }
	                  // 아까 작성한 br를 닫음
	                  br.close();
	                }
	                
	                connection1.disconnect();
	              }
	            
	            
			} catch (Exception ex) {
				 jsonString1 = "";
	            }
	            
	        
	            // Runs after the try, so even after an exception jsonString1 ends up holding
	            // whatever was read before the failure, often nothing.
	            jsonString1 = sb.toString();
		}
	}
    
	
	private void order_asyncsearchend() {
		
		try{
			// Expects a JSON array; empty or non-array text throws JSONException, which is caught
			// below and leaves every field as it was. A missing key in any row also stops parsing,
			// and the area line is then not set.
			JSONArray Jarray = new JSONArray(jsonString1);
			String	v_area = "";
			
			for(int i=0;i<Jarray.length();i++){

				// Each row writes the same views, so with several rows the last row's values
				// remain on screen.
				JSONObject jObject = Jarray.getJSONObject(i);  // JSONObject 추출

				((TextView) findViewById(R.id.txtname)).setText(String.valueOf(jObject.getString("F_KISA_NM")));
				((TextView) findViewById(R.id.txtKISA_BUN)).setText(String.valueOf(jObject.getString("F_KISA_BUN")));
				((TextView) findViewById(R.id.txthpno)).setText(String.valueOf(jObject.getString("F_KISA_HPNO")));
				((TextView) findViewById(R.id.txtid)).setText(String.valueOf(jObject.getString("F_KISA_ID")));
				((TextView) findViewById(R.id.txtpwd)).setText(String.valueOf(jObject.getString("F_KISA_PWD")));
				((TextView) findViewById(R.id.txtgubun)).setText(String.valueOf(jObject.getString("F_KISA_JOBGB")));
				((TextView) findViewById(R.id.txtcomp)).setText(String.valueOf(jObject.getString("F_BRAN_NM")));
				((TextView) findViewById(R.id.txtcomptelno)).setText(String.valueOf(jObject.getString("bran_telno")));
				((TextView) findViewById(R.id.txtaddr)).setText(String.valueOf(jObject.getString("F_KISA_ADDR")));
				((TextView) findViewById(R.id.txtdepno)).setText(String.valueOf(jObject.getString("F_KISA_DEPNO")));
				((TextView) findViewById(R.id.txtbanknm)).setText(String.valueOf(jObject.getString("F_KISA_BANKNM")));
				((TextView) findViewById(R.id.txtcarnm)).setText(String.valueOf(jObject.getString("F_KISA_CARGBNM")));
				((TextView) findViewById(R.id.txtscore)).setText(String.valueOf(jObject.getString("F_KISA_SCORE")));
				
				((TextView) findViewById(R.id.txtdepnm)).setText(String.valueOf(jObject.getString("F_KISA_DEPNO_NAME1")));
				
				// Area names from all rows are joined, each followed by a space: rows with "A" and
				// "B" give "A B ".
				v_area = v_area + jObject.getString("f_addr_name_2") + " ";
				
			}
			
			((TextView) findViewById(R.id.txtarea)).setText(v_area);
			
		} 
		catch (JSONException e) {
			
		}
		
		
		
	}
	
	
	
	//============================================================================================================================================
	//================================================================공통함수

	
	//- 파라미터 숫자여부 체크
	public static boolean isStringDouble(String s) {
	    try {
	        // Accepts whatever Double.parseDouble accepts: "3.5" and "1e3" give true, while
	        // "1,000" and "abc" give false.
	        Double.parseDouble(s);
	        return true;
	    } catch (NumberFormatException e) {
	        return false;
	    }
	}
	
	
	//================network check
	private static boolean isOnline()  {
		
		// Reports offline without looking at the network when MyActivity.v_rsrp is below -130; for
		// example -131 returns false here, while -130 goes on to the checks.
		if(MyActivity.v_rsrp < -130) {
			
			return false;
		}
    	
		
		try {
			
			
	         ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	         NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        
	         // Wi-Fi counts as online while still connecting, not only once connected.
	         if (netInfo.getState() == NetworkInfo.State.CONNECTED || netInfo.getState() == NetworkInfo.State.CONNECTING) {
	           
	        	 return true;
	         } 
	         
	         // Mobile data is checked only when Wi-Fi is neither connected nor connecting.
	         netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	         
	         
	         if ((netInfo.getState() == NetworkInfo.State.CONNECTED || netInfo.getState() == NetworkInfo.State.CONNECTING)) {
	           
	        	 return true;
	         }
	     } catch (NullPointerException e) {
	        
	         // Covers a null AActivity and the null that getNetworkInfo returns for a network type
	         // the device lacks.
	         return false;
	     }
	     	return false;
	} 

	
	
	@Override
	public void onDestroy() {
		
		jsonString1 = null;
		AActivity = null;
		
		// Passes the root view to RecursiveUtils.recursiveRecycle before the activity is torn
		// down.
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		
		super.onDestroy();
		
	}
		
}
