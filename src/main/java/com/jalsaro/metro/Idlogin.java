/*
 * Lets the driver enter or change the phone number used as the login ID. The field opens with the
 * saved value, the login button saves it, and the exit button closes the screen without saving.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * ID registration: the driver's phone number is saved where MyActivity reads it (file "PreSetid",
 * key "KEY_ID"); MyActivity logs in with it when it shows again.
 */
public class Idlogin extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idlogin);

		((EditText)findViewById(R.id.txtid)).setText(getSharedPreferences("PreSetid", MODE_PRIVATE).getString("KEY_ID", ""));
		((Button)findViewById(R.id.cmdlogin)).setOnClickListener(this);
		((Button)findViewById(R.id.cmdexit)).setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cmdlogin:
			// Only digits are kept, so "010-1234-5678" is saved as "01012345678"; input without
			// any digit ends up as "" and is refused with a toast.
			String id = ((EditText)findViewById(R.id.txtid)).getText().toString().replaceAll("[^0-9]", "");
			if (id.equals("")) {
				Toast.makeText(this, "전화번호를 입력하세요.", Toast.LENGTH_SHORT).show();
				break;
			}
			SharedPreferences prefs = getSharedPreferences("PreSetid", MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("KEY_ID", id);
			// commit writes synchronously, so the number is already stored when finish closes the
			// screen and MyActivity shows again.
			edit.commit();
			finish();
			break;
		case R.id.cmdexit:
			finish();
			break;
		default:
			break;
		}
	}
}
