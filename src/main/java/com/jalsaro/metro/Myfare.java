/*
 * Lets the user choose a fare label from a fixed spinner list and saves it both in the in-memory
 * MyApp value and under MyActivity.KEY_fare in the "PreSet5" preferences file. onCreate preselects
 * the entry equal to MyApp's current fare. The save button disables itself and asks for
 * confirmation; on the positive answer it runs nordersave, which writes both stores and closes the
 * screen.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class Myfare extends Activity  implements View.OnClickListener {

	 ArrayList<String> arraylist;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 if (android.os.Build.VERSION.SDK_INT > 10) 
			 StrictMode.enableDefaults();
		 

		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.myfare);
		 MyApp mMyApp = (MyApp)getApplicationContext();
		
			((Button)findViewById(R.id.cmdexit)).setOnClickListener(this);
			((Button)findViewById(R.id.btnout)).setOnClickListener(this);
			

			// Labels keep their thousands commas and the saved value is this exact text, so
			// "1,000" must match character for character in the chain below; positions are
			// hard-coded there too.
			arraylist = new ArrayList<String>();
			arraylist.add("전체");
			arraylist.add("1,000");
			arraylist.add("2,000");
			arraylist.add("3,000");
			arraylist.add("4,000");
			arraylist.add("5,000");
			arraylist.add("6,000");
			arraylist.add("7,000");
			arraylist.add("8,000");
			arraylist.add("9,000");
			arraylist.add("10,000");
			arraylist.add("11,000");
			arraylist.add("12,000");
			arraylist.add("20,000");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
			
			Spinner Spinner = (Spinner) findViewById(R.id.fareset);
			Spinner.setPrompt("거리설정");
			Spinner.setAdapter(adapter);
			// No explicit default precedes the chain; a spinner with a fresh adapter already shows
			// the first entry, so an unmatched value lands there, while e.g. "5,000" selects index
			// 5.
			if (mMyApp.get_m_KEY_fare().equals("전체")) {
				Spinner.setSelection(0);
			}
			if (mMyApp.get_m_KEY_fare().equals("1,000")) {
				Spinner.setSelection(1);
			}
			if (mMyApp.get_m_KEY_fare().equals("2,000")) {
				Spinner.setSelection(2);
			}
			if (mMyApp.get_m_KEY_fare().equals("3,000")) {
				Spinner.setSelection(3);
			}
			if (mMyApp.get_m_KEY_fare().equals("4,000")) {
				Spinner.setSelection(4);
			}
			if (mMyApp.get_m_KEY_fare().equals("5,000")) {
				Spinner.setSelection(5);
			}
			if (mMyApp.get_m_KEY_fare().equals("6,000")) {
				Spinner.setSelection(6);
			}
			if (mMyApp.get_m_KEY_fare().equals("7,000")) {
				Spinner.setSelection(7);
			}
			if (mMyApp.get_m_KEY_fare().equals("8,000")) {
				Spinner.setSelection(8);
			}
			if (mMyApp.get_m_KEY_fare().equals("9,000")) {
				Spinner.setSelection(9);
			}
			if (mMyApp.get_m_KEY_fare().equals("10,000")) {
				Spinner.setSelection(10);
			}
			if (mMyApp.get_m_KEY_fare().equals("11,000")) {
				Spinner.setSelection(11);
			}
			if (mMyApp.get_m_KEY_fare().equals("12,000")) {
				Spinner.setSelection(12);
			}
			if (mMyApp.get_m_KEY_fare().equals("20,000")) {
				Spinner.setSelection(13);
			}
	}
		
	@Override
	public void onClick(View view) {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		switch (view.getId()) {
        	case R.id.cmdexit:
        		finish();
        		break;
		case R.id.btnout:
			// Disabled before the non-cancelable dialog opens; each of its two buttons turns it
			// back on, so it cannot stay off.
			truefalse("false");
			ab.setMessage("설정하시겠습니까?")
			.setCancelable(false)
			.setPositiveButton("예",
			new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int id) {
				nordersave();
				truefalse("true");
		}
		}).setNegativeButton("취소",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int id) {
			truefalse("true");
			}
		});
		AlertDialog ad2 = ab.create();
		ad2.setTitle("요금 설정");
		ad2.show();
	break;
	default:
		break;
	}
}
	/**
	 * Stores the selected text, not its index; commit writes synchronously before the toast, and
	 * finish runs here, so the positive handler's re-enable acts on a finishing screen.
	 */
	public void nordersave() {
		Spinner Spinner = (Spinner) findViewById(R.id.fareset);
		String label = Spinner.getSelectedItem().toString();
		MyApp mMyApp = (MyApp)getApplicationContext();
		mMyApp.set_m_KEY_fare(label);
	   
		SharedPreferences pref = getSharedPreferences("PreSet5", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(MyActivity.KEY_fare, label);	
		editor.commit();
		Toast.makeText(this, "설정되었습니다", Toast.LENGTH_SHORT).show();
		finish();
	}
	/**
	 * Only the exact string "false" disables; any other value enables.
	 */
	public void truefalse(String gbn) {
	Button b1;
	b1 = (Button)findViewById(R.id.btnout);
	if ( gbn.equals("false") ) {
		b1.setEnabled(false);
	} else {
		b1.setEnabled(true);
		}
	}
	@Override	
	public void onDestroy(){
		// Frees the view tree's resources before the superclass teardown.
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());

		super.onDestroy();
 }	
}
