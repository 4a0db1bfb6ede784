package com.jalsaro.metro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the title and text OrdDetail/OrdDetailinfo put in OrdDetailinfo.s_title and s_content,
 * with a close button. They are read on every resume, as SINGLE_TOP brings this screen back.
 */
public class Detailinfo extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailinfo);

		Button btnclose = (Button) findViewById(R.id.mcmdcancel);
		btnclose.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// OrdDetailinfo.onDestroy nulls both, so null shows empty.
		((TextView) findViewById(R.id.detailtitle)).setText(OrdDetailinfo.s_title == null ? "" : OrdDetailinfo.s_title);
		((TextView) findViewById(R.id.detailcontent)).setText(OrdDetailinfo.s_content == null ? "" : OrdDetailinfo.s_content);
	}

	public void onClick(View v) {
		// Only the close button is registered here; any other id does nothing.
		switch (v.getId()) {
		case R.id.mcmdcancel:		//종료버튼
			finish();
			break;
		}
	}
}
