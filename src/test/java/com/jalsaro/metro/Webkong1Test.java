package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import metroserver.MetroServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Webkong1Test {

	@Test
	public void loadsTheNoticeTappedInMykongi() throws Exception {
		MetroServer server = MetroServer.start();
		try {
			MyApp app = (MyApp) RuntimeEnvironment.getApplication();
			app.set_my_seq("1");
			MyActivity.text_KEY_ID = "01012345678";
			Mykongi list = Robolectric.buildActivity(Mykongi.class).setup().get();
			TableLayout table = list.findViewById(R.id.TableLayout1);
			await(() -> table.getChildCount() > 0);
			// the last week's notices
			((Button) list.findViewById(R.id.txtdte1)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 7 * 86400000L)));
			list.findViewById(R.id.mcdmsearch).performClick();
			await(() -> table.getChildCount() > 2);
			TableRow row = (TableRow) table.getChildAt(1);
			String seq = ((TextView) row.getChildAt(3)).getText().toString();
			assertFalse(seq.isEmpty());
			row.performClick();
			Intent started = shadowOf(list).getNextStartedActivity();
			assertEquals(Webkong1.class.getName(), started.getComponent().getClassName());

			ActivityController<Webkong1> page = Robolectric.buildActivity(Webkong1.class, started).setup();
			WebView web = page.get().findViewById(R.id.webview);
			assertEquals("http://primary-server.example/mobile/kong.php?f_seq=" + seq + "&my_seq=1",
					shadowOf(web).getLastLoadedUrl());
			// close: the page's WebView is destroyed before RecursiveUtils walks the tree
			page.get().findViewById(R.id.mcmdcancel).performClick();
			assertTrue(page.get().isFinishing());
			page.pause().stop().destroy();
		} finally {
			server.stop();
		}
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
