/*
 * Drives the signature screen against a MetroServer started for each test, with the app signed in
 * as driver 1. Each test opens SignActivity for an order, may draw one stroke on the pad through
 * dispatched touch events, and presses OK. It then checks the screen, the app's state values and
 * the order row in the server store, using await to let pending main-looper work finish before
 * those checks.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.function.BooleanSupplier;

import metroserver.MetroServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {
	MetroServer server;
	MyApp app;

	@Before
	public void setUp() throws Exception {
		server = MetroServer.start();
		app = (MyApp) RuntimeEnvironment.getApplication();
		app.set_my_seq("1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens SignActivity as OrdDetail does for the completion of order seq. */
	private SignActivity open(String seq) {
		app.set_v_seq(seq);
		Intent intent = new Intent(app, SignActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return Robolectric.buildActivity(SignActivity.class, intent).setup().visible().get();
	}

	private static void sign(SignActivity a) {
		// The drawing view is the pad frame's first child, so the touches go straight to it rather
		// than through the frame.
		View pad = ((FrameLayout) a.findViewById(R.id.signpad)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// One stroke: down at (10,10), through (60,40), up at (90,20), all stamped with the same
		// time.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 20, 0));
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 100 ms, about ten seconds. On timeout it returns silently, and the
		// asserts that follow report the failure.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void signatureCompletesTheOrder() throws Exception {
		SignActivity a = open("104");
		sign(a);
		a.findViewById(R.id.cmdsignok).performClick();
		await(a::isFinishing);

		assertTrue(a.isFinishing());
		assertEquals("1", app.get_v_pressgbn());
		assertEquals("1", app.get_v_gbn());
		assertEquals("Y", app.get_vorder_gbn());
		assertEquals("completed", server.store.row("orders", "f_seq", "104").get("state"));
		assertFalse(server.store.row("orders", "f_seq", "104").get("sign").isEmpty());
	}

	@Test
	public void emptySignatureAndAnotherDriversOrderAreRefused() throws Exception {
		SignActivity a = open("104");
		// No stroke was drawn, so the click is refused with a toast, the screen stays open and the
		// order stays picked.
		a.findViewById(R.id.cmdsignok).performClick();
		assertEquals("서명을 해주세요", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertEquals("picked", server.store.row("orders", "f_seq", "104").get("state"));

		// Order 106 is another driver's, so the save is refused and the screen stays open.
		a = open("106");
		sign(a);
		a.findViewById(R.id.cmdsignok).performClick();
		await(() -> "서명 저장에 실패했습니다".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("서명 저장에 실패했습니다", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
