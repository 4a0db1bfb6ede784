/*
 * Screen for asking the server to pay out a stored balance. onCreate fills the account fields from
 * cached MyApp values, and every onResume refreshes the balances through amt_search, keeping the
 * branch amount in c_bran_amt. Pressing the request button disables it and asks for confirmation.
 * order_search then fetches the permission row and checks the entered amount, and nordersave
 * repeats its own checks before posting the request. All network calls run synchronously on the UI
 * thread, and the dialogs and toasts along this path re-enable the button through truefalse.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cashinfo extends Activity implements View.OnClickListener{
	/**
	 * Last text the watcher wrote into amt2; comparing against it lets onTextChanged ignore the
	 * change caused by its own setText.
	 */
	String strAmount="";
	/**
	 * c_bran_amt is filled from server replies by amt_search and order_search and read as a number
	 * by nordersave's branch check; c_bonsacd is only set from the server and shown in a toast.
	 */
	private String  c_bran_amt ="",c_bonsacd ="";
	/**
	 * Static handle to the current instance so the static isOnline can call getSystemService; it
	 * is assigned in onCreate, so isOnline must not run before that.
	 */
	private static Activity AActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// network requests are made on the main thread
		if (Build.VERSION.SDK_INT > 9) {
			// permitAll lifts every thread check, which lets the blocking HttpURLConnection and
			// HttpClient calls below run on the main thread without a StrictMode exception.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashinfo);	
		// Set before any isOnline call, since isOnline reads this static.
		AActivity=this;
		Button btcmdexit=(Button)findViewById(R.id.cmdexit);
	    btcmdexit.setOnClickListener(this);   
		// The cached balance from MyApp must be plain digits, because makeStringComma parses it
		// with Long.parseLong.
		MyApp myApp = (MyApp)getApplicationContext();	
				
		// For this bonsacd the two notice fields get fixed texts; amt_search overwrites
		// EditText033 whenever the server returns at least one row.
		if (myApp.get_m_bonsacd().equals("93651")) {
			((EditText) findViewById(R.id.EditText033)).setText("출금 수수료 500원 차감후 입금됩니다");
			((EditText) findViewById(R.id.EditText0333)).setText("출금요청시 즉시 출금되며 공휴일및 주말은 출금이 않될수도 있습니다 오후11시~오전7시까지 은행점검 시간으로 출금이 않됩니다");
		}	
		
		((EditText) findViewById(R.id.t_depno)).setText(" "+myApp.get_m_kisa_kdepno());
		((EditText) findViewById(R.id.amt1)).setText(makeStringComma(myApp.get_m_kisa_amt()));
		((EditText) findViewById(R.id.t_depnm)).setText(myApp.get_m_kisa_depnonm());
		((EditText) findViewById(R.id.t_bank)).setText(myApp.get_m_kisa_banknm());		
		
		Button btnout=(Button)findViewById(R.id.btnout);
	    btnout.setOnClickListener(this); 
	    
	    final EditText et2 = (EditText)findViewById(R.id.amt2);
	    
	    // reformat the entered amount with thousands separators
	    et2.addTextChangedListener(new TextWatcher() {  
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count){
	            // setText below re-enters this callback with the formatted text, which then equals
	            // strAmount, so the nested call does nothing and recursion stops. Example: typing
	            // 12345 strips to 12345, formats to 12,345, and the nested call sees 12,345 equal
	            // to strAmount.
	            if(!s.toString().equals(strAmount)){
	                	strAmount = makeStringComma(s.toString().replace(",", ""));         
	                	et2.setText(strAmount);
	                	et2.setText(et2.getText());
	                	// Places the cursor after the last character so typing keeps appending
	                	// once the text has been replaced.
	                	et2.setSelection(strAmount.length());
	            }
	        }

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after){
	        }

	        @Override
	        public void afterTextChanged(Editable s){
	        }
	    });		
	    
	}
	
	@Override
	protected void onResume() {
		// Reloads the balances each time the screen comes to the front, including the first time
		// after onCreate.
		amt_search();
		super.onResume();
	}
	
	/**
	 * Fetches the balance rows for my_seq and applies the first one to the screen, MyApp and the
	 * c_ fields; a network error, a non-200 reply or an unparsable body leaves everything
	 * unchanged.
	 */
	private void amt_search() {
		if (isOnline()==false) return;	 
		
		String Res="";
		MyApp myApp = (MyApp)getApplicationContext();	
	    try
	    {
	    	StringBuilder jsonHtml = new StringBuilder();
		    // Default endpoint. A v_ddos of "1" keeps the same URL, "2" switches to the v_urlb
		    // host and the .asp page, and any other value keeps this default.
		    URL url = new URL(myApp.get_v_url()+"metro/kisaamt.php?my_seq="+myApp.get_my_seq());
				
		    if (myApp.get_v_ddos().equals("1"))
		    {
		    	url = new URL(myApp.get_v_url()+"metro/kisaamt.php?my_seq="+myApp.get_my_seq());
		    }
		    if (myApp.get_v_ddos().equals("2"))
		    {
		    	url = new URL(myApp.get_v_urlb()+"metro/kisaamt.asp?my_seq="+myApp.get_my_seq());
		    }	    	   
		    
		    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		        
		    if (conn != null) 
		    {
		        // Only connecting is limited, to 10 seconds; caching is off so each call reaches
		        // the server.
		        conn.setConnectTimeout(10000);
		        conn.setUseCaches(false);
		        // On any other status jsonHtml stays empty, and parsing the empty string below
		        // throws a JSONException that is swallowed.
		        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) 
		        {
		            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		            for (;;) 
		            {
		                String line = br.readLine();
		                if (line == null) break;
		                 jsonHtml.append(line + "\n");
		            }
		            br.close();
		        }
		        conn.disconnect();
		    }
		    Res = jsonHtml.toString();
	    }
	    catch(Exception ex)
	    {
	    	
	       return;
	    }
	    try 
	    {
			// The reply must be a JSON array of objects; only index 0 is applied.
			JSONArray json = new JSONArray(Res);
			// Json 파서 
			if(json.length() > 0)
			{
				for(int i=0; i < json.length(); i++)
				{
					JSONObject  object =   json.getJSONObject(i);
					// The first row updates both the displayed balance and the cached one that
					// order_search and nordersave compare against.
					if (i==0) {
						((EditText) findViewById(R.id.amt1)).setText(makeStringComma(object.getString("f_kisa_amt").toString()));						
						((MyApp)getApplicationContext()).set_m_kisa_amt(object.getString("f_kisa_amt").toString());
						c_bonsacd = object.getString("bonsacd").toString();
						Toast.makeText(this, c_bonsacd , Toast.LENGTH_SHORT).show();	
						c_bran_amt = object.getString("f_bran_amt").toString();

						// Replaces the notice with the server's minimum withdrawable amount,
						// formatted with separators.
						String s = "출금요청 가능한 적립금 금액은 "+makeStringComma(object.getString("F_KISA_LIMITAMT").toString())+"원 이상입니다. \n 출금수수료 300원이 차감됩니다.";
						((EditText) findViewById(R.id.EditText033)).setText(s);
					}									
				}
			}	
		} catch (JSONException e) {
		}	
	}

	/**
	 * Formats a digit string with thousands separators, for example 1234567 becomes 1,234,567, and
	 * returns empty for empty input. Input that Long.parseLong rejects, such as 12.5 or text with
	 * letters, throws NumberFormatException.
	 */
	protected String makeStringComma(String str) {
		if (str.length() == 0)
			return "";
		long value = Long.parseLong(str);
		DecimalFormat format = new DecimalFormat("###,###");
		return format.format(value);
	}	
	
	/**
	 * Both buttons do nothing while isOnline reports no connection.
	 */
	public void onClick(View v) 
	{	
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		switch (v.getId()) 
		{    
			case R.id.cmdexit:		//종료버튼 
				if (isOnline()==false) return;					
				// Opens Admin and finishes this screen so it does not stay on the back stack.
				Intent intent = new Intent(this, Admin.class);
				startActivity(intent);
				finish();		
			break;
			case R.id.btnout:
				if (isOnline()==false) return;

				// Disables the button while the dialog and request are in progress; every exit
				// path calls truefalse("true") to re-enable it, except an order_search that finds
				// the device offline or cannot reach the server.
				truefalse("false");
				// The dialog cannot be cancelled, so it closes only through Yes, which runs
				// order_search, or Cancel, which re-enables the button.
				alertDialogBuilder.setMessage("출금요청하시겠습니까?")
	            .setCancelable(false)
	            .setPositiveButton("예",
	            new DialogInterface.OnClickListener(){
	                public void onClick(DialogInterface dialog, int id) 
	                {
              	
	                EditText amt2 = (EditText)findViewById(R.id.amt2);
	                String samt2=amt2.getText().toString().replace(",", "");
	                if (samt2.equals("")) {
	                	
	                }
               	 	order_search();			        			        	        
	              }
	            })
	            .setNegativeButton("취소",
	              new DialogInterface.OnClickListener()
	              {
	                 public void onClick(DialogInterface dialog, int id) 
	                 		{
	                	 		truefalse("true");               	                     	                
	                		}
	                 });
	            AlertDialog alert = alertDialogBuilder.create();
	            alert.setTitle("출금요청");
	            alert.show();				
			break;			
		}     
	}
	
	/**
	 * Asks the server whether payout is allowed for this account. For each returned row with
	 * F_KISA_OUTREQ "1", it checks the entered amount against a limit and then calls nordersave;
	 * any other row shows outreq instead.
	 */
	private void order_search() {
		if (isOnline()==false) return;	 
 		
		String Res="";
	    try
	    {
	    	
	    	MyApp myApp = (MyApp)getApplicationContext();	
	    	StringBuilder jsonHtml = new StringBuilder();
		    // Host and page are chosen by v_ddos exactly as in amt_search, here for cashcheck with
		    // the f_seq parameter.
		    URL url = new URL(myApp.get_v_url()+"metro/cashcheck.php?f_seq="+myApp.get_my_seq());
				
		    if (myApp.get_v_ddos().equals("1"))
		    {
		    	url = new URL(myApp.get_v_url()+"metro/cashcheck.php?f_seq="+myApp.get_my_seq());
		    }
		    if (myApp.get_v_ddos().equals("2"))
		    {
		    	url = new URL(myApp.get_v_urlb()+"metro/cashcheck.asp?f_seq="+myApp.get_my_seq());
		    }	    	   
		    
		    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		        
		    if (conn != null) 
		    {
		        conn.setConnectTimeout(10000);
		        conn.setUseCaches(false);
		        if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) 
		        {
		            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		            for (;;) 
		            {
		                String line = br.readLine();
		                if (line == null) break;
		                 jsonHtml.append(line + "\n");
		            }
		            br.close();
		        }
		        conn.disconnect();
		    }
		    Res = jsonHtml.toString();
	    }
	    catch(Exception ex)
	    {
	       return;
	    }
	    	
		try {
			JSONArray json = new JSONArray(Res);			
			for(int i=0; i < json.length(); i++)
			{
				JSONObject row =  json.getJSONObject(i);				
				
				
				if (row.getString("F_KISA_OUTREQ").toString().equals("1")){
					// Refreshes c_bran_amt from this reply, so nordersave's branch check uses the
					// latest value.
					c_bran_amt = row.getString("f_bran_amt").toString();

					
   		        	EditText amt2 = (EditText)findViewById(R.id.amt2);
	                String samt2=amt2.getText().toString();
	                samt2=samt2.replace(",", "");

	                // An empty field counts as 0 here so the subtraction below works; nordersave
	                // rejects it later.
	                if (samt2.equals("")) {
	                	samt2="0";	 	
	                }

	                MyApp myapp = (MyApp) getApplicationContext();              
	                // With KISA_AMTYN "N", the cached balance minus the request must reach the
	                // row's F_KISA_LIMITAMT. Example: balance 50,000, request 30,000 and limit
	                // 10,000 leave 20,000, which passes.
	                if (myapp.get_m_KISA_AMTYN().equals("N"))
	                {
	                	double famt = Double.valueOf(myapp.get_m_kisa_amt().replace(",", ""));	
	                	double samt3 = Double.valueOf(samt2.replace(",", ""));
	   	                	               	 
	                	if (famt - samt3 < Double.valueOf(row.getString("F_KISA_LIMITAMT").toString())){
	   	                		compamtshortk();
	   	                		// Returns without reaching the final truefalse; the dialog's OK
	   	                		// re-enables the button.
	   	                		return;
	                	}
		                nordersave();	            				
	                }else{
	                	// Otherwise the branch amount must stay above 100,000: 200,000 minus
	                	// 99,999 leaves 100,001 and passes, while minus 100,000 leaves 100,000 and
	                	// fails.
	                	double famt = Double.valueOf(c_bran_amt.replace(",", ""));	
	                	double samt3 = Double.valueOf(samt2.replace(",", ""));
	   	                	
	   	                	if (famt - samt3 < 100001) {
	   	                		compamtshort();
	   	                		return;
	                	}
		                nordersave();	            			        			        	
	                }					
				}else{
					outreq();
				}					                
			}				
			
		} catch (JSONException e) {
		}	
		// Runs after all rows, including after nordersave has returned, so the button may be
		// active while a dialog opened by nordersave is still showing.
		truefalse("true");

	}	
	
	/**
	 * Shown when the row disallows payout; the message carries the branch phone number from MyApp,
	 * and OK re-enables the button.
	 */
	private void outreq() {
		MyApp myapp = (MyApp) getApplicationContext();            
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("출금요청 중지상태입니다 사무실로 문의하세요 "+myapp.get_m_bran_telno())
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");
          	}
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("출금요청 중지");
        alert.show();	
	}	
	
	/**
	 * Shortfall dialog for the row-limit check. Like each dialog below, it cannot be cancelled and
	 * its OK re-enables the request button.
	 */
	private void compamtshortk() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("기사 적립금이 부족합니다\n사무실로 문의하시기 바랍니다.")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("기사적립금부족");
        alert.show();			
	}
		
	/**
	 * Shown from order_search or nordersave when the branch amount would drop to 100,000 or less.
	 */
	private void compamtshort() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("소속회사 적립금이 부족합니다\n사무실로 문의하시기 바랍니다\n02-000-0000")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("회사적립금부족");
        alert.show();			
	}		

	/**
	 * Shown by nordersave when the amount is empty or exactly 0.
	 */
	private void compamtshort0() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("요청금액을 입력하세요")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("요청금액오류");
        alert.show();			
	}	
	
	/**
	 * Shown by nordersave when the cached balance minus the request falls below
	 * get_m_save_kisaamt.
	 */
	private void compamtshort1() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("한도초과되었습니다 캐쉬가 30,000원 이상 있어야됩니다")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");               
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("적립금부족");
        alert.show();			
	}	
	
	/**
	 * Shown for amounts of 1,000 or less; 1,001 is the smallest that passes.
	 */
	private void compamtshort2() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		alertDialogBuilder.setMessage("1000원 이하는 출금할 수 없습니다")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	truefalse("true");
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("출금금액제한");
        alert.show();			
	}		
	
	/**
	 * Checks the comma-free amount in a fixed order and stops at the first failure with its
	 * dialog: empty or 0, remaining balance under the saved minimum, 1,000 or less, then the
	 * branch amount when KISA_AMTYN is not "N". Passing all of them posts the request and shows
	 * save_ok.
	 */
	private void nordersave() {

		if (isOnline()==false) return;	 

		MyApp myApp = (MyApp)getApplicationContext();
		EditText amt2 = (EditText)findViewById(R.id.amt2);
        String samt2=amt2.getText().toString();
        samt2=samt2.replace(",", "");

        if (samt2.equals("")) {
        	compamtshort0();
        	return;
        }

        if (samt2.equals("0")) {
        	compamtshort0();
        	return;
        }

        //기사적립금
        double famt = Double.valueOf(myApp.get_m_kisa_amt().replace(",", ""));	
        double samt3 = Double.valueOf(samt2.replace(",", ""));	       	 
        
        // Example: a balance of 50,000 and a saved minimum of 30,000 allow at most 20,000; a
        // request of 20,001 leaves 19,999 and fails.
        if (famt - samt3 < Double.valueOf(myApp.get_m_save_kisaamt())){
				compamtshort1();
				return;
		}
        

        if (Double.valueOf(samt2.replace(",", ""))<1001){
    		compamtshort2();
    		return;
        }
        
        if (myApp.get_m_KISA_AMTYN().equals("N"))
        {                	
        }else{
        	//회사적립금
        	double cpamt = Double.valueOf(c_bran_amt.replace(",", ""));	
        	double csamt3 = Double.valueOf(samt2.replace(",", ""));
        	if (cpamt - csamt3 < 100001){
   	                		compamtshort();
   	                		return;
            }
        }
              
        if (samt2 == null || samt2.length() == 0) 
        {
	        EditText pamt = (EditText)findViewById(R.id.amt2);
	        Toast.makeText(this, "출금액을 입력하세요", Toast.LENGTH_SHORT).show();
	        pamt.requestFocus();
	        truefalse("true");
	        return;        
        }

        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Sends the account sequence and the comma-free amount as UTF-8 form fields.
        nameValuePairs.add(new BasicNameValuePair("s_seq", myApp.get_my_seq()));	
        nameValuePairs.add(new BasicNameValuePair("s_amt",samt2));			        													
        		
    	HttpClient httpclient = new DefaultHttpClient();            
        final HttpParams httpParameters = httpclient.getParams();
        // Connecting and each socket read wait at most 5 seconds.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
        HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                	
    	HttpPost httppost = new HttpPost(myApp.get_v_url()+"metro/cashout.php");
                   
    	if (myApp.get_v_ddos().equals("1"))
    	{
    		httppost = new HttpPost(myApp.get_v_url()+"metro/cashout.php");
    	}
    	if (myApp.get_v_ddos().equals("2"))
    	{
    		httppost = new HttpPost(myApp.get_v_urlb()+"metro/cashout.asp");
    	}
    	// Checked last, so for this bonsacd the fixed endpoint replaces whichever URL v_ddos
    	// chose.
    	if (myApp.get_m_bonsacd().equals("93651"))
    	{
    		httppost = new HttpPost("https://cashout.example/admin/metro/cactransmitsch.asp");
    	}
    			
    	try 
    	{
    		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
    	    ResponseHandler responseHandler = new BasicResponseHandler();
    	    // BasicResponseHandler returns the body for 2xx replies and throws
    	    // HttpResponseException, a ClientProtocolException, for others. The body is not
    	    // examined, so any successful status leads to save_ok.
    	    String response = (String) httpclient.execute(httppost, responseHandler);
    	    save_ok();
    	} catch (ClientProtocolException e)
        {
          	Toast.makeText(getApplicationContext(), "출금요청에러", Toast.LENGTH_SHORT).show();
        	truefalse("true");
        } catch (IOException e)
        {
        	Toast.makeText(getApplicationContext(), "출금요청에러", Toast.LENGTH_SHORT).show();
        	truefalse("true");
        }
	}  
	
	/**
	 * OK reloads the balances through amt_search before re-enabling the button, so the screen
	 * shows the server's current amount.
	 */
	public void save_ok()
	{
	     AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Cashinfo.this);
		 alertDialogBuilder.setMessage("출금요청이 처리되었습니다")
        .setCancelable(false)
        .setPositiveButton("확인",
        new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) 
            {
            	 	amt_search();
            	 	truefalse("true");
               
            }
         });
        AlertDialog alert = alertDialogBuilder.create();
        alert.setTitle("출금요청처리");
        alert.show();
	}	
		
	/**
	 * Only the exact string "false" disables btnout; any other value enables it.
	 */
	public void truefalse(String gbn)
	{
		Button cmdloading=(Button)findViewById(R.id.btnout);

		if (gbn.equals("false"))
		{
			cmdloading.setEnabled(false);
		}
		else
		{
			cmdloading.setEnabled(true);
		}
		
	}		 
	
	@Override
	public void onDestroy(){
		  strAmount = null;
		  c_bran_amt = null;
		  View rootView = getWindow().getDecorView();
		  // The whole view tree is passed to RecursiveUtils while the window still exists, before
		  // super.onDestroy.
		  RecursiveUtils.recursiveRecycle(rootView);
		  super.onDestroy();
		 }
	
	/**
	 * Returns false without asking the system when MyActivity.v_rsrp is below -130. Otherwise it
	 * returns true if Wi-Fi, checked first, or mobile data is connected or connecting.
	 */
	private static boolean isOnline() {
		if (MyActivity.v_rsrp < -130){
			return false;
		}else{
			try {
				ConnectivityManager cm = (ConnectivityManager)AActivity.getSystemService(Context.CONNECTIVITY_SERVICE);	  	      		 
				NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();				 
				if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
					return true;
				}			 
				NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); 			 
				if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) { 
					return true;
				}				         	
				return false;
			}				

			catch (NullPointerException e) {
				// getNetworkInfo returns null for a network type the device lacks, and AActivity
				// may not be set yet; either resulting NullPointerException counts as offline.
				return false;
			}	
		}	
	}	 
}
