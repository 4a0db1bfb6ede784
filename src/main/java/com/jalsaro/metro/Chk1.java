/*
 * Shows one fixed remote page in a WebView, with a single button that closes the screen. onCreate
 * must call setLayout before mapopen, because mapopen calls loadUrl on mWebView, which stays null
 * until setLayout looks it up.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

public class Chk1 extends Activity implements View.OnClickListener {
	/**
	 * Static reference to the most recently created instance, assigned in onCreate and not cleared
	 * here.
	 */
	public static Context mContext;	
	private static String v_addr_code;
	private static String v_postno;
	private static String v_bupjungupdong;
	private WebView mWebView; // 웹뷰 선언
	ArrayList<String> arraylist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {			
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chk);
		mContext = this;	

		Button  btnrow1 = (Button)findViewById(R.id.mcmdcancel);      
		btnrow1.setOnClickListener(this);
			
		this.setLayout();
	    this.mapopen();
	}
    
	private void setLayout() {
		mWebView = (WebView) findViewById(R.id.webview); 
	}

	private void mapopen(){		
		mWebView.loadUrl("https://checkpage.example/admin/cust/chk1.asp");
	}
	
	public void onClick(View v) 
	{
		switch (v.getId()) {    
		case R.id.mcmdcancel:		//종료버튼 
			finish();		
			break;
		}     
	}		
}
