/*
 * Shows a notice list for a chosen date range. On create, both date buttons are set to today, and
 * a search runs at once if the device is online. A search first checks that the range is at most
 * 30 days. A background task then fetches JSON from a server page into jsonString1, and back on
 * the UI thread the table is rebuilt from that string. The date buttons share one date-picker
 * callback, and the s_gbn flag decides which button it updates. Tapping a row stores its hidden
 * seq in the application object and opens the detail screen.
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

public class Mykongi extends FragmentActivity implements View.OnClickListener{
	/**
	 * Static so that the static isOnline can get the system connectivity service; it is set in
	 * onCreate and cleared in onDestroy.
	 */
	private static Activity AActivity = null;
	/**
	 * "1" means the picker result goes to the start-date button, and anything else sends it to the
	 * end-date button.
	 */
	private String s_gbn;			// 구분(시작일, 종료일)
	static final int DATE_DIALOG_ID = 0;
	/**
	 * Raw response body from the last successful fetch; it is written in the background and parsed
	 * in order_asyncsearchend.
	 */
	private String jsonString1 = "";
	@Override 
 	protected void onCreate(Bundle savedInstanceState) {
 		// Turns on StrictMode's default detection for every API level above 10.
 		if (Build.VERSION.SDK_INT  > 10) { 
 		    StrictMode.enableDefaults();
 		}
 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mykongi);

		// Must be assigned before the isOnline call below, because isOnline reads it and returns
		// false on the resulting NullPointerException when it is null.
		AActivity = this;
		//[공지사항 제목]
		Button btntitle = (Button) findViewById(R.id.cmdtodayorder);
		btntitle.setOnClickListener(this);
		btntitle.setTextColor(Color.RED);
		btntitle.setBackgroundResource(R.drawable.rounded_corner1);
		//[종료]
		Button btnexit = (Button) findViewById(R.id.cmdexit);
		btnexit.setOnClickListener(this);	
		
		long now = System.currentTimeMillis();		        
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy");
        String myear = sdfNow.format(date);
        SimpleDateFormat sdfNow1 = new SimpleDateFormat("MM");
        String mmonth = sdfNow1.format(date);
        SimpleDateFormat sdfNow2 = new SimpleDateFormat("dd");
        String mday = sdfNow2.format(date);
        // Produces a yyyy-MM-dd string; order_search strips the dashes again before comparing
        // dates.
        String myyyymmdd  =  myear + "-" + mmonth + "-" + mday;
		//[조회]
		Button btnsearch = (Button) findViewById(R.id.mcdmsearch);
		btnsearch.setOnClickListener(this);	
		//[시작일자]
		Button txtOrderDate1 = (Button) findViewById(R.id.txtdte1);
		txtOrderDate1.setOnClickListener(this);

		txtOrderDate1.setText(myyyymmdd);
		//[종료일자]
		Button txtOrderDate2 = (Button) findViewById(R.id.txtdte2);
		txtOrderDate2.setOnClickListener(this);
		txtOrderDate2.setText(myyyymmdd);	
		// The initial search runs only when online; after that it runs through the search button.
		if (isOnline()) order_search();		        
 	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
 		case R.id.cmdtodayorder:
 			// The title button is only styled; tapping it does nothing.
 			break;
 		case	R.id.cmdexit:
 			// Leaving goes back to the Admin screen, and only when online; offline, the tap is
 			// ignored.
 			if (isOnline()) {
 	 			//	[종료 버튼 클릭]
 			    Intent intent = new Intent(this, Admin.class);
 			    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 	 		    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
 			    startActivity(intent);
 				finish();
 			}
 			break;
 		case R.id.txtdte1 :
			//[시작일자]
 			s_gbn = "1";
 	 		// The picker always opens on today's date, not on the date already shown on the
 	 		// button.
 	 		showDatePicker();       			
 			break;
		case R.id.txtdte2:
			//[종료일자]
 			s_gbn = "2";
 	 		showDatePicker();       			
			break;		 	
 		case R.id.mcdmsearch:
 			order_search();
 			break; 			
		}
	}
 	/**
 	 * Validates the date range before starting the fetch. This check runs on the UI thread; the
 	 * network call runs in CheckTypesTask1.
 	 */
 	public void order_search() {
 		if (isOnline()) {
 			//화면의 일자	
 			String v_sDate1 = ((Button) findViewById(R.id.txtdte1)).getText().toString();
 			String v_sDate2 = ((Button) findViewById(R.id.txtdte2)).getText().toString();	
 			long diffDays = 0;
 			try {
 				v_sDate1 = v_sDate1.replace("-","");
 				v_sDate2 = v_sDate2.replace("-", "");
 				// If parsing throws, diffDays stays 0 and the search still goes ahead. An end date
 				// before the start date gives a negative value, which also passes.
 				diffDays = diffOfDate(v_sDate1,v_sDate2);
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
 			// Only more than 30 days is rejected. For example, the 1st to the 31st of the same
 			// month gives 30 and is allowed, while the 1st to the 1st of the next month in a
 			// 31-day month gives 31 and shows the toast.
 			if (diffDays > 30) {
 				Toast.makeText(getApplicationContext(), "30일 이하로 조회하세요", Toast.LENGTH_SHORT).show();
 				return;
 			}
 			//조회
 			new CheckTypesTask1().execute();
 		}
 	}
	//	[두 일자 사이의 일수]
	public static long diffOfDate(String begin, String end) throws Exception
	{
	    // Expects dash-free input such as the output of replace("-", "") in order_search.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	 
	    Date beginDate = formatter.parse(begin);
	    Date endDate = formatter.parse(end); 
	    	 
	    long diff = endDate.getTime() - beginDate.getTime();
	    // Integer division truncates, so a difference of 1.9 days counts as 1.
	    long diffDays = diff / (24 * 60 * 60 * 1000);
	    return diffDays;
	}
	/**
	 * Runs the fetch off the UI thread. The spinner is shown before the work, and it is dismissed
	 * both on completion and on cancel. The result type is unused, and doInBackground always
	 * returns null.
	 */
	private class CheckTypesTask1 extends AsyncTask<String, Integer, Double> {
 		/**
 		 * Created once per task instance, so every execute() call in order_search gets its own
 		 * dialog.
 		 */
 		ProgressDialog asyncDialog = new ProgressDialog(Mykongi.this);
  		@Override
		protected void onPreExecute() {
		    asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); //프로그레스 다이얼로그 종류
		    asyncDialog.setMessage("조회중입니다...");
	        asyncDialog.show();
		    super.onPreExecute();
		}
 		@Override
		protected Double doInBackground(String... arg0) {
 			// Any response is stored in jsonString1 rather than returned.
 			order_asyncsearch();
			return null;
		}
		@Override
		protected void onPostExecute(Double result) {
		    // The dialog is dismissed before the table is rebuilt, so the spinner is already gone
		    // while rows are added.
		    asyncDialog.dismiss();
			super.onPostExecute(result);
			//[조회결과 표시]
			order_asyncsearchend();
		}
		@Override
		protected void onCancelled() {
		    asyncDialog.dismiss();
			super.onCancelled();
		}
	}
	/**
	 * Rebuilds the whole table. It clears every row, adds a header row, then adds one clickable
	 * row per element of the JSON array in jsonString1. Each data row has four cells whose widths
	 * match the header: 400, 600, 1000, and 0.
	 */
	private void order_asyncsearchend() {
		//[TableLayout]
		TableLayout table = (TableLayout)findViewById(R.id.TableLayout1);
		//[TableRow] 지우기		
		table.removeViews(0, table.getChildCount());
		//[TableRow]
		TableRow tableRow = new TableRow(getApplicationContext());
		tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, (float) 2.0));
		//날짜	
		TextView txt0 = new TextView(getApplicationContext());
		txt0.setText("날짜");
		txt0.setBackgroundResource(R.drawable.editstyle1);
		txt0.setTextAppearance(this, R.style.HeaderText);
		txt0.setWidth(400);
		txt0.setTextSize((float) 13.0);
		txt0.setSingleLine();
		tableRow.addView(txt0);
		//제목
		TextView txt1 = new TextView(getApplicationContext());
		txt1.setText("제목");
		txt1.setBackgroundResource(R.drawable.editstyle1);
		txt1.setTextAppearance(this, R.style.HeaderText);
		txt1.setWidth(600);
		txt1.setTextSize((float) 13.0);
		txt1.setSingleLine();
		txt1.setGravity(Gravity.CENTER_VERTICAL);
		tableRow.addView(txt1);
		//내용
		TextView txt2 = new TextView(getApplicationContext());
		txt2.setText("내용");
		txt2.setBackgroundResource(R.drawable.editstyle1);
		txt2.setTextAppearance(this, R.style.HeaderText);
		txt2.setSingleLine();
		txt2.setWidth(1000);
		txt2.setTextSize((float) 13.0);
		txt2.setGravity(Gravity.CENTER_VERTICAL);
		tableRow.addView(txt2);
		//seq (숨김)
		TextView txt3 = new TextView(getApplicationContext());
		txt3.setText("seq");
		txt3.setBackgroundResource(R.drawable.editstyle1);
		txt3.setTextAppearance(this, R.style.HeaderText);
		txt3.setTextSize((float) 13.0);
		txt3.setSingleLine();
		// A width of 0 hides the seq column, but it stays as child index 3 so that the row click
		// handler can read it.
		txt3.setWidth(0);
		txt3.setGravity(Gravity.CENTER_VERTICAL);
		tableRow.addView(txt3);
		//[TableRow]
		table.addView(tableRow);
		JSONArray jsonArray;
		int i;
		try {
			// An empty or non-array string, such as after a non-200 response, throws here. The
			// catch below swallows it, leaving only the header row.
			jsonArray = new JSONArray(jsonString1);
			for (i=0;i<jsonArray.length();i++) {
				JSONObject jsonResult = jsonArray.getJSONObject(i);
				tableRow = new TableRow(getApplicationContext());
				tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT, (float) 1.0));
				tableRow.setClickable(true);
				//날짜
				txt0 = new TextView(getApplicationContext());
				// getString throws if a key is missing, which ends the loop. Rows already added
				// stay in the table.
				txt0.setText(String.valueOf(jsonResult.getString("f_regdte")));
				txt0.setBackgroundResource(R.drawable.editstyle);
				txt0.setTextAppearance(this, R.style.HeaderText);
				txt0.setWidth(400);
				txt0.setTextSize((float) 13.0);
				txt0.setSingleLine();
				txt0.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(txt0);
				//제목
				txt1 = new TextView(getApplicationContext());
				txt1.setText(String.valueOf(jsonResult.getString("f_title")));
				txt1.setBackgroundResource(R.drawable.editstyle);
				txt1.setTextAppearance(this, R.style.HeaderText);
				txt1.setWidth(600);
				txt1.setTextSize((float) 13.0);
				txt1.setSingleLine();
				txt1.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(txt1);
				//내용
				txt2 = new TextView(getApplicationContext());
				txt2.setText(String.valueOf(jsonResult.getString("f_bigo")));
				txt2.setBackgroundResource(R.drawable.editstyle);
				txt2.setTextAppearance(this, R.style.HeaderText);
				txt2.setWidth(1000);
				txt2.setTextSize((float) 13.0);
				txt2.setSingleLine();
				txt2.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(txt2);
				//seq (숨김)
				txt3 = new TextView(getApplicationContext());
				txt3.setText(String.valueOf(jsonResult.getString("f_seq")));
				txt3.setBackgroundResource(R.drawable.editstyle);
				txt3.setTextAppearance(this, R.style.HeaderText);
				txt3.setWidth(0);
				txt3.setTextSize((float) 13.0);
				txt3.setSingleLine();
				txt3.setGravity(Gravity.CENTER_VERTICAL);
				tableRow.addView(txt3);
				//[TableRow]
				table.addView(tableRow);
				
				tableRow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			 
					//[전역변수]
					MyApp global = ((MyApp)getApplicationContext());
					// The kong_gbn value is reset to empty before seq is set for the detail
					// screen.
					global.set_kong_gbn("");
					TableRow row = (TableRow) v;
					// Relies on the cell order above: index 3 is the hidden f_seq cell.
					global.set_kong_seq(((TextView) row.getChildAt(3)).getText().toString());
				    //[상세 화면 열기]
				    Intent intent = new Intent(Mykongi.this, Webkong1.class);
				    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    startActivity(intent);
				}
				});			
			}
		} catch (JSONException e) {
		}		
	}
	/**
	 * Runs on the background thread. It builds the query URL from the base URL held by the
	 * application object, the phone number, and the two dates exactly as shown on the buttons
	 * (with dashes). It then reads the whole body into jsonString1.
	 */
	private void order_asyncsearch() {
		if (isOnline()) {
			MyApp global = ((MyApp)getApplicationContext());
			String v_sDate1 = ((Button) findViewById(R.id.txtdte1)).getText().toString();			//[화면의 시작일자]
			String v_sDate2 = ((Button) findViewById(R.id.txtdte2)).getText().toString();			//[화면의 종료일자]
			String myphone = MyActivity.text_KEY_ID;												//[핸드폰번호]
			StringBuilder sb = new StringBuilder();
			URL url;
			try {
				url = new URL(global.get_v_url()+"metro/kongInq1.php?PhoneNumber="+myphone+"&s_dte1="+v_sDate1+"&s_dte2="+v_sDate2);
				// When get_v_ddos is "2", the alternate base URL and the .asp page are used
				// instead of the .php page.
				if (global.get_v_ddos().equals("2")) {
					url = new URL(global.get_v_urlb()+"metro/kongInq1.asp?PhoneNumber="+myphone+"&s_dte1="+v_sDate1+"&s_dte2="+v_sDate2);
				}
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				if (conn != null) {
					// Allows up to 10 seconds for connecting; no read timeout is set, so reading
					// uses the connection default.
					conn.setConnectTimeout(10000);
					conn.setUseCaches(false);
					// A status other than 200 leaves sb empty, so jsonString1 becomes "".
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream())); 
						while (true) {
							String line = br.readLine(); 
							if (line == null) 
								break; 
							sb.append(line + "\n");
						} 
						br.close();
					}
					conn.disconnect();
				}
			} catch (Exception e2) {
					// On any exception, jsonString1 keeps its previous value, so the table shows
					// the last successful result again.
					return;
			}			
			jsonString1 = sb.toString();
		}		
	}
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
		// ondate receives the chosen date; s_gbn, set before this call in onClick, decides its
		// target.
		date.show(getSupportFragmentManager(), "Date Picker");
	}
	DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				String myyear = String.valueOf(year);
				// DatePicker months are 0-based, so 1 is added. Single digits are then
				// zero-padded; for example, monthOfYear 2 becomes "03".
				String mymonth = String.valueOf(monthOfYear + 1);
				if (mymonth.length() ==1 ) mymonth = "0"+mymonth;
				String myday = String.valueOf(dayOfMonth);
				if (myday.length() ==1 ) myday = "0"+myday;
				if (s_gbn.equals("1")) 
					((Button) findViewById(R.id.txtdte1)).setText(myyear + "-" + mymonth + "-" + myday);
				else 	
					((Button) findViewById(R.id.txtdte2)).setText(myyear + "-" + mymonth + "-" + myday);					
		}
	};
	/**
	 * Formats a whole number with thousands separators; for example, "1234567" becomes
	 * "1,234,567". An empty string returns "", and non-numeric text throws NumberFormatException
	 * from parseLong.
	 */
	@SuppressLint("DefaultLocale") protected String makeStringComma(String str) {
		if (str.length() == 0)
		    return "";
		long value = Long.parseLong(str);
		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}
	private static boolean isOnline() {
		//	[신호 세기가 약할 때]
		if (MyActivity.v_rsrp < -130) {
			return false;
    	}
		try {
	        ConnectivityManager cm = (ConnectivityManager) AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo.State  wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
	        // CONNECTING counts as online as well as CONNECTED. Wi-Fi is checked first, then
	        // mobile.
	        if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){ 
	                return true;
	        }
	        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
	        if(mobile==NetworkInfo.State.CONNECTED||mobile==NetworkInfo.State.CONNECTING){
	                return true;
	        } 
	        return false;
	    }catch(NullPointerException e){
	          return false;
	    }
	}	
 	@Override
	public void onDestroy() {
 		s_gbn = null;
 		jsonString1 = null;
 		AActivity = null;
        // Releases the view tree's resources before the activity is torn down.
        RecursiveUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
}
