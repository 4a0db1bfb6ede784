/*
 * Lets the user look up an address by dong or road name and lot number, lists the server's matches
 * as table rows, and on confirmation saves the chosen one as the arrival address. Searches fetch a
 * JSON array over HTTP on the UI thread and rebuild TableLayout1, tagging each address cell with
 * its row index. They run from order_searchrecent at start and from order_search on enter, a
 * button or a voice result. A tap on an address cell goes to tablerowclick, which copies the row's
 * cells into static m_ fields and, after a yes in a dialog, runs CheckTypesTask2. Its background
 * order_save sends those fields and sets b_saved, and CheckTypeTask2end then closes the screen or
 * reports failure. Paging state lives in the static s_code, f_code and s_gubun, carried from one
 * search to the next.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks through onClick, while the two text fields and the table cells get
 * anonymous listeners.
 */
public class Postno extends Activity implements View.OnClickListener {
	/**
	 * Base for the search URLs; order_save builds its URL from MyApp's get_v_url instead.
	 */
	public String v_url = "http://app-server.example/";
	/**
	 * Set in onCreate so the static isOnline can reach the connectivity service; it holds the most
	 * recently created instance.
	 */
	private static Activity AActivity;
	private ArrayList<String> mResult;
    /**
     * Request code that onActivityResult matches before it accepts a speech result.
     */
    private final int GOOGLE_STT = 500;

    ScrollView list1;
    /**
     * Row codes from the last order_search: f_code from its first row, s_code from its last. Both
     * go back to the server on the next search, and before any search they are null, which
     * encodeParam sends as the text "null".
     */
    public static String s_code, f_code;
	EditText edittext;
	EditText edittext1;
	/**
	 * Paging flag sent with each order_search: empty for a fresh search, "P" from the prev button,
	 * "N" from next.
	 */
	public static String s_gubun;
	public static Context mContext;
	/**
	 * The six cells of the row last picked in tablerowclick; order_save sends all six and copies
	 * two of them into MyApp.
	 */
	public static String m_addr_code, m_postno, m_dong_name, m_addr_name_2, m_buildingb, m_bupjungupdong;
	/**
	 * Top speech match, written by showSelectDialog and read by voiceinq.
	 */
	public static String p_voice;
	/**
	 * Tag of the last tapped map cell, which is the row's f_addr_name_2 text, stored just before
	 * Mymap starts.
	 */
	public static String txtmap;
	/** Set by order_save once the request went through; CheckTypeTask2end reads it. */
	private boolean b_saved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applies from API level 11 up. enableDefaults replaces the thread policy with one that
		// only logs violations, so the HTTP calls that order_search and order_searchrecent make on
		// the UI thread are not stopped.
		if (Build.VERSION.SDK_INT > 10) 
        {   
       	StrictMode.enableDefaults();   
        }
		super.onCreate(savedInstanceState);
		setContentView(R.layout.postno);
		AActivity = this;
        mContext = this;

		  
		edittext =(EditText)findViewById(R.id.txtpdong);
		// Enter on key-down starts a fresh search with s_gubun cleared. Returning false lets the
		// field still handle the key itself, and order_search rejects an empty dong field on its
		// own.
		edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                   // if keydown and "enter" is pressed
                   if ((event.getAction() == KeyEvent.ACTION_DOWN)
                     && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                	   if (!edittext.equals("")) {
                		   s_gubun="";
                		   order_search();
                	   }
                   }
                   return false;
            }
		});
		
		// The lot-number field triggers the same fresh search; order_search reads its text as
		// s_bungi.
		edittext1 =(EditText)findViewById(R.id.txtpbungi);
		edittext1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                   // if keydown and "enter" is pressed
                   if ((event.getAction() == KeyEvent.ACTION_DOWN)
                     && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                	   if (!edittext1.equals("")) {
                		   s_gubun="";
                		   order_search();
                	   }
                   }
                   return false;
            }
		});
        
        Button button = (Button)findViewById(R.id.cmdpopupclose);
        button.setOnClickListener(this);
        
        // Prev and next stay disabled until an order_search returns at least one row.
        button = (Button)findViewById(R.id.cmdprev);
        button.setOnClickListener(this);
        button.setEnabled(false);

        button = (Button)findViewById(R.id.cmdnext);
        button.setOnClickListener(this);
        button.setEnabled(false);
        
        ImageButton imageButton = (ImageButton)findViewById(R.id.pcmdaddr);
        imageButton.setOnClickListener(this);

		edittext.setFocusable(true);
		edittext.setCursorVisible(true);
		edittext.requestFocus();

		// The screen opens showing the list from postno2.php rather than an empty table.
		order_searchrecent("1");
	}
	
	/**
	 * Fetches a list from postno2.php for "1" or postno3.php otherwise, then rebuilds the table
	 * with the same seven-cell rows as order_search but without fixed heights. Unlike
	 * order_search, it leaves s_code, f_code and the prev/next buttons untouched.
	 */
	private void order_searchrecent (String f_gbn) {
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		// Cleared first so that row indexes match the tags set below; tablerowclick relies on
		// getChildAt(i) being row i.
		tableLayout.removeViews(0, tableLayout.getChildCount());
		
		StringBuilder sb = new StringBuilder();
		HttpURLConnection conn = null;
		URL url = null;
		try {
			if (f_gbn.equals("1")) {
				url = new URL(v_url + "cust/postno2.php?f_seq=&f_gbn" + f_gbn);       
			} else {
				url = new URL(v_url + "cust/postno3.php?f_seq=&f_gbn" + f_gbn);       
			}

	        conn = (HttpURLConnection)url.openConnection();       
	        if(conn != null){
	            // Both the connect and the read are bounded, to 10000 ms (10 s) each, as this runs
	            // on the UI thread.
	            conn.setConnectTimeout(10000);
	            conn.setReadTimeout(10000);
	            conn.setUseCaches(false);
	            // A non-200 reply leaves sb empty, so the JSONArray parse below fails and its
	            // exception text shows as a toast.
	            if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
	                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	                for(;;){
	                    String line = br.readLine();
	                    if(line==null) break;
	                    sb.append(line+"\n");
	                }
	                br.close();
	            }
	            conn.disconnect();
	        }
	    }catch(Exception e){
	         // Any network error returns without a message and leaves the table empty.
	         return;
	    } 
	    
        String jsonString = sb.toString();
        
        JSONArray ja;

		try {
			ja = new JSONArray(jsonString);
			for(int i=0;i<ja.length();i++){
				JSONObject jo = ja.getJSONObject(i);

				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 1f));
				tableRow.setClickable(true);

				TextView textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_addr_code")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				// Code cells are drawn at size 5 or 0 so they barely show, yet tablerowclick still
				// reads their text through getText.
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_postno")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(0);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_dong_name")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(textView);

				String atext2= String.valueOf(jo.getString("f_addr_name_2")); 
				textView = new TextView(this);
				// Id and tag carry the loop index i; the tag is parsed back to an int when the
				// cell is tapped.
				textView.setId(i);
				textView.setTag(String.valueOf(i));
				textView.setText(atext2);
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setSingleLine();
				TableRow.LayoutParams li = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT); 
				li.weight = (float)0.9;
				textView.setLayoutParams(li);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(textView);
				// the address cell; its tag holds the row index
				TextView addrView = textView;

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_buildingb")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_bupjungupdong")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				// The narrow map cell, weighted 0.1 against 0.9 for the address, keeps the address
				// text in its tag and shows only its background.
				textView.setTag(String.valueOf(jo.getString("f_addr_name_2")));
				textView.setId(7);
				textView.setText("");
				textView.setBackgroundResource(R.drawable.show);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setSingleLine();
				li = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT); 
				li.weight = (float)0.1;
				textView.setLayoutParams(li);
				
				textView.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(textView);


				tableLayout.addView(tableRow);
				
				// Map cell tap: its tag is copied into the static txtmap before mapmove starts
				// Mymap.
				textView.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 String txtmap = String.valueOf(((TextView)v).getTag().toString());
						 Postno.txtmap = txtmap;
						 mapmove();
					 } 
				 });
				 
				// addrView was kept because textView was reused for the two cells created after
				// it.
				textView = addrView;
				textView.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						String loc =String.valueOf(((TextView)v).getTag().toString());
						tablerowclick(Integer.parseInt(loc));                
					 }
				 }); 
				
			} 
		} catch (JSONException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Starts Mymap with no extras; the place to show travels only through the static txtmap.
	 */
	public void mapmove() {
		Intent intent = new Intent(this, Mymap.class);
		startActivity(intent);
	}

	/**
	 * Copies cells 0 to 5 of row i into the static m_ fields, in the order they were added, then
	 * asks before saving. Example: tapping the address cell tagged "2" reads the third row. Cancel
	 * leaves the m_ fields set but sends nothing.
	 */
	public void tablerowclick(int i) {
		TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		TableRow child2 = (TableRow) tableLayout.getChildAt(i); //몇의 자식인지
		m_addr_code = ((TextView) child2.getChildAt(0)).getText().toString();
		m_postno    = ((TextView) child2.getChildAt(1)).getText().toString();
		m_dong_name = ((TextView) child2.getChildAt(2)).getText().toString();
		m_addr_name_2    = ((TextView) child2.getChildAt(3)).getText().toString();
		m_buildingb = ((TextView) child2.getChildAt(4)).getText().toString();
		m_bupjungupdong    = ((TextView) child2.getChildAt(5)).getText().toString();
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog asks whether to change the destination and cannot be dismissed with back,
		// only with its yes or cancel button.
		builder.setMessage("도착지를 변경하시겠습니까?")
		         .setCancelable(false)
		         .setPositiveButton("예", new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int id) {
		     			  MyApp appState = ((MyApp)getApplicationContext());
		      	    	  // A new task is made on each yes, so the RUNNING check passes.
		      	    	  // doInBackground ignores the seq handed to execute, because order_save
		      	    	  // reads it from MyApp itself.
		      	    	  CheckTypesTask2 task = new CheckTypesTask2();  
		      	    	  if(task.getStatus() != AsyncTask.Status.RUNNING){
		      	    		  task.execute(appState.get_v_seq());            
		      	    	  } 
		             }
		         })
		         .setNegativeButton("취소", new DialogInterface.OnClickListener() {
		             public void onClick(DialogInterface dialog, int id) {
		             }
		         });
		AlertDialog alert = builder.create();
		alert.setTitle("오더취소");
		alert.show();
	}
	 
	
	
	
	/**
	 * True when Wi-Fi or mobile data is connected or still connecting. getNetworkInfo returns null
	 * for a network type the device lacks, and the resulting NullPointerException is reported as
	 * offline.
	 */
	private static boolean isOnline() {
        try {  
            ConnectivityManager cm = (ConnectivityManager)
            AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if ((cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
                    == NetworkInfo.State.CONNECTED) ||
                    (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
                            == NetworkInfo.State.CONNECTING)) {
                return true; //wifi 연결 되어있음
            }
            if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
                    == NetworkInfo.State.CONNECTED) ||
                    (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()
                            == NetworkInfo.State.CONNECTING)) {
                return true;  //모바일망 연결 되어있음
            }
         } catch (NullPointerException e) {
            return false; //연결 되어있지 않음
          }
         return false;
    }

	/**
	 * Sends the chosen address for the current sequence number. It runs on the CheckTypesTask2
	 * background thread; when offline or on any error it returns with b_saved false.
	 */
	private void order_save () {
   	 	// Reset first so that a success from an earlier tap cannot close the screen after this
   	 	// attempt fails.
   	 	b_saved = false;
   	 	// Offline skips the request, and CheckTypeTask2end then shows the error toast.
   	 	if (!isOnline()) return;
        StringBuilder sb = new StringBuilder();
        HttpURLConnection conn = null;
        URL url = null;
        // The dong and address names are encoded into a3 and a4; the fields keep the unencoded
        // text that the application state takes once the request went through.
        MyApp appState = ((MyApp)getApplicationContext());
        String a3, a4;
        try {
       	 a3 = URLEncoder.encode(m_dong_name, "utf-8");
       	 a4 = URLEncoder.encode(m_addr_name_2, "utf-8");
        } catch (UnsupportedEncodingException e1) {
       	 // If UTF-8 encoding throws, both names are sent empty.
       	 a3 = "";
       	 a4 = "";
        }
        try {
       	  // a1 to a6 carry the six cells of the chosen row, with a3 and a4 using the encodings
       	  // made above.
       	  url = new URL(appState.get_v_url() + "metro/arrive_mod.php?f_seq=" + appState.get_v_seq() + "&a1=" + encodeParam(m_addr_code) + "&a2=" + encodeParam(m_postno) + "&a3=" + a3 
   			  + "&a4=" + a4 + "&a5=" + encodeParam(m_buildingb)  + "&a6=" + encodeParam(m_bupjungupdong));
       	  conn = (HttpURLConnection)url.openConnection();
       	  if(conn != null){
       		   conn.setConnectTimeout(10000);
            	 conn.setUseCaches(false);
         	
         	// The reply body is read but not examined. A non-200 status throws nothing, so it
         	// still counts as saved below.
         	if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                   BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                   for(;;){
                   	String line = br.readLine();
                   	if(line==null) break;
                   	sb.append(line+"\n");
                   }
                   br.close();
               }
               conn.disconnect();
               
	    }
        } catch(Exception e) {
        	return;
        }            
        // Reached only when no exception occurred. MyApp takes the unencoded dong and address
        // names, and its address detail is cleared.
        appState.set_m_CUST_ADDRDONGNM2(m_dong_name);
        appState.set_m_cust_addr2(m_addr_name_2);
        appState.set_m_cust_addr2_detail("");
        b_saved = true;
	}
	
	/**
	 * Called from onPostExecute on the UI thread, after the save has finished. A failed save keeps
	 * the screen open and says so.
	 */
	private void CheckTypeTask2end() {
		if (!b_saved) {
			Toast.makeText(getApplicationContext(), "통신오류", Toast.LENGTH_SHORT).show();
			return;
		}
		// Runs after onPostExecute has dismissed the spinner, so finish closes a screen with no
		// dialog left on it.
		finish();
	}
 	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 String errorMsg = null;
    	 
         // Only a successful result for request code 500 is read as speech; anything else goes
         // through the error table below.
         if (resultCode == RESULT_OK && requestCode == GOOGLE_STT) {//음성인식 성공시
                    showSelectDialog(requestCode, data);
         } else {
                	// resultCode is matched against the SpeechRecognizer error codes.
                	// RESULT_CANCELED is 0 and matches none of them, so a cancel shows no toast.
                	switch(resultCode) {
                    case SpeechRecognizer.ERROR_AUDIO: //녹음 에러
                         errorMsg = "오디오 입력 중 오류가 발생했습니다.";
                         break;
              		case SpeechRecognizer.ERROR_CLIENT: //클라이언트 에러
                        errorMsg = "단말에서 오류가 발생했습니다.";
                        break;
              		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: //퍼미션없음
                        errorMsg = "권한이 없습니다.";
                        break;
              		case SpeechRecognizer.ERROR_NETWORK: //네트워크 에러
                        errorMsg = "네트워크 오류가 발생했습니다.";                           
                        break;
              		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: //네트워크 타임아웃                     
                        errorMsg = "네트워크 오류가 발생했습니다.";
                        break;
              		case SpeechRecognizer.ERROR_NO_MATCH: //찾을수 없음
                        errorMsg = "일치하는 항목이 없습니다.";
                        break;
              		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: //RECOGNIZER가 바쁨
                        errorMsg = "음성인식 서비스가 과부하 되었습니다.";
                        break;
              		case SpeechRecognizer.ERROR_SERVER: // 서버가 이상함
                        errorMsg = "서버에서 오류가 발생했습니다.";
                        break;
              		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: // 말하는 시간초과
                        errorMsg = "입력이 없습니다.";
                        break;
                }
               if(errorMsg != null)
                    	Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }

    /**
     * Takes the first entry of the recognizer's results as p_voice and searches with it. The list
     * must hold at least one entry, since index 0 is read without a check. The empty-string key is
     * used only for a requestCode other than 500, which onActivityResult never passes here.
     */
    private void showSelectDialog(int requestCode, Intent data) {
        String mAction = "";
        mResult = data.getStringArrayListExtra((requestCode == GOOGLE_STT) ? RecognizerIntent.EXTRA_RESULTS : mAction);
        String[] result_str = new String[mResult.size()];
        mResult.toArray(result_str);
        p_voice="" +  result_str[0];
        voiceinq();
        
    }

    /**
     * Puts the spoken text into the dong field first, because order_search reads its query from
     * that field rather than from p_voice.
     */
    public void voiceinq() {
        EditText textView = (EditText)findViewById(R.id.txtpdong);
        textView.setText(p_voice);
        s_gubun="";
    	order_search();
	}
     
    
	@Override
	public void onClick(View v) {
	 	edittext =(EditText)findViewById(R.id.txtpdong);
	 	Editable txt = edittext.getText();
		// Search, prev and next differ only in the s_gubun they set before calling order_search.
		switch(v.getId()){
		case R.id.cmdpopupclose:
			finish();
			break;
		case R.id.pcmdaddr:
			if (!txt.equals("")) {
				s_gubun="";
				order_search();
			}
			break;  
		case R.id.cmdprev:
			if (!txt.equals("")) {
				s_gubun="P";
				order_search();
			}
			break;  
		case R.id.cmdnext:
			if (!txt.equals("")) {
				s_gubun="N";
				order_search();
			}
			break;  
		}         
	}

	/**
	 * Shows a spinner while order_save runs off the UI thread, then closes the screen once the save
	 * went through.
	 */
	private class CheckTypesTask2 extends AsyncTask<String, Integer, Double>{     
        /**
         * Created with the task, so each save gets its own spinner, shown in onPreExecute and
         * dismissed in onPostExecute.
         */
        ProgressDialog asyncDialog = new ProgressDialog(Postno.this);     
        
        @Override         
        protected void onPreExecute() {   
       	 	asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);     
            asyncDialog.setMessage("처리중입니다...");               
            // show dialog                                 
            asyncDialog.show();                           
            super.onPreExecute();         
        }     
                         
        @Override         
        protected Double doInBackground(String... params) {    
       	 	// Runs on the worker thread. Since null is returned, the outcome comes back only
       	 	// through b_saved.
       	 	order_save();
            return null;         
        }         
        
        protected void onPostExecute(Double result) {     
            // dismiss dialog
            asyncDialog.dismiss();
                      
        	// Called after dismiss so that the dialog is gone before finish may close the
        	// activity.
        	CheckTypeTask2end();
            super.onPostExecute(result);
        }
   } 
    
    /**
     * Queries postno1.php with the dong and lot fields and rebuilds the table with one seven-cell
     * row per JSON object. It also records the first and last rows' f_code and enables prev/next
     * once any row arrives.
     */
    private void order_search () {
    	TableLayout tableLayout = (TableLayout)findViewById(R.id.TableLayout1);
		tableLayout.removeViews(0, tableLayout.getChildCount());
		EditText edt =(EditText)findViewById(R.id.txtpdong);
		String f_dong = edt.getText().toString();
		
	    edt =(EditText)findViewById(R.id.txtpbungi);
		String s_bungi = edt.getText().toString();


		// An empty dong field stops here with a prompt, after the table has already been cleared.
		if (f_dong.equals("")) {
			Toast.makeText(this, "동/도로명을 입력하세요", Toast.LENGTH_SHORT).show();
			return;
		}
		// s_gbn is "1" when the last character is 로 and "2" otherwise. Example: a name ending in
		// 대로 gives "1", and one ending in 동 gives "2".
		String avalue= f_dong.substring(f_dong.length()-1);
		String s_gbn="2";
	    if (avalue.equals("로")) {
	    	s_gbn="1";
	    }
	    try {
			f_dong = URLEncoder.encode(f_dong, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, f_dong keeps its raw text and goes into the URL unencoded.
			e.printStackTrace();
		}
	    
	    StringBuilder sb = new StringBuilder();
	    
	    HttpURLConnection conn = null;
	    URL url= null;
	        
		try {
			url = new URL(v_url + "cust/postno1.php?f_dong=" + f_dong +"&s_bungi=" + encodeParam(s_bungi)+"&s_gbn=" + s_gbn +"&s_code=" +encodeParam(s_code)+"&f_code="+encodeParam(f_code)+
					"&s_gubun=" + encodeParam(s_gubun));  
			conn = (HttpURLConnection)url.openConnection();
			if(conn != null){
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setUseCaches(false);
				if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
					BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					for(;;){
						String line = br.readLine();
						if(line==null) break;
						sb.append(line+"\n");
					}
					br.close();  
				} else {
					// On a non-200 reply the toast shows the encoded dong. sb then stays empty, so
					// the parse below adds a second, JSONException toast.
					Toast.makeText(this, "bbb" + f_dong, Toast.LENGTH_SHORT).show();
				}
				conn.disconnect();
			}
		}catch(Exception e){
		     // URL or network errors show the exception text and leave the table empty.
		     Toast.makeText(this, "zzz" + e.toString(), Toast.LENGTH_SHORT).show();
			return;
		} 
  
		String jsonString = sb.toString();

		JSONArray ja;

		try {
			ja = new JSONArray(jsonString);
			for(int i=0;i<ja.length();i++){
				JSONObject jo = ja.getJSONObject(i);

				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, 1f));
				tableRow.setClickable(true);
				// f_code comes from the first row only, while s_code below is overwritten on every
				// row and ends with the last row's value. Example: rows with codes 10, 11 and 12
				// leave f_code 10 and s_code 12.
				if (i==0) {
					f_code = String.valueOf(jo.getString("f_code"));
				}
				TextView textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_addr_code")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_postno")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				// A fixed height of 200 px is set for every cell after the first, so rows keep an even
				// height whatever the text size.
				textView.setHeight(200);
				textView.setTextSize(0);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_dong_name")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setHeight(200);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(textView);

				String atext2= String.valueOf(jo.getString("f_addr_name_2")); 
				textView = new TextView(this);
				textView.setId(i);
				textView.setTag(String.valueOf(i));
				textView.setText(atext2);
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setSingleLine();
				// The 200 px height also goes into the layout params of both weighted cells.
				TableRow.LayoutParams li = new TableRow.LayoutParams(0, 200); 
				li.weight = (float)0.9;
				textView.setLayoutParams(li);
				
				textView.setHeight(200);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(textView);
				// the address cell; its tag holds the row index
				TextView addrView = textView;

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_buildingb")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setHeight(200);
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setText(String.valueOf(jo.getString("f_bupjungupdong")));
				textView.setBackgroundResource(R.drawable.border);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setHeight(200);
				textView.setTextSize(5);
				tableRow.addView(textView);

				textView = new TextView(this);
				textView.setTag(String.valueOf(jo.getString("f_addr_name_2")));
				textView.setId(7);
				textView.setText("");
				textView.setBackgroundResource(R.drawable.show);
				textView.setTextAppearance(this, R.style.HeaderText);
				textView.setTextSize(17);
				textView.setSingleLine();
				li = new TableRow.LayoutParams(0, 200); 
				li.weight = (float)0.1;
				textView.setLayoutParams(li);
				textView.setHeight(200);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				s_code = String.valueOf(jo.getString("f_code"));
				
				tableRow.addView(textView);

				tableLayout.addView(tableRow);
				
				textView.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 String txtmap = String.valueOf(((TextView)v).getTag().toString());
						 Postno.txtmap = txtmap;
						 mapmove();
					 } 
				 });
				 
				textView = addrView;
				textView.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						String loc =String.valueOf(((TextView)v).getTag().toString());
						tablerowclick(Integer.parseInt(loc));                
					 }
				 }); 				
				
				// Enabled inside the loop, so a reply with no rows leaves the buttons as they
				// were; nothing in this class disables them again.
				Button button = (Button)findViewById(R.id.cmdprev);
		        button.setEnabled(true);

		        button = (Button)findViewById(R.id.cmdnext);
		        button.setEnabled(true);
			}
		} catch (JSONException e) {
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
    
    private void PostReturn() { 
	}    	 	 

    /**
     * Encodes any value as UTF-8 for a query string. String.valueOf turns null into "null", so a
     * null s_code is sent as that text, and an encoding failure gives an empty value.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
