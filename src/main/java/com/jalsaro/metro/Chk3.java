/*
 * Displays a single fixed remote page inside a WebView and closes when its cancel button is
 * pressed. The order in onCreate matters: setLayout fills mWebView, which mapopen then uses to
 * load the page, so reversing them would dereference null.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

public class Chk3 extends Activity implements View.OnClickListener {
	/**
	 * Static link to the newest instance, written in onCreate and not cleared in this class.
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
		setContentView(R.layout.chk2);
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
		mWebView.loadUrl("https://checkpage.example/admin/cust/chk3.asp");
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
