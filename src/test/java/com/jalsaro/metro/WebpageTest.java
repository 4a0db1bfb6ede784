/*
 * Opens the Webkong1 page for kong seq 202 as driver 1 and checks the address it loads. It then
 * presses cancel and takes the screen through destroy, and checks that the WebView was destroyed
 * and removed from its parent.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The web page screens close cleanly: the WebView is destroyed before RecursiveUtils walks the tree. */
@RunWith(RobolectricTestRunner.class)
public class WebpageTest {

	@Test
	public void closeDestroysThePageAndRecyclesItsViews() {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		app.set_my_seq("1");
		app.set_kong_seq("202");
		ActivityController<Webkong1> page = Robolectric.buildActivity(Webkong1.class).setup();
		WebView web = page.get().findViewById(R.id.webview);
		assertEquals("http://primary-server.example/mobile/kong.php?f_seq=202&my_seq=1", shadowOf(web).getLastLoadedUrl());
		page.get().findViewById(R.id.mcmdcancel).performClick();
		assertTrue(page.get().isFinishing());
		// Finishing alone does not run onDestroy under Robolectric, so the lifecycle is driven to
		// destroy here.
		page.pause().stop().destroy();
		assertTrue(shadowOf(web).wasDestroyCalled());
		assertNull(web.getParent());
	}
}
