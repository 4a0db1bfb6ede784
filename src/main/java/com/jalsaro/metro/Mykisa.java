/*
 * Popup screen that searches a remote list by free text and a status filter and shows the JSON
 * reply as a table. A search runs on open and on the search button, each time only if isOnline
 * passes. CheckTypesTask1 shows a progress dialog, runs order_asyncsearch on a worker thread to
 * fill jsonString1, then calls order_asyncsearchend on the UI thread to rebuild the table. Tapping
 * a phone cell stores its tag in s_callbun and asks before dialing; tapping a row copies its first
 * cell into the static s_kisa and opens Kisaamtsend. isOnline reaches system services through the
 * static AActivity set in onCreate.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mykisa extends Activity  implements View.OnClickListener {
	   /**
	    * Reply body from the last fetch; written on the worker thread and read in
	    * order_asyncsearchend only after onPostExecute, so one task never reads and writes it at
	    * once.
	    */
	   private String jsonString1="";
	 	
	   /**
	    * Holds the tapped phone cell's tag until call() splits it, then only the number the dial
	    * intent uses.
	    */
	   private String s_callbun="";

	   TextView textview;   
	   
	   Intent intent;
	   Bundle extraBundle;
	 	
	ArrayList<String> arraylist;
	/**
	 * F_SEQ of the last tapped row; the Kisaamtsend intent carries no extras, so this static field
	 * is the only value handed over here.
	 */
	public static String s_kisa ="";
	/**
	 * Null until onCreate runs; before that, isOnline hits a NullPointerException, which it
	 * reports as offline.
	 */
	private static Activity AActivity;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	 if (android.os.Build.VERSION.SDK_INT > 9) {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
      }
	 	  super.onCreate(savedInstanceState);

	 	 // Must come before setContentView; requesting a window feature after content is set
	 	 // throws.
	 	 requestWindowFeature(Window.FEATURE_NO_TITLE);

			// A fresh attribute set that dims what lies behind by 70 percent, which with the
			// missing title gives the popup look.
			WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
			lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lpWindow.dimAmount = 0.7f;
			getWindow().setAttributes(lpWindow);

		  	setContentView(R.layout.mykisa);
		  	AActivity =  Mykisa.this;
		       
			((Button)findViewById(R.id.mcdmsearch)).setOnClickListener(this);
			((Button)findViewById(R.id.cmdpopupclose)).setOnClickListener(this);
			
			
			arraylist = new ArrayList<String>();
			arraylist.add("전체");
			arraylist.add("미출근");
			arraylist.add("출근");
			arraylist.add("퇴근");
			arraylist.add("조퇴");
			arraylist.add("강제퇴근");
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);

			Spinner Spinner = (Spinner) findViewById(R.id.mcmdinfo);
			Spinner.setPrompt("근무상황");
			Spinner.setAdapter(adapter);
			// Starts on the third label, which order_asyncsearch maps to code "2", so the
			// automatic first search is already filtered.
			Spinner.setSelection(2);
			if(isOnline() ) {
				this.order_search();
				}
		}
	@Override	
	public void onDestroy(){
		textview = null;
	  super.onDestroy();
   }

	@Override
	public void onClick(View view) {
		MyApp mMyApp = (MyApp)getApplicationContext();
		switch (view.getId()) {
        case R.id.cmdpopupclose:
 	 
        	finish();
            break;
        case R.id.mcdmsearch:
        	if(isOnline() ) {
        		this.order_search();
        	}
            break;
			default:
				break;
    	}
	}

     private void order_search() {
    	 // A new task is built each time because an AsyncTask instance can execute only once.
    	 if(isOnline() ) {
    		 (new CheckTypesTask1()).execute();
    	 }
    	
     }
	

	  private void order_asyncsearch() {
		  if(isOnline() ) {
		  // The offline test comes before this reset, so if the connection drops between
		  // order_search and here the previous body stays and the table is redrawn from it.
		  jsonString1 = "";
		  String v_status="";
		 		
			String searchtemp;
		  EditText dm = (EditText)findViewById(R.id.txtsearch1);
		  searchtemp = dm.getText().toString();
		  
		// Percent-encodes the text as UTF-8 so spaces and non-ASCII letters survive in the query,
		// e.g. a space becomes "+"; an exception is swallowed and the raw text is sent.
		try {
			searchtemp=URLEncoder.encode(searchtemp, "UTF-8");
		 }catch (Exception io) { 
		     } 
			    		
 		 Spinner Spinner = (Spinner) findViewById(R.id.mcmdinfo);
 		 v_status = Spinner.getSelectedItem().toString();

			// Map the selected work status label to the server's status code
			if ( v_status.equals("전체") ) {
				v_status="";
			}
			if ( v_status.equals("미출근") ) {
				v_status="1";
			}
			if ( v_status.equals("출근") ) {
				v_status="2";
			}		
			if ( v_status.equals("퇴근") ) {
				v_status="3";
			}	
			if ( v_status.equals("조퇴") ) {
				v_status="4";
			}
			if ( v_status.equals("강제퇴근") ) {
				v_status="5";
			}		
			if ( v_status.equals("사고") ) {
				v_status="6";
			}				
			if ( v_status.equals("휴직") ) {
				v_status="7";
			}	
			if ( v_status.equals("퇴사") ) {
				v_status="8";
			}
		
		  StringBuilder output   = new StringBuilder();
		  MyApp mMyApp = (MyApp)getApplicationContext();
		  try {
	    	   // The base must end with "/" because the path is appended directly; with the
	    	   // default filter the query ends "&str=2&seq=" followed by get_my_seq().
	    	   URL url =  new URL(mMyApp.get_v_url()+"metro/kisalist.php?s1="+searchtemp+"&str="+v_status+"&seq="+mMyApp.get_my_seq());   	   
       	    
	    	   // When get_v_ddos() is "2" the request goes to the get_v_urlb() base and the .asp
	    	   // endpoint with the same parameters.
	    	   if(mMyApp.get_v_ddos().equals("2") ) {
	               url =  new URL(mMyApp.get_v_urlb()+"metro/kisalist.asp?s1="+searchtemp+"&str="+v_status+"&seq="+mMyApp.get_my_seq());   	   
	               }
	    	    
	    	   HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	    	   
	    	   if (conn != null) {
	    	     conn.setConnectTimeout(10000);
	    	     conn.setUseCaches(false);
	    	     // Any status other than 200 leaves output empty, so jsonString1 stays "" and the
	    	     // table is left as it was, with a failure message.
	    	     if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	    	       BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    	       while (true) {
	    	         String line = br.readLine(); 
	    	         if (line == null) 
	    	         {
	    	        	 break;
					 }   
	    	         output.append(line + "\n");
	    	       }
	    	 
	    	       br.close();
	    	     }
	    	     conn.disconnect();
	    	   }
	    	    }	catch (final Exception ex)	{ 
	    	    	// On any network exception jsonString1 stays "" from the reset above, so the
	    	    	// result handler skips redrawing and says so.
	    	    	return;
	    	     }

	    	   // Reached on success, or on a non-200 status where output is still empty.
	    	   jsonString1 = output.toString();
	  
  } 
} 

	 	/**
	 	 * Runs on the UI thread after the fetch. It rebuilds the whole table from the JSON array;
	 	 * a parse error or an amount that is not a whole number ends the table at that row.
	 	 */
	 	private void order_asyncsearchend() {
	  		
	  		// An empty response keeps the previous rows instead of clearing them, and the driver is
	  		// told the search failed.
	  		if ( jsonString1.equals("") ) {
	  			Toast.makeText(this, "통신오류", Toast.LENGTH_SHORT).show();
	  			return;
	  		}
	  		
	  		
	 		TableLayout dynamicTable = (TableLayout) findViewById(R.id.TableLayout1);
	 		// Cleared only after a non-empty body, so the old rows disappear even if the body then
	 		// fails to parse as an array.
	 		dynamicTable.removeViews(0, dynamicTable.getChildCount());
	 		
 	 
	 	try {
	 		  		
		      JSONArray jArray = new JSONArray(jsonString1);

	 			// Column order is fixed: the row handler reads child 0 as F_SEQ, so the sequence
	 			// cell must stay first.
	 			for (int i = 0, size = jArray.length(); i < size; i++) {
	 			    JSONObject jObject = jArray.getJSONObject(i);


 				TableRow rowContents = new TableRow(this);
 				rowContents.setLayoutParams(new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT,1F));
 				rowContents.setClickable(true);

 				TextView cb_tableText0 = new TextView(this);
 				cb_tableText0.setText(jObject.getString("F_SEQ"));

 				cb_tableText0.setBackgroundResource(R.drawable.border);
 				cb_tableText0.setTextAppearance(this, R.style.HeaderText);
	 		 	TableRow.LayoutParams lp1 =  new TableRow.LayoutParams(0,android.view.ViewGroup.LayoutParams.FILL_PARENT);
	 		 	lp1.weight = 0;
	 		 	cb_tableText0.setLayoutParams(lp1);
				rowContents.addView(cb_tableText0);	
		
	 			TextView cb_tableText1 = new TextView(this);
	 			// Number and name joined by "-", e.g. F_KISA_BUN "12" and F_KISA_NM "X" show
	 			// "12-X".
	 			cb_tableText1.setText(jObject.getString("F_KISA_BUN")+"-"+jObject.getString("F_KISA_NM"));
	 			 
 				cb_tableText1.setBackgroundResource(R.drawable.border);
 				cb_tableText1.setTextAppearance(this, R.style.HeaderText);
	 		 	TableRow.LayoutParams lp3 =  new TableRow.LayoutParams(0,android.view.ViewGroup.LayoutParams.FILL_PARENT);
	 		 	lp3.weight = 0.1f;
	 		 	cb_tableText1.setLayoutParams(lp3);
	 		 	cb_tableText1.setTextSize(15);
	 		 	cb_tableText1.setTextColor(Color.BLUE);
	 		 	cb_tableText1.setSingleLine();
	 		 	cb_tableText1.setGravity(Gravity.CENTER_VERTICAL);
				rowContents.addView(cb_tableText1);
				
	 			TextView cb_tableText2 = new TextView(this);
	 			cb_tableText2.setText(String.valueOf(jObject.getString("F_KISA_HPNO")));
	 			// Tag holds "phone^number-name" for the call dialog
	 			cb_tableText2.setTag(jObject.getString("F_KISA_HPNO")+"^"+jObject.getString("F_KISA_BUN")+"-"+jObject.getString("F_KISA_NM"));
			       
 				cb_tableText2.setBackgroundResource(R.drawable.border);
 				cb_tableText2.setTextAppearance(this, R.style.HeaderText);
 			    cb_tableText2.setGravity(Gravity.CENTER_VERTICAL);
	 		 	TableRow.LayoutParams lp2 =  new TableRow.LayoutParams(0,android.view.ViewGroup.LayoutParams.FILL_PARENT);
	 		 	lp2.weight = 0;
	 		 	cb_tableText2.setLayoutParams(lp2);
	 		 	cb_tableText2.setTextSize(15);
	 		 	cb_tableText2.setSingleLine();

				rowContents.addView(cb_tableText2);
               
 				TextView cb_tableText3 = new TextView(this);
 				// makeStringComma needs a plain integer string; a non-numeric F_KISA_AMT throws
 				// NumberFormatException, caught below with JSONException.
 				cb_tableText3.setText(makeStringComma(String.valueOf(jObject.getString("F_KISA_AMT"))));
 				 
  				cb_tableText3.setBackgroundResource(R.drawable.border);
  				cb_tableText3.setTextAppearance(this, R.style.HeaderText);
                cb_tableText3.setGravity(Gravity.CENTER_VERTICAL);
 	 		 	TableRow.LayoutParams lp5 =  new TableRow.LayoutParams(0,android.view.ViewGroup.LayoutParams.FILL_PARENT);
 	 		 	lp1.weight = 0;
 	 		 	cb_tableText3.setLayoutParams(lp5);
 	 		 	cb_tableText3.setTextColor(Color.RED);
 	 		 	cb_tableText3.setSingleLine();
				rowContents.addView(cb_tableText3);
								
		        dynamicTable.addView(rowContents);

				 // The phone cell becomes clickable and takes its own taps, so tapping the number
				 // opens the call dialog instead of the row handler.
				 cb_tableText2.setOnClickListener(new View.OnClickListener() {
				    	 public void onClick(View messageTv) {
				    		 s_callbun = String.valueOf( messageTv.getTag().toString());
				    		 call();
				     }
				    });

				 // Copies the row's first cell into s_kisa before opening Kisaamtsend, or shows
				 // the offline notice when isOnline fails.
				 rowContents.setOnClickListener(new View.OnClickListener() {
				    	 public void onClick(View v) {
				    	 CheckTypesTask1 task1 = new CheckTypesTask1();

				    	 if (task1.getStatus() == AsyncTask.Status.RUNNING) {

				    	 } else {
				    		 TableRow tr = (TableRow)v;

				    		 MyApp mMyApp = (MyApp)getApplicationContext();
				    		   if(isOnline() ) {
				    			   
				    			   TextView tvseq = ( (TextView)tr.getChildAt(0) );
				   				   s_kisa =  tvseq.getText().toString() ;
				    			   
				    		Intent intent = new Intent(Mykisa.this, Kisaamtsend.class);
				    		 // CLEAR_TOP drops activities above an existing Kisaamtsend in the
				    		 // task instead of stacking another copy.
				    		 intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    	    	startActivity(intent);
				    			   
				    			   }
				    			   else {
				    				   Net_Fail();
				    			   }
				 	       }
				    	 }
				     });

	 		 		}

	 		 	
	 			} catch (JSONException | NumberFormatException e) {
	 			}
	 }
	 	
	 	/**
	 	 * split takes a regex, so the separator is escaped to mean a literal "^": "555^7-A" gives
	 	 * number "555" and label "7-A". The label always contains the "-" added when the tag was
	 	 * built, so element 1 exists even when the fields are empty.
	 	 */
	 	private void call() {
	   		
	   		String kisa_label="";
	   		String [] lineStrings = s_callbun.split("\\^");
	   		
	   		kisa_label =  lineStrings[1];
	   		
	   		s_callbun = lineStrings[0];

	   		
		      AlertDialog.Builder builder = new AlertDialog.Builder(this);
		      builder.setMessage(kisa_label+" 전화 하시겠습니까 ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		          		   
		          		 	// ACTION_CALL places the call directly rather than opening the dialer
		          		 	// and needs the CALL_PHONE permission; s_callbun now holds only the
		          		 	// number.
		          		 	Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:"+s_callbun)); 
		          		  	startActivity(intent);		               
		               }
		      }).setNegativeButton("No", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                    dialog.cancel();
		               }
		      });
		      AlertDialog alert = builder.create();
		      alert.setTitle("전화걸기");
		      alert.show();
			    }

		// Online only with usable signal strength and Wi-Fi or mobile connected/connecting
		private static boolean isOnline() {
			ConnectivityManager cm;
			  // A v_rsrp of -131 returns false at once, while -130 goes on to the network checks.
			  if ( MyActivity.v_rsrp < -130) {
				  return false;
			  }
			  // getNetworkInfo returns null for a network type the device lacks; that and a null
			  // AActivity surface as NullPointerException, reported as offline.
			  try {
			        cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
			   
						// Wi-Fi is tested first; mobile is checked only when Wi-Fi is neither
						// connected nor connecting.
						NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
						if(wifiState == android.net.NetworkInfo.State.CONNECTED||
									wifiState == android.net.NetworkInfo.State.CONNECTING){  
							return true;
						}
						NetworkInfo.State mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						if(mobileState == android.net.NetworkInfo.State.CONNECTED||
								mobileState == android.net.NetworkInfo.State.CONNECTING){  
							return true;
						}else {  
						    return false;  
						}  
						
			        } catch (java.lang.NullPointerException e) {
			        	return false;
			        }
	 }
	 
	 private void Net_Fail(){

		  // Non-cancelable notice whose only button just closes it.
		  AlertDialog.Builder ab = new AlertDialog.Builder(this); 

		  ab.setMessage("네트워크 미접속 상태입니다")

		   .setCancelable(false)

		   .setPositiveButton("확인",

		   new DialogInterface.OnClickListener() {
		   @Override
		    public void onClick(DialogInterface dialog, int id) {
		   }

		  });

		 AlertDialog ad1 = ab.create();
		 ad1.setTitle("네트워크 접속상태");
		 ad1.show();
		 }
		  
	 /**
	  * Groups digits with the default locale's separator, e.g. "1234567" becomes "1,234,567" and
	  * "-1500" becomes "-1,500"; empty input returns empty and non-integer text throws
	  * NumberFormatException to the caller.
	  */
	 protected String makeStringComma(String str) { 
			if (str.length() == 0) 
				return ""; 
			
			long value = Long.parseLong(str); 
			DecimalFormat format = new DecimalFormat("###,###"); 
			return format.format(value); 
			}
		  
	 /**
	  * Each instance is used once and owns a ProgressDialog built with it; the generic types go
	  * unused because data passes through jsonString1.
	  */
	 private class CheckTypesTask1  extends  AsyncTask<String, Integer, Double > { 

					ProgressDialog asyncDialog = new ProgressDialog(Mykisa.this);
				
					@Override
					protected void onPreExecute() {
						// No dimming, a transparent background and bottom placement keep the table
						// behind visible during the fetch.
						asyncDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND ) ; 
						asyncDialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT) ) ; 
						asyncDialog.getWindow().setGravity(Gravity.BOTTOM);
						asyncDialog.setMessage("조회중입니다...");
						
						asyncDialog.show();
						super.onPreExecute();
					}
			
					protected Double doInBackground(String... params) {
						// Runs off the UI thread; the null return is ignored and the result
						// travels in jsonString1.
						order_asyncsearch();
						return null;
					}
			
					protected void onPostExecute(Double result) {
						asyncDialog.dismiss();
						 order_asyncsearchend();
						super.onPostExecute(result);
					}
			
					@Override
					protected void onCancelled() {
					   // onPostExecute does not run after cancellation, so the dialog is dismissed
					   // here and the table stays as it was.
					   asyncDialog.dismiss();
					   super.onCancelled();
					}
			
	          }
}
