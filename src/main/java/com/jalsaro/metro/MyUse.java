/*
 * Shows the order records for a chosen date range as a table with counts and money totals, with
 * buttons that open other screens. onCreate sets both date buttons to today and searches at once
 * if isOnline passes. order_search allows at most 30 days and starts CheckTypesTask1: its
 * background step order_asyncsearch stores the response in jsonString1, and its UI step
 * order_asyncsearchend rebuilds TableLayout1 and the total fields from that text. The date buttons
 * share s_gbn with the ondate listener, so a picked date goes back to the button last tapped. The
 * static AActivity must be set before isOnline is called, and onCreate does that first.
 */
package com.jalsaro.metro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.View;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUse extends FragmentActivity implements View.OnClickListener{

	/**
	 * Which date button opened the picker: "1" means txtdte1 and any other value means txtdte2.
	 * onClick sets it just before showDatePicker, so ondate writes the picked date back to the
	 * matching button.
	 */
	private String s_gbn;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Static so that the static isOnline can reach a Context. It is set in onCreate before any
	 * isOnline call and cleared in onDestroy.
	 */
	private static Activity AActivity;
	/**
	 * Response text passed from order_asyncsearch, on the background thread, to
	 * order_asyncsearchend, on the UI thread. A failed request sets it to null.
	 */
	private String jsonString1="";
	// The search running, cancelled when the screen is destroyed.
	private CheckTypesTask1 task1;
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // On API levels above 10, StrictMode's default thread and VM policies are turned on
		 // before the screen is built.
		 if (Build.VERSION.SDK_INT > 10) {
			  StrictMode.enableDefaults();
		}		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myuse);
		// This must come before the isOnline call at the end of this method, because isOnline gets
		// the connectivity service through this static.
		AActivity= this;
		
		//01.오늘출고
		Button strToolbar1 = (Button) findViewById(R.id.cmdtodayorder);
		strToolbar1.setOnClickListener(this);
		strToolbar1.setTextColor(Color.RED);
		strToolbar1.setBackgroundResource(R.drawable.rounded_corner1);
		
		//02.오늘재무
		strToolbar1 = (Button) findViewById(R.id.cmdtodayacc);
		strToolbar1.setOnClickListener(this);

		//03.입출급조회
		strToolbar1 = (Button) findViewById(R.id.cmdinputoutput);
		strToolbar1.setOnClickListener(this);
		
		//08.종료
		strToolbar1 = (Button) findViewById(R.id.cmdexit);
		strToolbar1.setOnClickListener(this);
		
		// 시스템에서 현재 시간을 가져온다
		long currentTime = System.currentTimeMillis();
		Date date = new Date(currentTime);
		SimpleDateFormat SDF1 = new SimpleDateFormat("yyyy");
		SimpleDateFormat SDF2 = new SimpleDateFormat("MM");
		SimpleDateFormat SDF3 = new SimpleDateFormat("dd");
		String year = SDF1.format(date);
		String month = SDF2.format(date);
		String day = SDF3.format(date);
		// Each part is zero-padded, so the 5th of March shows as YYYY-03-05. order_search strips
		// the dashes again to get the yyyyMMdd form that diffOfDate parses.
		String saveyymmdd = year+"-"+month+"-"+day;
		
		//11.조회
		strToolbar1 = (Button) findViewById(R.id.mcdmsearch);
		strToolbar1.setOnClickListener(this);
		
		//08.날자1
		strToolbar1 = (Button) findViewById(R.id.txtdte1);
		strToolbar1.setOnClickListener(this);
		strToolbar1.setText(saveyymmdd);
		
		strToolbar1 = (Button) findViewById(R.id.txtdte2);
		strToolbar1.setOnClickListener(this);
		// Both ends start at today, so the first range is zero days long (diffOfDate returns 0).
		strToolbar1.setText(saveyymmdd);
		
		// The first search runs at once, so the screen opens with today's records when a
		// connection is found.
		if (isOnline() == true ) {
			order_search();
		}		
	}
	  
    @Override
    public void onClick(View v) {
    
       // The three navigation buttons act only when isOnline is true. Offline, the tap does
       // nothing and no message appears.
       switch(v.getId()) {
       //02.오늘재무
       case R.id.cmdtodayacc:
    	   if (isOnline() == true ) {
    		   Intent myAcc = new Intent(MyUse.this, MyAcc.class);
    		   // CLEAR_TOP with SINGLE_TOP reuses a MyAcc already in the task and clears the
    		   // activities above it. finish then removes this screen, so Back does not come back
    		   // here.
    		   myAcc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		   myAcc.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		   startActivity(myAcc);
			   this.finish();
    	   }
    		break;
    	  //03.입출금 
	       case R.id.cmdinputoutput:
	    	   if (isOnline() == true ) {
	    		   Intent myInout = new Intent(MyUse.this, MyInout.class);
	    		   myInout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		   myInout.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    		   startActivity(myInout);
				   this.finish();
	    	   }
	    		break;          
       //07.돌아가기
       case R.id.cmdexit:
    	   if (isOnline() == true ) {
    		   Intent myUse = new Intent(MyUse.this, Admin.class);
    		   myUse.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		   myUse.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    		   startActivity(myUse);
			   this.finish();
    	   }
           break;
    	  //10.조회
       case R.id.mcdmsearch:
    	   if (isOnline() == true ) {
    		   order_search();
    	   }
           break;
       // 수주일자 1
       case R.id.txtdte1: 
           // Recorded before the picker opens, because ondate reads it only when the user confirms
           // a date.
           s_gbn = "1";
           showDatePicker();
           break;
       // 수주일자 2:
       case R.id.txtdte2: 
           s_gbn = "2";
           showDatePicker();
           break;
           
       }
    }
    
    /**
     * Reads both date texts, refuses a range over 30 days with a toast, and otherwise starts a new
     * CheckTypesTask1. Every call replaces task1, so onDestroy can cancel only the most recent
     * task.
     */
    public void order_search() {
    	if (isOnline() == true ) {
	        String startdte = ((Button) findViewById(R.id.txtdte1)).getText().toString();
	        String enddte   = ((Button) findViewById(R.id.txtdte2)).getText().toString();
	        
	        long days=0;
	        try {
	        	// Dashes are removed to match diffOfDate's yyyyMMdd pattern. If either text fails
	        	// to parse, the stack trace is printed, days stays 0 and the search still runs.
	        	days = diffOfDate(startdte.replace("-",""),enddte.replace("-",""));
	        } catch(Exception e) {
	            e.printStackTrace();
	        }       
	        // From the 1st to the 31st of a 31-day month gives 30, which passes. One more day
	        // gives 31, which is refused with the toast and starts no task.
	        if(days > 30) {
	        	
	        	String gdata = "30일 이하로 조회하세요";
		      	 Toast toast = Toast.makeText(this, gdata, Toast.LENGTH_SHORT);
		 			toast.show();
	   		 	return;
	        } 
	        
	        task1 = new CheckTypesTask1();
	        task1.execute();
    	}
    	
    }
    /**
     * Parses both strings as yyyyMMdd and returns end minus start in whole days. Integer division
     * drops any remainder. A string that does not parse throws ParseException to the caller.
     */
    public static long diffOfDate(String begin, String end) throws Exception
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date beginDate = formatter.parse(begin);
        Date endDate = formatter.parse(end);
       
        // 시간차이를 시간,분,초를 곱한 값으로 나누면 하루 단위가 나옴
        long diff = (endDate.getTime() - beginDate.getTime()) / (1000*60*60*24);
       
        return diff;
    }
    
	/**
	 * This task runs order_asyncsearch off the UI thread and then builds the table in
	 * onPostExecute on the UI thread. jsonString1 is the only hand-off between the two steps; it is
	 * null when the request failed.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
		// 조회 중 프로그래스디얼로그를 표시
		ProgressDialog asyncDialog = new ProgressDialog(MyUse.this);

		@Override
		protected void onPreExecute() {
			// task를 시작하기전 프로그래스대화창을 실행.
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			asyncDialog.setMessage("조회중입니다...");

			// show dialog
			asyncDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Double doInBackground(String... params) {
			// 화면을 멈추게하는 백그라운드에서 작업.
			order_asyncsearch();
			// The Double result carries nothing. onPostExecute ignores it and reads jsonString1
			// instead.
			return null;

		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Double result) {
			// 프로그래스 대화창을 종료
			asyncDialog.dismiss();
			super.onPostExecute(result);
			// Called on the UI thread after the dialog closes, which the view building in
			// order_asyncsearchend needs.
			order_asyncsearchend();
		}

		@Override
		protected void onCancelled() {
			// task가 실행이 중지되었을 경우 프로그래스대화창을 종료
			asyncDialog.dismiss();
			super.onCancelled();
		}

	}
	
    @SuppressLint("NewApi")
	private void order_asyncsearchend() {
    	// A failed request leaves the table as it was and says so.
    	if (jsonString1 == null) {
    		Toast.makeText(this, "통신오류", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	TableLayout chartLayout = (TableLayout) findViewById(R.id.TableLayout1);
		// Every row, including the old header, is removed, so each successful search rebuilds the
		// table from nothing.
		chartLayout.removeViews(0, chartLayout.getChildCount());
    	
		//////////////////////////////////////////////////////////
		TableRow headertableRow = new TableRow(getApplicationContext());
		// The header row has layout weight 2, while data rows below use 1.
		LayoutParams HeaderParam = new LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT,2);
		headertableRow.setLayoutParams(HeaderParam);

		
		//2.날자
		TextView headerorderdte = new TextView(getApplicationContext());
		// The header has ten cells in the same order as the ten cells of each data row. Adding or
		// removing a column means changing both places.
		headerorderdte.setText("날짜"); 
		headerorderdte.setBackgroundResource(R.drawable.editstyle1);
		headerorderdte.setTextAppearance(this, R.style.HeaderText);
		headerorderdte.setWidth(200);
		headerorderdte.setTextSize(13);
		headerorderdte.setSingleLine();
		headertableRow.addView(headerorderdte);
    	
    	//3.결제
		TextView headerEKKAMT1 = new TextView(getApplicationContext());
		headerEKKAMT1.setText("결제");
		headerEKKAMT1.setBackgroundResource(R.drawable.editstyle1);
		headerEKKAMT1.setTextAppearance(this, R.style.HeaderText);
		headerEKKAMT1.setWidth(200);
		headerEKKAMT1.setTextSize(13);
		headerEKKAMT1.setSingleLine();
		headerEKKAMT1.setGravity(Gravity.CENTER_VERTICAL);
		headertableRow.addView(headerEKKAMT1);
    	
    	//4.거래처명
		TextView headerEKKAMT2 = new TextView(getApplicationContext());
		headerEKKAMT2.setText("상호");
		headerEKKAMT2.setBackgroundResource(R.drawable.editstyle1);
		headerEKKAMT2.setTextAppearance(this, R.style.HeaderText);
    	headerEKKAMT2.setSingleLine();
		// The name and destination columns are 300 wide and the rest 200, the same widths as the
		// data cells, so the columns line up.
		headerEKKAMT2.setWidth(300);
		headerEKKAMT2.setTextSize(13);
		headerEKKAMT2.setGravity(Gravity.CENTER_VERTICAL);
		headertableRow.addView(headerEKKAMT2);
    	
    	//5.도착
		TextView headerdestination1 = new TextView(getApplicationContext());
		headerdestination1.setText("도착지");
		headerdestination1.setBackgroundResource(R.drawable.editstyle1);
		headerdestination1.setTextAppearance(this, R.style.HeaderText);
		headerdestination1.setTextSize(13);
		headerdestination1.setSingleLine();
		headerdestination1.setWidth(300);
		headerdestination1.setGravity(Gravity.CENTER_VERTICAL);
		headertableRow.addView(headerdestination1);
    	
    	//6.요금
		TextView headeramt = new TextView(getApplicationContext());
		headeramt.setText("요금");
		headeramt.setBackgroundResource(R.drawable.editstyle1);
		headeramt.setTextAppearance(this, R.style.HeaderText);
		headeramt.setWidth(200);
		headeramt.setTextSize(13);
		headeramt.setGravity(Gravity.CENTER_VERTICAL);
		headeramt.setSingleLine();
		headertableRow.addView(headeramt);
		
    	//7.수수료
		TextView headercomamt = new TextView(getApplicationContext());
		headercomamt.setText("수수료");
		headercomamt.setBackgroundResource(R.drawable.editstyle1);
		headercomamt.setTextAppearance(this, R.style.HeaderText);
		headercomamt.setWidth(200);
		headercomamt.setTextSize(13);
		headercomamt.setGravity(Gravity.CENTER_VERTICAL);
		headercomamt.setSingleLine();
		headertableRow.addView(headercomamt);
    	
    	//8.결제
		TextView headerpaytype = new TextView(getApplicationContext());
		headerpaytype.setText("결제");
		headerpaytype.setBackgroundResource(R.drawable.editstyle1);
		headerpaytype.setTextAppearance(this, R.style.HeaderText);
		headerpaytype.setWidth(200);
		headerpaytype.setTextSize(13);
		headerpaytype.setSingleLine();
		headertableRow.addView(headerpaytype);
    	
    	//9.입금
		TextView headerinamt = new TextView(getApplicationContext());
		headerinamt.setText("입금");
		headerinamt.setBackgroundResource(R.drawable.editstyle1);
		headerinamt.setTextAppearance(this, R.style.HeaderText);
		headerinamt.setWidth(200);
		headerinamt.setTextSize(13);
		headerinamt.setSingleLine();
		headertableRow.addView(headerinamt);
    	
    	//9.출금
		TextView headeroutamt = new TextView(getApplicationContext());
		headeroutamt.setText("출금");
		headeroutamt.setBackgroundResource(R.drawable.editstyle1);
		headeroutamt.setTextAppearance(this, R.style.HeaderText);
		headeroutamt.setWidth(200);
		headeroutamt.setTextSize(13);
		headeroutamt.setSingleLine();
		headertableRow.addView(headeroutamt);
		
    	//9.원천세
		TextView headeraa1 = new TextView(getApplicationContext());
		headeraa1.setText("원천세");
		headeraa1.setBackgroundResource(R.drawable.editstyle1);
		headeraa1.setTextAppearance(this, R.style.HeaderText);
		headeraa1.setWidth(200);
		headeraa1.setTextSize(13);
		headeraa1.setSingleLine();
		headertableRow.addView(headeraa1);
		
		// The header is added before any parsing, so it shows even when the response is not a
		// valid array.
		chartLayout.addView(headertableRow);
		    

		/////////////////////////////////////////////////////////
		
        String kisaorderlist = jsonString1;
        JSONArray jarray;
        JSONObject jObject;
        String F_STATUS="";
        String F_CUST_COMPNM1="";
        String F_CUST_ADDRDONGNM2="";
        String F_ORDER_TOTFEE="";
        String F_ORDER_RATE="";
        String F_ETC4NM="";
        String inamt="";
        String outamt="";
        String aa1="";
        String F_ORDER_DTE="";
        int total_out=0;
        int total_in=0;
        int total_totfee=0;
        int total_off=0;
        int itotcnt=0;
        
        try {
	      	   // A body that is not a JSON array throws JSONException here. The table then shows
	      	   // only the header, and the totals below show 0.
	      	   jarray = new JSONArray(kisaorderlist);				
	    	   // The count is the array length and is set before any row is built, so it counts
	    	   // every record even if the loop stops early.
	    	   itotcnt = jarray.length();
               TextView	jtotcnt = (TextView) findViewById(R.id.totcnt); 
               jtotcnt.setText(String.valueOf(itotcnt) + " 건");		

          	  for(int i=0; i<jarray.length(); i++){
          		

                 jObject = jarray.getJSONObject(i);	
                 F_ORDER_DTE=String.valueOf(jObject.getString("F_ORDER_DTE"));
                 F_STATUS=String.valueOf(jObject.getString("F_STATUS"));
           		 F_CUST_COMPNM1 = String.valueOf(jObject.getString("F_CUST_COMPNM1"));
           		 F_CUST_ADDRDONGNM2 = String.valueOf(jObject.getString("F_CUST_ADDRDONGNM2"));
                 // makeStringComma also parses the value. For example, "1234567" becomes
                 // "1,234,567". A non-numeric amount throws NumberFormatException here, before
                 // this record gets a row.
                 F_ORDER_TOTFEE = makeStringComma(String.valueOf(jObject.getString("F_ORDER_TOTFEE")));
                 F_ORDER_RATE=makeStringComma(String.valueOf(jObject.getString("F_ORDER_RATE")));
                 F_ETC4NM = String.valueOf(jObject.getString("F_ETC4NM"));
                 inamt = makeStringComma(String.valueOf(jObject.getString("inamt")));
                 outamt = makeStringComma(String.valueOf(jObject.getString("outamt")));
                 aa1 = makeStringComma(String.valueOf(jObject.getString("aa1")));

                 // Totals use the raw field values, not the comma-formatted ones. They are int
                 // sums; a field that is not a plain integer ends the list at its row, as a
                 // missing key does.
                 total_totfee = total_totfee + Integer.parseInt(String.valueOf(jObject.getString("F_ORDER_TOTFEE")));
                 total_in =total_in + Integer.parseInt(String.valueOf(jObject.getString("inamt"))); 
                 total_out =total_out + Integer.parseInt(String.valueOf(jObject.getString("outamt"))); 
                 total_off =total_off + Integer.parseInt(String.valueOf(jObject.getString("aa1")));
            		//////////////////////////////////////////////////////////
            	TableRow tableRow = new TableRow(getApplicationContext());
            	// Data rows take weight 1, against the header's 2.
            	LayoutParams Param = new LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT,1);
        		tableRow.setLayoutParams(Param);
        		tableRow.setClickable(true);

            	//2.날자2
            	TextView orderdte2 = new TextView(getApplicationContext());
            	orderdte2.setText(String.valueOf(F_ORDER_DTE));
            	orderdte2.setBackgroundResource(R.drawable.editstyle);
            	orderdte2.setTextAppearance(this, R.style.HeaderText);
            	orderdte2.setWidth(200);
            	orderdte2.setTextSize(13);
            	orderdte2.setSingleLine();
            	orderdte2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(orderdte2);
            	
            	//3.결제상태2
            	TextView paytype2 = new TextView(getApplicationContext());
            	paytype2.setText(String.valueOf(F_STATUS));
            	paytype2.setBackgroundResource(R.drawable.editstyle);
            	paytype2.setTextAppearance(this, R.style.HeaderText);
            	paytype2.setWidth(200);
            	paytype2.setTextSize(13);
            	paytype2.setSingleLine();
            	paytype2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(paytype2);

            	//4.거래처명
            	TextView company2 = new TextView(getApplicationContext());
            	company2.setText(String.valueOf(F_CUST_COMPNM1));
            	company2.setBackgroundResource(R.drawable.editstyle);
            	company2.setTextAppearance(this, R.style.HeaderText);
		    	company2.setSingleLine();
            	company2.setWidth(300);
            	company2.setTextSize(13);
            	company2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(company2);
            	
            	//5.도착지
            	TextView destination2 = new TextView(getApplicationContext());
            	destination2.setText(String.valueOf(F_CUST_ADDRDONGNM2));
            	destination2.setBackgroundResource(R.drawable.editstyle);
            	destination2.setTextAppearance(this, R.style.HeaderText);
        		destination2.setWidth(300);
           		destination2.setTextSize(13);
           		destination2.setSingleLine();
            	destination2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(destination2);
            	
            	//6.요금
            	TextView totfee2 = new TextView(getApplicationContext());
            	totfee2.setText(String.valueOf(F_ORDER_TOTFEE));
            	totfee2.setBackgroundResource(R.drawable.editstyle);
            	totfee2.setTextAppearance(this, R.style.HeaderText);
            	totfee2.setWidth(200);
            	totfee2.setTextSize(13);
            	totfee2.setSingleLine();
            	totfee2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(totfee2);
            	
            	//7.수수료
            	TextView comamt2 = new TextView(getApplicationContext());
            	comamt2.setText(String.valueOf(F_ORDER_RATE));
            	comamt2.setBackgroundResource(R.drawable.editstyle);
            	comamt2.setTextAppearance(this, R.style.HeaderText);
            	comamt2.setWidth(200);
            	comamt2.setTextSize(13);
            	comamt2.setSingleLine();
            	comamt2.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(comamt2);
            	
            	//8.결제상태2
            	TextView payment = new TextView(getApplicationContext());
            	payment.setText(String.valueOf(F_ETC4NM));
            	payment.setBackgroundResource(R.drawable.editstyle);
            	payment.setTextAppearance(this, R.style.HeaderText);
            	payment.setWidth(200);
            	payment.setTextSize(13);
            	payment.setSingleLine();
            	payment.setGravity(Gravity.CENTER_VERTICAL);
            	// Only a payment text exactly equal to "신용" turns red. Other values keep the
            	// style's colour.
            	if (String.valueOf(F_ETC4NM).equals("신용")){
            		payment.setTextColor(Color.RED);
            	}
            	tableRow.addView(payment);
            	
            	//9.입금
            	TextView amt1 = new TextView(getApplicationContext());
            	amt1.setText(String.valueOf(inamt));
            	amt1.setBackgroundResource(R.drawable.editstyle);
            	amt1.setTextAppearance(this, R.style.HeaderText);
            	amt1.setWidth(200);
            	amt1.setTextSize(13);
            	amt1.setSingleLine();
            	amt1.setGravity(Gravity.CENTER_VERTICAL);
            	tableRow.addView(amt1);
            	
            	//9.출금
            	TextView amt2 = new TextView(getApplicationContext());
            	amt2.setText(String.valueOf(outamt));
            	amt2.setBackgroundResource(R.drawable.editstyle);
            	amt2.setTextAppearance(this, R.style.HeaderText);
            	amt2.setWidth(200);
            	amt2.setTextSize(13);
            	amt2.setSingleLine();
            	amt2.setGravity(Gravity.CENTER_VERTICAL);
            	// The outflow column and the withholding column after it are always red, whatever
            	// their value.
            	amt2.setTextColor(Color.RED);
            	tableRow.addView(amt2);
            	
            	//9.원천세
            	TextView amt4 = new TextView(getApplicationContext());
            	amt4.setText(String.valueOf(aa1));
            	amt4.setBackgroundResource(R.drawable.editstyle);
            	amt4.setTextAppearance(this, R.style.HeaderText);
            	amt4.setWidth(200);
            	amt4.setTextSize(13);
            	amt4.setSingleLine();
            	amt4.setGravity(Gravity.CENTER_VERTICAL);
            	amt4.setTextColor(Color.RED);
            	tableRow.addView(amt4);
            	
            	// A row is added only after every field of its record has been read and formatted,
            	// so a failure partway through a record adds nothing for it.
            	chartLayout.addView(tableRow);
		    	 
               
		     	/////////////////////////////////////////          	             	
            	} 	  
             
        } catch (JSONException | NumberFormatException e) {
	    }
      //////////////////////////////////////////////////////////////////////////////////////    	 

             // 파싱이 중간에 실패해도 그때까지의 합계를 표시
             TextView	jtotamt = (TextView) findViewById(R.id.totamt); 
             // Totals use the same grouping, so a sum of 1500000 shows as "1,500,000 원".
             jtotamt.setText(makeStringComma(String.valueOf(total_totfee))+ " 원");
             
             TextView	jtotinamt = (TextView) findViewById(R.id.totinamt); 
             jtotinamt.setText(makeStringComma(String.valueOf(total_in))+ " 원");
             
             TextView	jtotoutamt = (TextView) findViewById(R.id.totoutamt); 
             // The withholding total is appended to the outflow line instead of having its own
             // field.
             jtotoutamt.setText(makeStringComma(String.valueOf(total_out))+ " 원 원천세:" + makeStringComma(String.valueOf(total_off)));
    	   
    }
    
    /**
     * Runs on the background thread and reads the range from the same two date buttons. It writes
     * jsonString1 only when isOnline passes; otherwise the value from the last search stays.
     */
    private void order_asyncsearch() {
    	if (isOnline() == true ) {

        	MyApp app = (MyApp) getApplicationContext();  
        	String startdte = ((Button) findViewById(R.id.txtdte1)).getText().toString();
    		String enddte = ((Button) findViewById(R.id.txtdte2)).getText().toString();

        	StringBuilder jsonHtml = new StringBuilder();
        	try{
        		
        	// The dates go into the query as shown on the buttons, dashes kept, along with the
        	// sequence value from MyApp.
        	URL url = new URL(app.get_v_url() + "metro/kisaorderlistnew.php?F_kisa_SEQ="+app.get_my_seq()+"&s_dte1="+startdte+"&s_dte2="+enddte );
        	HttpURLConnection conn;
        	// When get_v_ddos() returns "2", the first URL is replaced by one on get_v_urlb()
        	// pointing to an .asp script with the same parameters.
        	if (app.get_v_ddos().equals("2")) {
        		url = new URL(app.get_v_urlb() + "metro/kisaorderlist.asp?F_kisa_SEQ="+app.get_my_seq()+"&s_dte1="+startdte+"&s_dte2="+enddte );
        	}
	        	conn = (HttpURLConnection) url.openConnection();
	    		if( conn != null ){
	      		  // The 1000 ms limit applies to connecting only. Reading the body uses the
	      		  // default timeout.
	      		  conn.setConnectTimeout(1000);
	     		     conn.setUseCaches(false);
	    			  // A non-200 status skips the body, so jsonHtml stays empty. The table then
	    			  // shows only its header, because an empty text is not a JSON array.
	    			  if( conn.getResponseCode() == HttpURLConnection.HTTP_OK ){
	    		    		   BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	    		    		   for(;;){
	    				    	  // 웹상에 보여지는 텍스트를 라인단위로 읽어 저장.
	    		    			  String line = br.readLine();
	    				    	  if( line == null ) break;
	    				    	  // 전체 텍스트를 StringBuilder에 저장.		         
	    				    	  jsonHtml.append(line + "\n");
	    		    		   }
	    			          // 사용한 자원은 모두 반환.
	    		    		  br.close();
	    			  }
	    		 conn.disconnect();
	    		 }
        	} catch( Exception ex ){
        		// 실패 시 order_asyncsearchend 가 통신오류를 표시
        		jsonString1 = null;
        		return;
        	}
    		// 전체 텍스트를 String으로 변환.   		
    		jsonString1 = jsonHtml.toString();
    		
    	}   		
    }

    /**
     * Opens DatePickerFragment on the device's current date, not on the date already on the tapped
     * button. The ondate callback receives the choice.
     */
    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
        * Set Up Current Date Into dialog
        */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based and passed unchanged. onDateSet adds 1 when it formats the
        // month.
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
        * Set Call back to capture selected date
        */
        date.setCallBack(ondate);
        date.show(getSupportFragmentManager(), "Date Picker");
    }
    
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        	// monthOfYear is zero-based, so index 2 becomes "3". The checks below pad it to "03"
        	// and a day of 5 to "05", giving YYYY-03-05, the same form onCreate writes.
        	String smonth=String.valueOf(monthOfYear+1);
        	String sday=String.valueOf(dayOfMonth);
    		//02.오늘날자
            if(smonth.length()==1){
            	smonth ="0"+smonth;
            }
            if(sday.length()==1){
            	sday ="0"+sday;
            }        
            // Only "1" selects the first button. Any other s_gbn value writes to the second.
            if (s_gbn.equals("1")) {
        		//입고날자
            	Button txt = (Button) findViewById(R.id.txtdte1);
            	txt.setText(String.valueOf(year)+"-"+smonth+"-"+sday);
    		}else{
    			Button txt1 = (Button) findViewById(R.id.txtdte2);
    			txt1.setText(String.valueOf(year)+"-"+smonth+"-"+sday);
    		}
        	
        }
    };

    /**
     * Returns "" for an empty string. Otherwise it parses the text as a long and groups digits by
     * threes, so "-1500" becomes "-1,500". Text that is not an integer throws
     * NumberFormatException to the caller.
     */
    protected String makeStringComma(String str) {

		if (str.length() == 0)

			return "";

		long value = Long.parseLong(str);

		DecimalFormat format = new DecimalFormat("###,###");

		return format.format(value);

	}
    //-- 네트워크 상태 확인
    @SuppressWarnings("deprecation")
	private static boolean isOnline() {
		// Returns false whenever MyActivity.v_rsrp is below -130, before any connectivity check.
		if (!(MyActivity.v_rsrp >=-130)){
			return false;
		}
	 	try {
	        ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	            // Wi-Fi that is connected or connecting counts as online at once. Mobile data is
	            // checked only when Wi-Fi is neither.
	            if (wifi  == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) { 
	            	return true;
	            }
	        NetworkInfo.State mobil = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	            if (mobil    == NetworkInfo.State.CONNECTED || mobil   == NetworkInfo.State.CONNECTING) {
	            	return true;
	            } else {
	            	return false;
	            }
	    } catch (NullPointerException e) {
	    	// This catch covers getNetworkInfo returning null for a network type the device lacks.
	    	// It also covers AActivity being null after onDestroy, so later calls return false.
	    	return false;
	    }
    }
	 @Override
	public void onDestroy() {		 
		// A search still running is stopped with its dialog, so nothing reaches this closed screen.
		if (task1 != null) {
			task1.cancel(true);
			// Dismissed here directly rather than left to onCancelled, which runs only after the
			// background step returns.
			task1.asyncDialog.dismiss();
		}
		s_gbn = null;
	 	jsonString1 = null;
	 	// Clearing the static stops it holding this destroyed screen. After this, isOnline goes
	 	// through its NullPointerException catch.
	 	AActivity = null;
		// Runs over the whole view tree from the decor view, before the framework's own teardown
		// in super.onDestroy.
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
	
}
