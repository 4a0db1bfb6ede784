/*
 * Lets the user choose a distance label from a fixed spinner list and saves it both in the
 * in-memory MyApp value and in the "PreSet4" preferences file. onCreate fills the spinner and
 * preselects the entry equal to MyApp's current value. The save button opens a confirm dialog
 * whose positive answer runs nordersave, which writes both stores and closes the screen; the
 * button stays disabled while the dialog is up.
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

public class Mydistance extends Activity  implements View.OnClickListener {

	 ArrayList<String> arraylist;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		 if (android.os.Build.VERSION.SDK_INT > 10) 
			 StrictMode.enableDefaults();
		 

		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.mydistance);
		 // The cast only works when the app's Application class is MyApp; otherwise it throws
		 // ClassCastException.
		 MyApp mMyApp = (MyApp)getApplicationContext();
		
			((Button)findViewById(R.id.cmdexit)).setOnClickListener(this);
			((Button)findViewById(R.id.btnout)).setOnClickListener(this);
			

			// Positions matter: the setSelection chain below hard-codes each label's index, so
			// adding or reordering an entry means updating the matching index there.
			arraylist = new ArrayList<String>();
			arraylist.add("전체");
			arraylist.add("300");
			arraylist.add("500");
			arraylist.add("1km");
			arraylist.add("2km");
			arraylist.add("3km");
			arraylist.add("4km");
			arraylist.add("5km");
			arraylist.add("6km");
			arraylist.add("7km");
			arraylist.add("8km");
			arraylist.add("9km");
			arraylist.add("10km");
			arraylist.add("11km");
			arraylist.add("12km");
			arraylist.add("13km");
			arraylist.add("15km");
			arraylist.add("20km");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, arraylist);
			
			Spinner Spinner = (Spinner) findViewById(R.id.distanceset);
			Spinner.setPrompt("거리설정");
			Spinner.setAdapter(adapter);
			// Defaults to the first entry, so a stored value matching no label leaves it there;
			// each test compares the whole text, e.g. "1km" selects index 3.
			Spinner.setSelection(0);
			if (mMyApp.get_m_KEY_distance().equals("전체")) {
				Spinner.setSelection(0);
			}
			if (mMyApp.get_m_KEY_distance().equals("300")) {
				Spinner.setSelection(1);
			}
			if (mMyApp.get_m_KEY_distance().equals("500")) {
				Spinner.setSelection(2);
			}
			if (mMyApp.get_m_KEY_distance().equals("1km")) {
				Spinner.setSelection(3);
			}
			if (mMyApp.get_m_KEY_distance().equals("2km")) {
				Spinner.setSelection(4);
			}
			if (mMyApp.get_m_KEY_distance().equals("3km")) {
				Spinner.setSelection(5);
			}
			if (mMyApp.get_m_KEY_distance().equals("4km")) {
				Spinner.setSelection(6);
			}
			if (mMyApp.get_m_KEY_distance().equals("5km")) {
				Spinner.setSelection(7);
			}
			if (mMyApp.get_m_KEY_distance().equals("6km")) {
				Spinner.setSelection(8);
			}
			if (mMyApp.get_m_KEY_distance().equals("7km")) {
				Spinner.setSelection(9);
			}
			if (mMyApp.get_m_KEY_distance().equals("8km")) {
				Spinner.setSelection(10);
			}
			if (mMyApp.get_m_KEY_distance().equals("9km")) {
				Spinner.setSelection(11);
			}
			if (mMyApp.get_m_KEY_distance().equals("10km")) {
				Spinner.setSelection(12);
			}if (mMyApp.get_m_KEY_distance().equals("11km")) {
				Spinner.setSelection(13);
			}
			if (mMyApp.get_m_KEY_distance().equals("12km")) {
				Spinner.setSelection(14);
			}
			if (mMyApp.get_m_KEY_distance().equals("13km")) {
				Spinner.setSelection(15);
			}
			if (mMyApp.get_m_KEY_distance().equals("15km")) {
				Spinner.setSelection(16);
			}
			if (mMyApp.get_m_KEY_distance().equals("20km")) {
				Spinner.setSelection(17);
			}
		}
		
	@Override
	public void onClick(View view) {
		// Built on every click, though only the btnout branch uses it.
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		switch (view.getId()) {
        	case R.id.cmdexit:
        		finish();
        		break;
		case R.id.btnout:
			// Disabling first stops repeated taps from stacking dialogs; the dialog is
			// non-cancelable, so it closes only through its two buttons, and both re-enable the
			// button.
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
		ad2.setTitle("거리 설정");
		ad2.show();
	break;
	default:
		break;
	}
}
	/**
	 * Saves the label text itself, e.g. "2km", not its position, so onCreate can match it back
	 * with equals; onCreate reads the MyApp copy, while commit writes the file synchronously
	 * before the toast and finish.
	 */
	public void nordersave() {
		Spinner Spinner = (Spinner) findViewById(R.id.distanceset);
		String label = Spinner.getSelectedItem().toString();
		MyApp mMyApp = (MyApp)getApplicationContext();
		mMyApp.set_m_KEY_distance(label);   	
    
		SharedPreferences pref = getSharedPreferences("PreSet4", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(MyActivity.KEY_distance, label);	
		editor.commit();
		Toast.makeText(getApplicationContext(), "설정되었습니다", Toast.LENGTH_SHORT).show();
		finish();
	}
	/**
	 * Only the exact string "false" disables the button; any other value enables it.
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
		// Recycles the whole view tree while the decor view is still attached, before the
		// superclass teardown.
		RecursiveUtils.recursiveRecycle(getWindow().getDecorView());

		super.onDestroy();
 }	
}
