/*
 * Runs the app once end to end against a started MetroServer and shows the result. It grants the
 * runtime permissions, opens the main screen, follows the terms screen and then the login screen
 * it starts, and returns to the main screen. It prints the main screen's name, amount, count and
 * order rows and the service it started, then draws the window into a PNG. The server is stopped
 * in the finally block whatever fails.
 */
package com.jalsaro.metro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import metroserver.MetroServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test; run on demand with -Dtest=StartApp): starts the server
 * replacement, starts the app as a driver would at first start (terms, the seed driver's phone
 * number typed in Idlogin, permissions granted), prints the main screen and saves it as
 * target/start-main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		MetroServer server = MetroServer.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_SMS,
					Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
			ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
			// MyActivity's setup starts the terms screen; its intent is taken here and built as
			// Memberchk.
			Intent terms = shadowOf(app).getNextStartedActivity();
			System.out.println("started: " + terms.getComponent().getShortClassName() + " (terms), agreed");
			// Pressing cmdorder on the terms screen starts the login screen, which is read next.
			Robolectric.buildActivity(Memberchk.class, terms).setup().get().findViewById(R.id.cmdorder).performClick();
			Intent login = shadowOf(app).getNextStartedActivity();
			Idlogin id = Robolectric.buildActivity(Idlogin.class, login).setup().get();
			((EditText) id.findViewById(R.id.txtid)).setText("01012345678");
			id.findViewById(R.id.cmdlogin).performClick();
			System.out.println("started: " + login.getComponent().getShortClassName() + ", typed 01012345678");
			// Pause and resume so the main screen runs its resume work again after the login.
			c.pause().resume();

			MyActivity a = c.get();
			System.out.println("=== main screen ===");
			for (int r : new int[] { R.id.txtname, R.id.txtamt, R.id.txtcnt }) {
				System.out.println(((TextView) a.findViewById(r)).getText());
			}
			System.out.println("--- orders ---");
			MyActivityTest.rows(a).lines().forEach(System.out::println);
			// Null when the app started no service, which is printed as none.
			Intent svc = shadowOf(app).getNextStartedService();
			System.out.println("service started: " + (svc == null ? "none" : svc.getComponent().getShortClassName()));

			View v = a.getWindow().getDecorView();
			// the rows were added after the last layout pass
			v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
			// Laid out at the window's own size so the bitmap matches it.
			v.layout(0, 0, v.getWidth(), v.getHeight());
			// The NATIVE graphics mode set on the class makes the draw below produce real pixels
			// in this ARGB_8888 bitmap.
			Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bmp));
			// The relative path resolves against the working directory, which under Maven is the
			// module root.
			try (FileOutputStream out = new FileOutputStream("target/start-main.png")) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: target/start-main.png");
		} finally {
			server.stop();
		}
	}
}
