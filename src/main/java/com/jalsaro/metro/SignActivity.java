/*
 * Collects a handwritten signature in SignView and, on 확인, posts it as a Base64 PNG on a
 * background task with the order key and my_seq while a spinner shows. Only a "Y" reply reaches
 * sign_saveend, which sets the shared app flags and closes. Any other reply, including none at
 * all, leaves the screen open with a failure toast so the signature can be sent again. The clear
 * button only resets the pad.
 */
package com.jalsaro.metro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The recipient signs on the screen; 확인 sends the signature with the completion of v_seq
 * (metro/signsave), which the server stores on the order and completes it as delvsave f_gbn=5.
 * Then the state is set as OrdDetail's direct completion sets it, and the screen closes.
 */
public class SignActivity extends Activity implements View.OnClickListener {
	private SignView signView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sign);

		signView = new SignView(this);
		((FrameLayout) findViewById(R.id.signpad)).addView(signView);

		((Button) findViewById(R.id.cmdsignclear)).setOnClickListener(this);
		((Button) findViewById(R.id.cmdsignok)).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cmdsignclear:
			signView.clear();
			break;
		case R.id.cmdsignok:
			// empty flips on a move or up event, so even a tap (down then up) counts as a
			// signature.
			if (signView.isEmpty()) {
				Toast.makeText(getApplicationContext(), "서명을 해주세요", Toast.LENGTH_SHORT).show();
				break;
			}
			MyApp myApp = (MyApp) getApplicationContext();
			// The pad is rendered to PNG here on the UI thread before the task starts; only the
			// post runs in the background.
			new SignTask().execute(myApp.get_v_seq(), signView.toBase64());
			break;
		}
	}

	private class SignTask extends AsyncTask<String, Integer, String> {
		/**
		 * Built together with the task object, which happens on the UI thread, with the activity
		 * as its context.
		 */
		ProgressDialog asyncDialog = new ProgressDialog(SignActivity.this);
		@Override
		protected void onPreExecute() {
			asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			asyncDialog.setMessage("처리중입니다...");
			asyncDialog.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... param) {
			return sign_save(param[0], param[1]);
		}
		@Override
		protected void onPostExecute(String result) {
			asyncDialog.dismiss();
			// sign_save returns "" rather than null on any failure, so this cannot throw; "" and
			// "N" both end in the failure toast.
			if (result.equals("Y")) {
				sign_saveend();
			} else {
				Toast.makeText(getApplicationContext(), "서명 저장에 실패했습니다", Toast.LENGTH_LONG).show();
			}
		}
	}

	/** Posts the signature; returns the server's reply ("Y" saved and completed, "N" refused), "" when it was not reached. */
	private String sign_save(String strorderkey, String strsign) {
		MyApp myApp = (MyApp) getApplicationContext();
		StringBuilder sb = new StringBuilder();
		try {
			URL myUrl = new URL(myApp.get_v_url() + "metro/signsave.php");
			// v_ddos "2" switches to the backup server and its .asp page, as Webpage.pageopen does
			// for the web screens.
			if (myApp.get_v_ddos().equals("2")) {
				myUrl = new URL(myApp.get_v_urlb() + "metro/signsave.asp");
			}
			// Every value is URL-encoded because the Base64 signature holds '+', '/' and '=',
			// which a form body would otherwise misread.
			String body = "f_seq=" + URLEncoder.encode(strorderkey, "UTF-8") + "&my_seq=" + URLEncoder.encode(myApp.get_my_seq(), "UTF-8")
					+ "&sign=" + URLEncoder.encode(strsign, "UTF-8");
			HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// Any status other than 200 leaves sb empty, so the result is "".
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				for (;;) {
					String line = br.readLine();
					if (line == null)
						break;
					sb.append(line);
				}
				br.close();
			}
			conn.disconnect();
		} catch (Exception e) {
		}
		// Lines are joined without separators and the whole is trimmed, so a reply of "Y\n" still
		// equals "Y".
		return sb.toString().trim();
	}

	// as OrdDetail.order_saveendend after the direct completion
	private void sign_saveend() {
		MyApp mMyApp = (MyApp) getApplicationContext();
		// An empty count becomes "0"; a count that is not empty is left as it is.
		if (MyActivity.v_F_KISA_CNT.equals("")) {MyActivity.v_F_KISA_CNT = "0";}
		mMyApp.set_v_pressgbn("1");
		mMyApp.set_v_gbn("1");
		mMyApp.set_vorder_gbn("Y");
		finish();
	}

	/** The pad: draws the finger's strokes in black on white. */
	static class SignView extends View {
		/**
		 * Holds every stroke since the last clear; clear is the only way to remove them.
		 */
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private boolean empty = true;

		SignView(Context context) {
			super(context);
			// The white background is drawn into the bitmap by toBase64 as well, so the PNG is
			// black on white rather than transparent.
			setBackgroundColor(Color.WHITE);
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6f);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each down starts a new subpath at the touch point, so separate strokes are not
				// joined by a line.
				path.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				path.lineTo(event.getX(), event.getY());
				empty = false;
				break;
			}
			invalidate();
			// Returning true claims the gesture, so the move and up events of the same touch keep
			// arriving here.
			return true;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawPath(path, paint);
		}

		boolean isEmpty() {
			return empty;
		}

		void clear() {
			path.reset();
			empty = true;
			invalidate();
		}

		String toBase64() {
			// Width and height are floored at 1 because createBitmap throws on 0, as for a pad
			// that has not been laid out yet.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
			draw(new Canvas(bitmap));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			// The PNG bytes are already in out, so the bitmap can be freed before encoding.
			bitmap.recycle();
			// NO_WRAP keeps the Base64 on one line, without the line breaks the default flags
			// insert.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		}
	}
}
