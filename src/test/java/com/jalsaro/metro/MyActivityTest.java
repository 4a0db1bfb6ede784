/*
 * Robolectric tests of the main screen, MyActivity, each run against a MetroServer that is started
 * before the test and stopped after it. Every test starts with fine location granted and
 * MyActivity.v_service cleared, so the start of ServiceClass can be watched afresh. loggedIn
 * stores a driver number in the "PreSetid" preferences before it builds the activity, which skips
 * the first-run screens, and rows gathers the order list's text for assertion messages. The tests
 * follow the first-run path through Memberchk and Idlogin, a number the server does not know, the
 * saved distance and fare filters, taps on orders, and the broadcast that either closes or
 * refreshes the screen.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import metroserver.MetroServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

	MetroServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		// A new server for each test means seeded rows changed by one test do not carry into the
		// next; tearDown stops it.
		server = MetroServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// This flag is static, so it is reset here; the first-start test depends on it to see
		// ServiceClass started exactly once.
		MyActivity.v_service = false;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The main screen logged in with the seed driver's number saved by Idlogin. */
	static ActivityController<MyActivity> loggedIn(String id) {
		// commit() writes synchronously, so the number is saved before setup() runs the activity's
		// create, start and resume and reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("PreSetid", 0).edit().putString("KEY_ID", id).commit();
		return Robolectric.buildActivity(MyActivity.class).setup();
	}

	/**
	 * Each child is cast to TextView and its text is added as one line; the result serves as the
	 * failure message when a row count is wrong.
	 */
	static String rows(MyActivity a) {
		ViewGroup list = a.findViewById(R.id.orderlist);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			sb.append(((TextView) list.getChildAt(i)).getText()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void firstStartGoesThroughTermsAndIdloginToTheOrders() {
		// No number is saved yet, so building the main screen leads on to Memberchk.
		ActivityController<MyActivity> c = Robolectric.buildActivity(MyActivity.class).setup();
		// getNextStartedActivity takes the oldest intent not yet read, so each call moves one step
		// along the flow.
		Intent terms = shadowOf(app).getNextStartedActivity();
		assertEquals(Memberchk.class.getName(), terms.getComponent().getClassName());
		Memberchk m = Robolectric.buildActivity(Memberchk.class, terms).setup().get();
		m.findViewById(R.id.cmdorder).performClick();
		Intent login = shadowOf(app).getNextStartedActivity();
		assertEquals(Idlogin.class.getName(), login.getComponent().getClassName());
		Idlogin id = Robolectric.buildActivity(Idlogin.class, login).setup().get();
		id.findViewById(R.id.cmdlogin).performClick();
		// With the number field empty, Idlogin refuses and stays open.
		assertFalse("empty number refused", id.isFinishing());
		((EditText) id.findViewById(R.id.txtid)).setText("010-1234-5678");
		id.findViewById(R.id.cmdlogin).performClick();
		assertTrue(id.isFinishing());

		// Pausing and resuming makes the main screen read the saved number again and load the
		// driver and the orders.
		c.pause().resume();
		MyApp s = (MyApp) app;
		assertEquals("01012345678", MyActivity.text_KEY_ID);
		// The server answers this number with driver seq "1".
		assertEquals("1", s.get_my_seq());
		assertTrue(((TextView) c.get().findViewById(R.id.txtname)).getText().toString().contains("김기사"));
		String list = rows(c.get());
		// 101 and 102 waiting; 103 dispatched, 104 and 107 picked up, 105 completed today; not 106 (driver 2's)
		assertEquals(list, 6, ((ViewGroup) c.get().findViewById(R.id.orderlist)).getChildCount());
		// The main screen's first real load starts ServiceClass.
		Intent svc = shadowOf(app).getNextStartedService();
		assertEquals(ServiceClass.class.getName(), svc.getComponent().getClassName());
		// A second main screen keeps the same seq, and because the service has already been
		// started, no further start is queued.
		Robolectric.buildActivity(MyActivity.class).setup();
		assertEquals("1", s.get_my_seq());
		assertNull("ServiceClass is started once", shadowOf(app).getNextStartedService());
	}

	@Test
	public void unknownNumberIsRefusedAndIdloginOpensAgain() {
		loggedIn("01000000000");
		// An unknown number gets an alert that quotes it, and no seq is set.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("01000000000"));
		assertEquals("", ((MyApp) app).get_my_seq());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's handler runs through the main looper, so Idlogin is only started after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Idlogin.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedDistanceAndFareSettingsHideWaitingOrders() {
		// The distance limit and the fare floor are stored as text, the fare with a thousands
		// separator; both waiting orders fail one filter or the other.
		app.getSharedPreferences("PreSet4", 0).edit().putString(MyActivity.KEY_distance, "300").commit();
		app.getSharedPreferences("PreSet5", 0).edit().putString(MyActivity.KEY_fare, "6,000").commit();
		MyActivity a = loggedIn("01012345678").get();
		// 101 is 5,000 won, 102 is 2 km away: only the driver's own four remain
		String list = rows(a);
		assertEquals(list, 4, ((ViewGroup) a.findViewById(R.id.orderlist)).getChildCount());
	}

	@Test
	public void ordersOpenOrdYnOrOrdDetail() {
		MyActivity a = loggedIn("01012345678").get();
		MyApp s = (MyApp) app;
		ViewGroup list = a.findViewById(R.id.orderlist);
		// Row 0 is waiting order 101, so a tap opens the offer screen and sets v_seq.
		list.getChildAt(0).performClick();
		assertEquals(OrdYn.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("101", s.get_v_seq());
		// Opening one offer adds one to the two counters taken together, whichever of them it
		// lands in.
		assertEquals("k/j counter", 1, Integer.parseInt(s.get_m_order_kcnt()) + Integer.parseInt(s.get_m_order_jcnt()));
		// Row 2 is order 103, already dispatched to this driver, so it opens OrdDetail with v_gbn
		// "2".
		list.getChildAt(2).performClick();
		assertEquals(OrdDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("103", s.get_v_seq());
		assertEquals("2", s.get_v_gbn());
	}

	@Test
	public void setBroadcastClosesTheScreenOtherwiseRefreshes() {
		ActivityController<MyActivity> c = loggedIn("01012345678");
		// The broadcast's action is "MyActivity", and delivery is queued on the main looper, so
		// idling is needed before checking; while ENDGBN is empty the screen only refreshes.
		app.sendBroadcast(new Intent("MyActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(c.get().isFinishing());
		// ENDGBN set to "set" turns the next broadcast into a close, and the screen clears it back
		// to empty afterwards.
		MyActivity.ENDGBN = "set";
		app.sendBroadcast(new Intent("MyActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(c.get().isFinishing());
		assertEquals("", MyActivity.ENDGBN);
	}
}
