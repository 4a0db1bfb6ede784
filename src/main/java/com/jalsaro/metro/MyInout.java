/*
 * Shows a member's deposit and withdrawal history for a date range of at most 30 days as a table
 * with a running balance. onCreate puts today in both date buttons and starts a search at once;
 * the search button repeats it, and each date button opens a picker whose callback writes the
 * chosen date back into the button chosen by s_gbn. order_search checks the range and
 * connectivity, then CheckTypesTask1 fetches JSON off the UI thread through order_asyncsearch into
 * jsonString1 and draws it on the UI thread in order_asyncsearchend. Tapping a data row stores its
 * hidden sequence value in the application object and opens Storeamt.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInout extends FragmentActivity implements OnClickListener {
	/**
	 * Response body handed from the background fetch to the UI-thread renderer: "" before any
	 * search, the text read after a fetch, and null after a fetch that threw.
	 */
	private String jsonString1 ="";
	/**
	 * Which date button the picker result goes to: "1" for txtdte1, "2" for txtdte2, set in
	 * onClick just before showDatePicker.
	 */
	private String s_gbn;
	// The search running, cancelled when the screen is destroyed.
	private CheckTypesTask1 task1;
	/**
	 * Static handle to the current screen so the static isOnline can reach getSystemService; set
	 * in onCreate and cleared in onDestroy.
	 */
	private static Activity AActivity;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Writes the picked date as yyyy-MM-dd into one of the two date buttons, so order_search can
	 * later read both dates straight from the button text.
	 */
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() { 
        public void onDateSet(DatePicker view, int year, int monthOfYear,
         int dayOfMonth) { 
		   	String  mm,dd;
		   	// The picker month is zero-based, so 1 is added; for example month index 2 with day 5
		   	// becomes "03" and "05" after padding.
		   	mm = String.valueOf(monthOfYear+1);
		   	if (mm.length()==1) {mm="0" + mm; }
		   	dd = String.valueOf(dayOfMonth);
		   	if (dd.length()==1) {dd="0" + dd; }
		     	// s_gbn must have been set by the button that opened the picker; any value other
		     	// than "1" goes to the end-date button.
		     	if(s_gbn.equals("1")) {
				((Button) findViewById(R.id.txtdte1)).setText((String.valueOf(year)+"-"+mm+"-"+dd));
		     	}else{
		     		((Button) findViewById(R.id.txtdte2)).setText((String.valueOf(year)+"-"+mm+"-"+dd));
		     	}
         } 
  	}; 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // StrictMode defaults are switched on before super.onCreate so its checks cover the whole
        // of the screen's startup.
        if(Build.VERSION.SDK_INT>10) {
            StrictMode.enableDefaults();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinout);
        // Saved before order_search at the end of this method, because isOnline reads it.
        AActivity = this;
        long now = System.currentTimeMillis();
	    Date mDate = new Date(now);
	   	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy");
	   	SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
	   	SimpleDateFormat sdf3 = new SimpleDateFormat("dd");
	   	// Both buttons start on today's date, so the first search covers a single day and its day
	   	// difference is 0.
	   	String strDate = sdf1.format(mDate)+"-"+sdf2.format(mDate)+"-"+sdf3.format(mDate);
		Button btnorder = (Button) findViewById(R.id.cmdtodayorder2);
	   	btnorder.setOnClickListener(this);
        Button btnacc = (Button) findViewById(R.id.cmdtodayacc2);
        btnacc.setOnClickListener(this);
	   	Button btnuse = (Button) findViewById(R.id.cmdinputoutput2);
	   	btnuse.setOnClickListener(this);
	   	// The red text and rounded background mark this screen's own tab among the navigation
	   	// buttons.
	   	btnuse.setTextColor(Color.RED);
	   	btnuse.setBackgroundResource(R.drawable.rounded_corner1);
	   	Button btnexit = (Button) findViewById(R.id.cmdexit2);
	   	btnexit.setOnClickListener(this);      
	   	Button btndte1 = (Button) findViewById(R.id.txtdte1);
	   	btndte1.setOnClickListener(this);      
	   	btndte1.setText(strDate);
	   	Button btnsearch = (Button) findViewById(R.id.mcdmsearch);
	   	btnsearch.setOnClickListener(this);      
	   	Button btndte2 = (Button) findViewById(R.id.txtdte2);
	   	btndte2.setOnClickListener(this);      
	   	btndte2.setText(strDate);
    	MyApp val = (MyApp) getApplicationContext();
    	((TextView) findViewById(R.id.totamt)).setText(makeStringComma(val.get_m_kisa_amt()));
    	order_search();
    }
	/**
	 * The navigation cases start the target screen with CLEAR_TOP and SINGLE_TOP and then finish
	 * this one, so this screen is not kept behind the screen it opens.
	 */
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
			case R.id.cmdtodayacc2 :
	            intent = new Intent(this,MyAcc.class);
	            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            startActivity(intent);
	            finish();		     	
			break;
			case R.id.cmdtodayorder2 :
				intent = new Intent(this,MyUse.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();		     	
			break;
			case R.id.mcdmsearch :
				order_search();
			break; 
			case R.id.cmdexit2 :
				intent = new Intent(this,Admin.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            startActivity(intent);
				finish();		     	
			break;
			case R.id.txtdte1 :
				s_gbn = "1";
				showDatePicker();
			break; 
			case R.id.txtdte2 :
				s_gbn = "2";
				showDatePicker();
			break;
		}
	}
    /**
     * Validates the range read from the two date buttons and starts the background search; when
     * isOnline is false nothing is shown and the table keeps its previous contents.
     */
    private void order_search() {
    	long l_diff=0;
        String s_dte1  =  ((Button) findViewById(R.id.txtdte1)).getText().toString();
    	String s_dte2  =  ((Button) findViewById(R.id.txtdte2)).getText().toString();
    	try {
    		// Dashes are stripped so the text matches the yyyyMMdd pattern in diffOfDate; if
    		// parsing fails, the exception is printed, l_diff stays 0 and the search still runs.
    		l_diff = diffOfDate(s_dte1.replace("-", ""),s_dte2.replace("-", ""));
    	} catch (Exception e) {
        	e.printStackTrace();
        }
    	// The limit counts whole days between the two dates: the 1st to the 31st of the same month
    	// gives 30 and passes, while one more day gives 31 and is refused. An end before the start
    	// gives a negative count, which also passes.
    	if (l_diff>30) {
        	Toast.makeText(this, "30일 이하로 조회하세요", Toast.LENGTH_SHORT).show();
        	return;
        }
    	if (isOnline()) {
        	task1 = new CheckTypesTask1();
        	task1.execute();
        }
    }
    /**
     * Returns the whole days from begin to end, both in yyyyMMdd form, as a signed count; an
     * unparsable string makes SimpleDateFormat.parse throw ParseException to the caller.
     */
    public static long diffOfDate(String begin, String end) throws Exception
    {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date beginDate = formatter.parse(begin);
        Date endDate = formatter.parse(end);

        // 시간차이를 시간,분,초를 곱한 값으로 나누면 하루 단위가 나옴
        long diff = (endDate.getTime() - beginDate.getTime()) / (1000 * 60 * 60 * 24);
        
        // The division truncates toward zero, so a span shorter than a full day in milliseconds
        // counts as 0.
        return diff;
    }
    /**
     * Runs on the AsyncTask worker thread and only fills jsonString1; every view change is left to
     * order_asyncsearchend on the UI thread. It still reads the two date buttons, which are not
     * changed while the task runs.
     */
    private void order_asyncsearch() {
	    String s_dte1  =  ((Button) findViewById(R.id.txtdte1)).getText().toString();
	    String s_dte2  =  ((Button) findViewById(R.id.txtdte2)).getText().toString();
	    StringBuilder sb  = new StringBuilder();
	    URL url1;
	    MyApp val = (MyApp) getApplicationContext();
	    try {
	        // The dates go into the query exactly as shown on the buttons, in yyyy-MM-dd form; the
	        // host prefix and member sequence come from the application object.
	        url1 =  new URL(val.get_v_urlb() + "metro/inoutsearch.asp?my_seq=" + val.get_my_seq()+"&s_dte1=" + s_dte1 + "&s_dte2=" + s_dte2);
	    	if (val.get_v_ddos().equals("2")) {
	        	url1  = new URL(val.get_v_urlb() + "metro/inoutsearch.asp?my_seq=" + val.get_my_seq()+"&s_dte1=" + s_dte1 + "&s_dte2=" + s_dte2);
	    	}
	        URLConnection conn = url1.openConnection();

	        HttpURLConnection o_conn = null;

	        if (conn != null) {
	            o_conn = (HttpURLConnection) conn;
	            o_conn.setConnectTimeout(10000);
	            o_conn.setUseCaches(false);
	            // getResponseCode performs the request. Any status other than 200 skips reading,
	            // leaves sb empty and so sets jsonString1 to "", which the JSON parse later
	            // rejects.
	            if (o_conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                BufferedReader br = new BufferedReader(new InputStreamReader(o_conn.getInputStream()));
	                while (true) {
	                    String line = br.readLine();
	                    if(line == null) {
	                        break;
	                    }
	                    // A newline is added back after each line because readLine removes it; the
	                    // JSON parser ignores the extra whitespace.
	                    sb.append(line + "\n");
	                }
	                br.close();
	            }
	            o_conn.disconnect();
	        }
	    } catch (Exception ex) {
	    	// On an exception jsonString1 is null, so order_asyncsearchend says so instead of
	    	// drawing the previous search again.
	    	jsonString1 = null;
	    	return;
	    }
	    jsonString1 = sb.toString();
	}
    /**
     * Rebuilds the whole table from jsonString1: a header row, then one row per array element, and
     * finally the running balance of the last row drawn into the totamt label.
     */
    private void order_asyncsearchend() {
    	if (jsonString1 == null) {
    		Toast.makeText(this, "통신오류", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	TableLayout tableLayout = (TableLayout) findViewById(R.id.TableLayout1);
    	// Every child, including the previous header, is removed, so a repeated search never
    	// stacks tables.
    	tableLayout.removeViews(0, tableLayout.getChildCount());
    	TableRow tableRow;
    	TextView textView;  
    	tableRow = new TableRow(getApplicationContext());
    	tableRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
           		LayoutParams.FILL_PARENT,
           		2.0f)) ;   
    	// The first column is a zero-width cell with text size 1; in data rows it holds f_seq,
    	// which the row click handler reads back from child 0.
    	textView = new TextView(getApplicationContext());    
    	textView.setText("") ;
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(0) ; 
    	textView.setTextSize(1) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);	
    	
    	// The header labels read, in order: receipt date, settlement date, payment, vehicle type,
    	// origin, destination, fare, fee, deposit, withdrawal, delivery fee, withholding tax,
    	// reserve and deposit/withdrawal details. Each matches the data cell at the same position
    	// below.
    	textView = new TextView(getApplicationContext());
    	textView.setText("접수일자");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ;
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("정산일자");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ;
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("결제");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setSingleLine() ;
    	textView.setWidth(200) ; 
    	textView.setTextSize(16) ; 
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("차종");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setTextSize(16) ;  
    	textView.setSingleLine();
    	textView.setWidth(200) ;
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("출발지");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(500) ; 
    	textView.setTextSize(16) ; 
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
	    
	    textView = new TextView(getApplicationContext());
    	textView.setText("도착지");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(500) ; 
    	textView.setTextSize(16) ; 
    	textView.setGravity(Gravity.CENTER_VERTICAL);
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("요금");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("수수료");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("입금");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("출금");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("택송료");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("원천세");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	textView = new TextView(getApplicationContext());
    	textView.setText("적립금");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(400) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine();
    	
    	tableRow.addView(textView);
    	textView = new TextView(getApplicationContext());
    	textView.setText("입출금내역");
    	textView.setBackgroundResource(R.drawable.editstyle1);
    	textView.setTextAppearance(this, R.style.HeaderText);
    	textView.setWidth(1000) ; 
    	textView.setTextSize(16) ; 
    	textView.setSingleLine() ;
    	tableRow.addView(textView);
    	
    	// The header row gets no click listener, so only data rows open Storeamt.
    	tableLayout.addView(tableRow);
    	// Running balance kept as text and parsed again at each step; it starts at "0" and, if
    	// parsing stops early, keeps the value from the last row that was finished.
    	String totamt = "0";
    	try
        {
            // An empty jsonString1 from a non-200 reply throws JSONException here, so only the
            // header row is left and the label shows 0.
            final JSONArray jsonArray1 = new JSONArray(jsonString1);
            for (int i = 0; i < jsonArray1.length(); i++) {
            	final JSONObject order = jsonArray1.getJSONObject(i);
            	tableRow = new TableRow(getApplicationContext());
            	tableRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
               		LayoutParams.FILL_PARENT,2.0f)) ;
            	
            	textView = new TextView(getApplicationContext());
            	// getString throws JSONException when a key is missing, which ends the loop; rows
            	// already added stay in the table.
            	textView.setText(String.valueOf(order.getString("f_seq")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(0) ; 
            	textView.setTextSize(1) ; 
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("f_dte")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("f_order_dte")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setSingleLine() ;
            	textView.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(textView);
            	            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("F_ETC4")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setSingleLine() ;
            	textView.setWidth(200) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("F_ETC2")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setTextSize(16) ;
            	textView.setSingleLine() ;
            	textView.setWidth(200) ; 
            	textView.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("f_cust_addr1")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(500) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.CENTER_VERTICAL);
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("f_cust_addr2")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(500) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.CENTER_VERTICAL);
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	// The amount columns go through makeStringComma and are right-aligned, so each
            	// must hold digits or be empty.
            	textView.setText(makeStringComma(String.valueOf(order.getString("F_KISA_FEE"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(makeStringComma(String.valueOf(order.getString("f_order_rate"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(makeStringComma(String.valueOf(order.getString("inamt"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(makeStringComma(String.valueOf(order.getString("outamt"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(makeStringComma(String.valueOf(order.getString("F_ORDER_TFEE"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(makeStringComma(String.valueOf(order.getString("aa1"))));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setGravity(Gravity.RIGHT);
            	textView.setSingleLine();
            	tableRow.addView(textView);
            	            
            	textView = new TextView(getApplicationContext());
            	// A row with gbn "6" resets the balance to its addamt, for example 100000. Any
            	// other row applies withdrawal minus aa1 plus deposit: from 100000, outamt 0, aa1
            	// 1500 and inamt 50000 give 148500.
            	if(order.getString("gbn").equals("6")) {
            		textView.setText(makeStringComma(order.getString("addamt")));
            		totamt = order.getString("addamt");
            	} else if(order.getString("gbn").equals("2")) {
            		// Long.parseLong throws NumberFormatException for an empty or non-numeric
            		// field; the handler below ends the list there, as for a missing key.
            		totamt = String.valueOf(Long.parseLong(totamt) - Long.parseLong(order.getString("outamt")));
                	// aa1 is also shown in its own column just before this balance cell.
                	totamt = String.valueOf(Long.parseLong(totamt) - Long.parseLong(order.getString("aa1")));
                	totamt = String.valueOf(Long.parseLong(totamt) + Long.parseLong(order.getString("inamt")));
            		textView.setText(makeStringComma(totamt));
            	}else{
            		totamt = String.valueOf(Long.parseLong(totamt) - Long.parseLong(order.getString("outamt")));
                	totamt = String.valueOf(Long.parseLong(totamt) - Long.parseLong(order.getString("aa1")));
                	totamt = String.valueOf(Long.parseLong(totamt) + Long.parseLong(order.getString("inamt")));
            		textView.setText(makeStringComma(totamt));
            	}
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(400) ; 
            	textView.setTextSize(16) ; 
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	textView = new TextView(getApplicationContext());
            	textView.setText(String.valueOf(order.getString("bigo")));
            	textView.setBackgroundResource(R.drawable.editstyle);
            	textView.setTextAppearance(this, R.style.HeaderText);
            	textView.setWidth(1000) ; 
            	textView.setTextSize(16) ; 
            	textView.setSingleLine() ;
            	tableRow.addView(textView);
            	
            	// The row is added to the table before its listener is set; each row gets its own
            	// anonymous listener that reads the row back from the View it is handed.
            	tableLayout.addView(tableRow);
            	tableRow.setOnClickListener(new OnClickListener() {
        			public void onClick(View v) {
        	    		MyApp val = (MyApp) getApplicationContext();
        	    		TableRow tablerow = (TableRow) v;
        	    		TextView outref = (TextView) tablerow.getChildAt(0);
        	    		// Rows whose hidden f_seq is empty or "0" do nothing when tapped.
        	    		if(outref.getText().toString().equals("")) { return; }
        	    		if(outref.getText().toString().equals("0")) { return; }
        	    		// The sequence value is passed through the application object instead of
        	    		// Intent extras, so it stays stored there after Storeamt opens.
        	    		val.set_v_seq(outref.getText().toString());   				
        	    		Intent intent = new Intent(MyInout.this, Storeamt.class);
        		   	    startActivity(intent);
        	        }       	
        		});
            }
        }catch(JSONException | NumberFormatException e){Toast.makeText(this,""+e.toString(), Toast.LENGTH_SHORT).show();
        }
    	((TextView) findViewById(R.id.totamt)).setText(makeStringComma(totamt));
	}
    /**
     * Returns true as soon as Wi-Fi, or failing that mobile data, is connected or connecting.
     * AActivity being null, as after onDestroy, also ends in the NullPointerException handler and
     * gives false.
     */
    private static boolean isOnline() {
    	// Returns false at once when MyActivity.v_rsrp is below -130, before the connectivity
    	// service is asked.
    	if(MyActivity.v_rsrp < -130) { return false; }
        try {
        	ConnectivityManager connMgr = (ConnectivityManager) AActivity.getSystemService (Context.CONNECTIVITY_SERVICE);
        	// On a device without that network type getNetworkInfo returns null, and the
        	// resulting NullPointerException yields false.
        	android.net.NetworkInfo.State wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        	if (wifi == android.net.NetworkInfo.State.CONNECTED || wifi == android.net.NetworkInfo.State.CONNECTING) { return true; }
        	android.net.NetworkInfo.State mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        	if (mobile == android.net.NetworkInfo.State.CONNECTED || mobile == android.net.NetworkInfo.State.CONNECTING) { return true; }
        }catch ( NullPointerException e) { return false; }
        return false;
    }   
    /**
     * Runs one search: the spinner shows on the UI thread, the fetch runs on a worker thread, and
     * drawing happens back on the UI thread. Its type parameters carry nothing, and the result is
     * always null.
     */
    private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
    	 /**
    	  * Created together with the task, so each search has its own dialog; onDestroy reaches it
    	  * through task1 to dismiss it.
    	  */
    	 ProgressDialog asyncDialog = new ProgressDialog(MyInout.this);
          @Override
          protected void onPreExecute() {
          asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
           asyncDialog.setMessage("조회중입니다...");
           asyncDialog.show();
           super.onPreExecute();
          }
          @Override
          protected Double doInBackground(String... strings) {;
        	  order_asyncsearch();
          	return null;
          }
          @Override
          protected void onPostExecute(Double aDouble) {
          asyncDialog.dismiss();
              order_asyncsearchend();
              super.onPostExecute(aDouble);
          }
          @Override
          protected void onCancelled() {
          asyncDialog.dismiss();
          super.onCancelled();
          }
     }
	/**
	 * Formats a whole number with comma grouping, for example "1234567" as "1,234,567", "-1500" as
	 * "-1,500" and "0" as "0". An empty string gives an empty string, and any other non-numeric
	 * text makes Long.parseLong throw NumberFormatException.
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0)return "";
		long value = Long.parseLong(str);
		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}
	/**
	 * The picker always opens on today's date, taken from Calendar with its zero-based month, not
	 * on the date already shown in the button; the chosen date comes back through ondate.
	 */
	private void showDatePicker() { 
		DatePickerFragment date = new DatePickerFragment(); 
        /**
         * Set Up Current Date Into dialog
         */ 
        Calendar calender = Calendar.getInstance(); 
        Bundle args = new Bundle(); 
        args.putInt("year", calender.get(Calendar.YEAR)); 
        args.putInt("month", calender.get(Calendar.MONTH)); 
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH)); 
        date.setArguments(args); 
        /**
         * Set Call back to capture selected date
         */ 
        date.setCallBack(ondate); 
        date.show(getSupportFragmentManager(), "Date Picker"); 
	}
	@Override
    public void onDestroy(){ 
        // Releases references held by this screen and the static Activity so the destroyed
        // instance is not kept reachable. A search still running is stopped with its dialog.
        if (task1 != null) {
        	// cancel(true) may interrupt the worker thread during the network read, and
        	// onCancelled runs only later.
        	task1.cancel(true);
        	// The dialog is dismissed here because onCancelled runs after this screen's window is
        	// being torn down.
        	task1.asyncDialog.dismiss();
        }
        s_gbn = null;
        jsonString1 = null;
        // Clearing the static handle means a later isOnline call returns false instead of using a
        // destroyed screen.
        AActivity = null;
        RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy(); 
    }
}
