/*
 * Lets the user enter two amounts and a checkbox flag, posts them to a server script, and closes
 * this dialog-styled screen once a reply arrives. A tap on save checks the first field and then
 * runs CheckTypesTask3. That task's background step calls order_save, and its completion step
 * calls CheckTypesTask3end. The two methods share the response field: order_save fills it with the
 * server's reply text or null, and CheckTypesTask3end reads it to choose between an error toast
 * and showing the reply and finishing.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

//=============================================================기사 적립금상세 클래스


public class Kisaamtsend extends Activity implements
		OnClickListener {
	
	TextView textview;
	
	Intent intent;
	Bundle extraBundle;
	
	ArrayList<String> arraylist;
	
	private String jsonString1 = "";
	/**
	 * Reply body from the last save, or null after a failed request, which CheckTypesTask3end
	 * treats as an error.
	 */
	private String response = "";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
 		   if (Build.VERSION.SDK_INT > 9)    {
		        // On API levels above 9 all thread-policy checks are lifted for this process, so
		        // StrictMode does not flag network calls.
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		   }
        super.onCreate(savedInstanceState);
        
        
        // Must come before setContentView, or the platform throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
               
        // A fresh LayoutParams dims the content behind this window with a dim amount of 0.7 (0 is
        // none, 1 is fully dark), so the screen shows as a dialog over the previous one.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();  
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.7f;
        getWindow().setAttributes(lpWindow);
        
        setContentView(R.layout.kisaamtsend);
        
        ((Button) findViewById(R.id.btnclose)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnsave)).setOnClickListener(this);
        
        // The compfrm frame starts hidden, and nothing in this class shows it again.
        FrameLayout compfrm = (FrameLayout) findViewById(R.id.compfrm);
        compfrm.setVisibility(View.GONE);
        
                
	}

	@Override
	public void onDestroy() {
		textview = null;
		super.onDestroy();
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		MyApp appState = ((MyApp) getApplicationContext());
		
		
	    Intent intent = new Intent();
		
	    
 		
	    switch (v.getId()) {
		
	    case R.id.btnclose : 
	    	this.finish();
	    	
	    	break;
	    
	    	
	    case R.id.btnsave : 
	    	String s_txt1 = ((EditText)findViewById(R.id.txt1)).getText().toString();
	    	// Commas are stripped, so "1,500" becomes "1500", and a field holding only commas
	    	// counts as empty in the check below.
	    	s_txt1 = s_txt1.replace(",", "");
	    	
	    	String s_txt2 = ((EditText)findViewById(R.id.txt2)).getText().toString();
	    	s_txt2 = s_txt2.replace(",", "");
	    	
	    	
	    	
	    	// Only the first amount is required; an empty second amount is still sent.
	    	if (s_txt1.equals("")) {
	    		Toast.makeText(getApplicationContext(), "적립금저장에러", Toast.LENGTH_SHORT).show();
	    		break;
	    	}
	    	
	    	
	    	// A new task is built on each tap, and the request runs off the main thread while a
	    	// spinner is shown.
	    	new CheckTypesTask3().execute();
	    	
	    	break;
	    	
	    
        default: 
    	
   		break;
        }
	}

	
	
	
	
	private void order_save() {
		String url;
		
		MyApp appState = ((MyApp) getApplicationContext());
		
		String s_txt1 = ((EditText)findViewById(R.id.txt1)).getText().toString();
    	s_txt1 = s_txt1.replace(",", "");
    	
    	String s_txt2 = ((EditText)findViewById(R.id.txt2)).getText().toString();
    	s_txt2 = s_txt2.replace(",", "");
    	
    	// The checkbox is sent as "Y" when checked and "N" otherwise.
    	String s_chk = "N";
    	boolean res = ((CheckBox)findViewById(R.id.chk)).isChecked();
		if (res) {
			s_chk = "Y";
		}
		
		
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Form fields are UTF-8 encoded below, and s_kisa comes from the static field on Mykisa.
		params.add(new BasicNameValuePair("s_seq", appState.get_my_seq()));
		params.add(new BasicNameValuePair("s_kisa", Mykisa.s_kisa));
		params.add(new BasicNameValuePair("s_txt1", s_txt1));
		params.add(new BasicNameValuePair("s_txt2", s_txt2));
		params.add(new BasicNameValuePair("s_chk", s_chk));
		
		HttpClient httpclient = new DefaultHttpClient();
		 HttpParams httpParams = httpclient.getParams();
		 // Connecting and waiting for data are each capped at 5000 ms, and a timeout surfaces as
		 // an IOException that leaves response null.
		 HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		 HttpConnectionParams.setSoTimeout(httpParams, 5000);
		 
		 
		 url = appState.get_v_url() + "metro/kisaamtchg.php";
		 //primary server
		 HttpPost httppost = new HttpPost(url);
		 // When get_v_ddos returns "2", the request goes to the backup base URL and its .asp
		 // script instead of the primary .php one; any other value keeps the primary.
		 if (appState.get_v_ddos().equals("2"))  {
			 //backup server
			 url = appState.get_v_urlb() + "metro/kisaamtchg.asp";
			 
			 httppost = new HttpPost(url);
		 	}
		 
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
	        // BasicResponseHandler returns the body as a string for status codes below 300 and
	        // throws HttpResponseException, a ClientProtocolException, otherwise, so a non-success
	        // status also ends with response null.
	        response = httpclient.execute(httppost, responseHandler);
	        
		} catch (ClientProtocolException e) {
				// a failed save leaves no reply, and the screen stays open
				response = null;
				
			} catch (IOException e) {

				response = null;
				
			}
		
		
	}

	
	//=========================================================등록진행중
					
	private void CheckTypesTask3end() {
	
		if (response == null) {
			Toast.makeText(getApplicationContext(), "적립금저장에러", Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			// Pauses the main thread for half a second before the toast and finish.
			Thread.sleep(500); 
		
			Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
			
			// Closing happens on any non-null reply, whatever text the server returned.
			this.finish();
			
		} catch (InterruptedException e) {
			  
			e.printStackTrace();  
			} 
	
		
	}

	private class CheckTypesTask3 extends AsyncTask<String, Integer, Double>{

		/**
		 * Each task instance has one spinner dialog, shown before the background step and
		 * dismissed after it or on cancel.
		 */
		final ProgressDialog asyncDialog = new ProgressDialog(Kisaamtsend.this);
			 

			@Override
			protected void onPreExecute() {
				
				asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				asyncDialog.setMessage("처리중입니다...");
				asyncDialog.show();
				
				super.onPreExecute();
			}

			@Override
			protected Double doInBackground(String... args) {
				order_save();
				
				return null;
			}

			@Override
			protected void onPostExecute(Double result) {
				
				asyncDialog.dismiss();
				
				// Runs on the main thread after order_save has set response, so the result is read
				// here only once the request has ended.
				CheckTypesTask3end();
				
				super.onPostExecute(result);
			}

			@Override
			protected void onCancelled() {
				
				asyncDialog.dismiss();
				super.onCancelled();
			}
	}
	
	
}
