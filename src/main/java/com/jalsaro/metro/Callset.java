/*
 * Shows a dimmed popup that loads a list of entries for the app's current seq from the server,
 * shows each as a table row of hidden code, name and checkbox, and sends the checkbox states back.
 * CheckTypesTask1 runs order_asyncsearch off the main thread to fill jsonString1, then
 * order_asyncsearchend rebuilds TableLayout1 from it on the UI thread; onCreate and the cmd2
 * button both start it. The cmd1 button turns the rows into s_seq, and CheckTypesTask3 sends it
 * through order_save, which reports back through b_savefail. The cmdall and cmdno buttons check or
 * clear every row on the device only.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Callset extends Activity implements OnClickListener {
	TextView textview;
	ArrayList<String> arraylist;
	Intent intent;
	Bundle extraBundle;
	/**
	 * Raw reply of the list request, written on the background thread and read in onPostExecute
	 * after it; empty means nothing was loaded.
	 */
	private String jsonString1 = "";
	private String vinq_gbn = "";
	/**
	 * Save payload built by onClick from the rows and read by order_save on the background thread.
	 */
	private String  s_seq = "";
	private String  s_seq1 = "";
	// Set by order_save unless the save request gets a 200 reply.
	private boolean b_savefail = false;
	/**
	 * Set in onCreate so that the static isOnline can reach a Context, which means isOnline only
	 * works once onCreate has run.
	 */
	private static Activity AActivity;
	protected void onCreate(Bundle icicle) {
    	// Above API level 9 the main thread's policy is set to permitAll, so StrictMode flags no
    	// disk or network access there.
    	if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            }
		 super.onCreate(icicle);    
		 // Window features must be requested before setContentView adds content, so this call has
		 // to stay ahead of it.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);	   
		 // Dims whatever lies behind this activity to 70 percent, so it reads as a popup over the
		 // previous screen.
		 WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		 lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		 lpWindow.dimAmount = 0.7f;
		 getWindow().setAttributes(lpWindow);
		setContentView(R.layout.callset);
		AActivity = this;		
		final Button button1 = (Button) findViewById(R.id.cmd1);
		button1.setOnClickListener(this);
		final Button button2 = (Button) findViewById(R.id.cmd2);
		button2.setOnClickListener(this);		
		final Button button3 = (Button) findViewById(R.id.cmdpopupclose);
		button3.setOnClickListener(this);	
		final Button button4 = (Button) findViewById(R.id.cmdall);
		button4.setOnClickListener(this);	
		final Button button5 = (Button) findViewById(R.id.cmdno);
		button5.setOnClickListener(this);	
		// The table stays empty until this first load finishes.
		order_search();
	}
	protected void onResume() {
		super.onResume();
	}
	private void order_search() {
		new CheckTypesTask1().execute();		
	}

	/**
	 * Builds the list URL from the app's base URL and seq, then joins every reply line with a
	 * newline into jsonString1. It runs only in CheckTypesTask1.doInBackground, so it must not
	 * touch views.
	 */
	private void order_asyncsearch() {
	        jsonString1 = "";
			MyApp appState = ((MyApp)getApplicationContext());
			StringBuilder stabuff = new StringBuilder();
			 HttpURLConnection urlConnection = null;
			 
			 try {
		            URL url = new URL(appState.get_v_urlb() + "metro/mybrancd.asp?seq=" + appState.get_my_seq());
		            urlConnection = (HttpURLConnection) url.openConnection();
		 
		            if (urlConnection != null) {
		            	urlConnection.setConnectTimeout(10000);
		            	urlConnection.setUseCaches(false);
		                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
		                    BufferedReader br = 
		                        new BufferedReader(
		                            new InputStreamReader(urlConnection.getInputStream()));
		 
		                    for (;;) {
		                        String line = br.readLine();
		                        if (line == null)
		                            break;
		                        stabuff.append(line + "\n");
		                    }
		 
		                    br.close();
		                }
		                urlConnection.disconnect();	            
		            }
		 
		        } catch (Exception e) {
		        	// Any failure returns with jsonString1 still empty, as reset at the start, so
		        	// the next step shows an empty table. A non-200 reply also ends with an empty
		        	// string.
		        	return;
		        }		 
	       jsonString1 = stabuff.toString();
	}
	
	private void order_asyncsearchend() {
			TableLayout tl = (TableLayout) findViewById(R.id.TableLayout1);
			// Old rows are removed before the empty check, so a failed reload clears the table
			// instead of keeping stale rows.
			tl.removeViews(0, tl.getChildCount());			
			if (jsonString1.equals("")) return;
		    try {
		            // The reply must be a JSON array of objects with F_BRAN_CD, F_BRAN_NM and gbn;
		            // a missing key throws JSONException.
		            JSONArray Jarray1 = new JSONArray(jsonString1);
		            int count = Jarray1.length();
		            for (int i = 0; i < count; i++) {
		                    JSONObject json_data = Jarray1.getJSONObject(i);			    
				    TableRow trow = new TableRow(this);
				    trow.setLayoutParams(new TableRow.LayoutParams(
				    LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT, 1.0f));
                    trow.setClickable(true);						            
                    TextView t1 = new TextView(this);
                    t1.setText(String.valueOf(json_data.getString("F_BRAN_CD"))); 
                    // The code column is kept in the row at text size 1 so onClick can read it
                    // back from index 0 while it takes almost no space; its height follows the
                    // row's, so the name sets the row's height.
                    t1.setTextSize(1);
                    trow.addView(t1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
                    t1 = new TextView(this);
                    t1.setText(String.valueOf(json_data.getString("F_BRAN_NM"))); 
                    t1.setTextColor(Color.WHITE);
                    t1.setTextSize(20);
                    t1.setSingleLine();     
                    // Zero width with weights 5 and 1 splits the row's free width between name and
                    // checkbox; with 600 px free, the name gets 500 and the checkbox 100.
                    LayoutParams paramt1= new TableRow.LayoutParams(0,LayoutParams.FILL_PARENT);
                    paramt1.weight = 5.0f;
                    t1.setLayoutParams(paramt1);	
                    t1.setGravity(Gravity.CENTER_VERTICAL);
                    t1.setBackgroundResource(R.drawable.border4);
                    trow.addView(t1);
                    CheckBox ch = new CheckBox(this);
                    // Only the string "1" starts the box checked; any other gbn value leaves it
                    // clear.
                    if (String.valueOf(json_data.getString("gbn")).equals("1")) {
                    	ch.setChecked(true);
                    } else	ch.setChecked(false);                    
                    ch.setTextSize(10);	
                    ch.setSingleLine();     
                    LayoutParams paramt2= new TableRow.LayoutParams(0,LayoutParams.FILL_PARENT);
                    paramt2.weight = 1.0f;
                    ch.setLayoutParams(paramt2);	
                    ch.setGravity(Gravity.CENTER_VERTICAL);    
                    ch.setBackgroundResource(R.drawable.border4);
                    trow.addView(ch);
                    // Each row holds code, name and checkbox at child indexes 0, 1 and 2, and
                    // onClick casts by these positions.
                    tl.addView(trow);
		            }
			    }
			    catch(JSONException e)
				    {
				    	// Rows added before the bad item stay in the table; the toast shows the
				    	// exception text.
				    	Toast.makeText(Callset.this, ""+e.toString(), Toast.LENGTH_SHORT).show();
				    }
	   }
	/**
	 * Formats a digit string with thousands separators, for example "1234567" to "1,234,567";
	 * empty input returns empty, and a non-number makes Long.parseLong throw
	 * NumberFormatException.
	 */
	protected String makeStringComma(String plainText){
		if(plainText.length() == 0){
			return "";
		}
		long  parseLong = Long.parseLong(plainText);
		DecimalFormat df = new DecimalFormat("###,###");
		return df.format(parseLong);
	}
	public void onDestroy() {
		textview = null;
        super.onDestroy();
	} 
	/**
	 * The table is looked up once here because cmd1, cmdall and cmdno all walk its rows.
	 */
	@Override public void onClick(View view) {
				TableLayout tl = (TableLayout) findViewById(R.id.TableLayout1);
		    	switch (view.getId()) {
		        case R.id.cmd1:
		                if (!isOnline()) {
		                	Toast.makeText(getApplicationContext(), "네트워크 미접속 ", Toast.LENGTH_LONG).show();				
		                	return; 		
		                }
		 	    		// A list that did not load has no rows: saving it would clear every subscription.
		 	    		if (tl.getChildCount() == 0) return;
		 	    		s_seq = "";
		            	s_seq1 = "";	 	   
		            	// Builds "code^flag|" for every row, flag 1 when checked
		            	for (int i = 0; i < tl.getChildCount(); i++)    
		               {     
		                  // Relies on the row layout from order_asyncsearchend: index 0 is the
		                  // code text and index 2 the checkbox.
		                  TableRow child = (TableRow) tl.getChildAt(i);
		                  CheckBox ch = (CheckBox) child.getChildAt(2);
   	                      TextView tx1 =(TextView) child.getChildAt(0);
   	                      // With rows coded 10 checked and 20 unchecked, s_seq ends as
   	                      // "10^1|20^0|".
   	                      s_seq = s_seq + tx1.getText().toString() +  "^";
   	                      if (ch.isChecked()) {
   	                    	s_seq = s_seq + "1|";   	                    	   
   	                      } else  s_seq = s_seq + "0|";   	                      
		                }			
						// The save runs only after s_seq is fully built, since order_save reads
						// the field from the background thread.
						new CheckTypesTask3().execute();
						break;
		        case R.id.cmd2:
					new CheckTypesTask1().execute();
					break;
		        case R.id.cmdall:
		            // Checking every box here sends nothing, yet it still needs a connection; cmd1
		            // must be pressed to save.
		            if (!isOnline()) {
	                	Toast.makeText(getApplicationContext(), "네트워크 미접속 ", Toast.LENGTH_LONG).show();				
	                	return; 		
	                }
		             for (int i = 0; i < tl.getChildCount(); i++)    
		               {     
		                  TableRow child = (TableRow) tl.getChildAt(i);
		                  CheckBox ch = (CheckBox) child.getChildAt(2);
		                  ch.setChecked(true);
		                }
		             break;	
		        case R.id.cmdno:
		            if (!isOnline()) {
	                	Toast.makeText(getApplicationContext(), "네트워크 미접속 ", Toast.LENGTH_LONG).show();				
	                	return; 		
	                }
		             for (int i = 0; i < tl.getChildCount(); i++)    
		               {     
		                  TableRow child = (TableRow) tl.getChildAt(i);
		                  CheckBox ch = (CheckBox) child.getChildAt(2);
		                  ch.setChecked(false);
		                }
		             break;	
		        case R.id.cmdpopupclose:
					finish();
					break;
		     }
	    }             
	
	/**
	 * Sends the checkbox states under a spinner dialog that blocks the screen until the request
	 * ends.
	 */
	private class CheckTypesTask3 extends AsyncTask<String, Integer, Double> {	 		
		 ProgressDialog asyncDialog = new ProgressDialog(Callset.this); 	 		
		 public CheckTypesTask3() { 	 	 
		 } 
		 @Override protected void onPreExecute() { 	 
			 asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 	 	    
		     asyncDialog.setMessage("처리중입니다...");  	 	    
		     asyncDialog.show(); 	 	    
		     super.onPreExecute(); 	 	
		}  	 	 
		@Override protected Double doInBackground(String... args0) { 	 	    	 	    
			// The save result is read into a buffer and then dropped; a failed request is told
			// to the user in onPostExecute.
			order_save();  	 	    	
			return null; 	 	 
		} 	 
		@Override 	 protected void onPostExecute(Double result) { 	 	    
			asyncDialog.dismiss();  	 	    
			// b_savefail was written by order_save in doInBackground, which has already finished
			// when onPostExecute runs.
			if (b_savefail) {
				Toast.makeText(Callset.this, "통신오류", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}	 	 	 
	 }   
	
	/**
	 * Reloads the list under a transparent, undimmed dialog at the bottom of the screen, then
	 * rebuilds the table on the UI thread.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {	 		
		 ProgressDialog asyncDialog = new ProgressDialog(Callset.this); 	 		
		 @Override protected void onPreExecute() { 	 
		 	 asyncDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			 asyncDialog.getWindow().setBackgroundDrawable(new  ColorDrawable(Color.TRANSPARENT));
			 asyncDialog.getWindow().setGravity(Gravity.BOTTOM); 
			 asyncDialog.setMessage("조회중입니다...");  	 	    
		     asyncDialog.show(); 	 	    
		     super.onPreExecute(); 	 	
		}  	 	 
		@Override protected Double doInBackground(String... args0) { 	 	    	 	    
			order_asyncsearch();  	 	    	
			return null; 	 	 
		} 	 
		@Override 	 protected void onPostExecute(Double result) { 	 	    
			asyncDialog.dismiss();  	 	    
			order_asyncsearchend();
			super.onPostExecute(result);
		}	 	 	 
		/**
		 * If cancelled, only the dialog is closed and the table is not rebuilt.
		 */
		@Override
	    protected void onCancelled() {	       
	        asyncDialog.dismiss();
	        super.onCancelled();
	    }
	 }   
	
	/**
	 * Sends s_seq for the app's seq as a GET request; the reply body is read into stabuff and not
	 * used.
	 */
	public void order_save() {                       
		 StringBuilder stabuff = new StringBuilder();	
		 MyApp appState = ((MyApp)getApplicationContext());
		 HttpURLConnection urlConnection = null;		 
		 // Starting as true means an exception or a non-200 reply leaves the failure flag set;
		 // only a 200 clears it.
		 b_savefail = true;
	     try {	    	 
	    	 // s_seq is put into the query exactly as built, such as "&str=10^1|20^0|".
	    	 URL url = new URL(appState.get_v_urlb() + "metro/mybrancdsave.asp?seq=" + appState.get_my_seq() + "&str=" + s_seq); 
	         urlConnection = (HttpURLConnection) url.openConnection();	 
	         if (urlConnection != null) {	      
	        	urlConnection.setConnectTimeout(10000);
	            urlConnection.setUseCaches(false);
	            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                    b_savefail = false;
	                    BufferedReader br = 
	                        new BufferedReader(
	                            new InputStreamReader(urlConnection.getInputStream()));	 
	                    for (;;) {
	                        String line = br.readLine();	 
	                        if (line == null)
	                            break;
	                        stabuff.append(line + "\n");
	                    }	 
	                    br.close();
	            }
	            urlConnection.disconnect();
	         }	 
	    } catch (Exception e) {	}
	}	
	/**
	 * Returns true only when MyActivity.v_rsrp is at least -130 and Wi-Fi or mobile data is
	 * connected or connecting.
	 */
	private static boolean isOnline() {
		if(MyActivity.v_rsrp >= -130) {						  
	    try {
	        ConnectivityManager conMgr = (ConnectivityManager)  AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        State wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	        if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
	            return true;
	        } 
	        // Wi-Fi is checked first, so mobile is queried only when Wi-Fi is neither connected
	        // nor connecting.
	        State mobile = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
	            return true;
	        }        
		    	}
		    	catch (NullPointerException e) {
		    	
		}
		}
	    // Reached when the v_rsrp check fails, when neither network is up, or when getNetworkInfo
	    // returns null and the NullPointerException is caught.
	    return false;
	   }
	}
