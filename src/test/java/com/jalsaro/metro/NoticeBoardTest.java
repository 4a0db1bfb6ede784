/*
 * Robolectric tests of notices, ServiceClass, branch subscriptions in Callset and the branch order
 * board in Orderinq, each against a fresh MetroServer with the main screen logged in as driver seq
 * "1". setUp clears the static flags and sets AsyncTasks to run in the calling thread before the
 * main screen is built, so its loads and the service's finish in place, with their results waiting
 * on the main looper. drain, open and next pick activities out of the start queue and build them,
 * and admin reaches the Admin screen from the main screen. tick moves the paused main looper's
 * clock on, which drives the service's 7-second loop and the board's reloads.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import metroserver.MetroServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Notices, the background service, branch subscriptions and the order board. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {

	MetroServer server;
	Application app;
	MyActivity main;

	@Before
	public void setUp() throws Exception {
		server = MetroServer.start();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MyActivity.v_service = false;
		// Static and shared across tests; the tests set it to "Y" to stand for an open order,
		// which holds back the store-message notification and Backmsg's sound.
		MyActivity.OrdDetailYn = "";
		// AsyncTasks run in place; their results reach the main looper, which the test idles
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Building the main screen also queues the ServiceClass start that service() later takes.
		main = MyActivityTest.loggedIn("01012345678").get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The activities the app started since the last call. */
	List<Intent> drain() {
		List<Intent> l = new ArrayList<>();
		// Reading until null empties the queue, so later calls see only activities started after
		// this one.
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			l.add(i);
		}
		return l;
	}

	/** The started cls, opened as Android would open it. */
	<T extends Activity> T open(Class<T> cls, List<Intent> l) {
		// Only the first intent naming cls is built; the rest of the list is dropped, and a miss
		// fails with every intent that was started.
		for (Intent i : l) {
			if (cls.getName().equals(i.getComponent().getClassName())) {
				return Robolectric.buildActivity(cls, i).setup().get();
			}
		}
		throw new AssertionError(cls.getSimpleName() + " not started: " + l);
	}

	<T extends Activity> T next(Class<T> cls) {
		return open(cls, drain());
	}

	static String cell(TableLayout t, int row, int col) {
		// Row and column are child indexes, and the cell has to be a TextView inside a TableRow.
		return ((TextView) ((TableRow) t.getChildAt(row)).getChildAt(col)).getText().toString();
	}

	Admin admin() {
		main.findViewById(R.id.cmdadmin).performClick();
		return next(Admin.class);
	}

	// ---- Admin -> notices (Mykongi) -> a notice (Webkong1); Admin -> company notices (Compkg)
	@Test
	public void noticesListOpensTheTappedNoticeAndCompanyNotices() {
		Admin admin = admin();
		admin.findViewById(R.id.bt7).performClick();
		Mykongi k = next(Mykongi.class);
		TableLayout t = k.findViewById(R.id.TableLayout1);
		assertTrue("header and notices", t.getChildCount() > 1);
		// Row 0 is the header; column 3 of the first notice holds its seq, which the tap should
		// carry to Webkong1.
		String seq = cell(t, 1, 3);
		t.getChildAt(1).performClick();
		Webkong1 w = next(Webkong1.class);
		assertEquals(seq, ((MyApp) app).get_kong_seq());
		// A notice opened from the list leaves kong_gbn empty, unlike one the service pops up,
		// which sets it to "1".
		assertEquals("", ((MyApp) app).get_kong_gbn());
		assertTrue(shadowOf(w.mWebView).getLastLoadedUrl().contains("mobile/kong.php?f_seq=" + seq + "&my_seq=1"));

		admin.findViewById(R.id.cmdadminkongi).performClick();
		Compkg c = next(Compkg.class);
		assertTrue(shadowOf(c.mWebView).getLastLoadedUrl().endsWith("mobile/compkg.php?my_seq=1"));
	}

	/** Sets Mykongi's start or end date through its date dialog. */
	static void pick(Mykongi k, int button, int y, int m, int d) {
		// The click shows a DialogFragment tagged "Date Picker"; idling commits the fragment so
		// its dialog exists.
		k.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment f = (DialogFragment) k.getSupportFragmentManager().findFragmentByTag("Date Picker");
		DatePickerDialog dlg = (DatePickerDialog) f.getDialog();
		// DatePickerDialog takes a zero-based month, so 0 is January and 1 is February.
		dlg.updateDate(y, m, d);
		dlg.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noticeSearchRefusesMoreThan30Days() {
		admin().findViewById(R.id.bt7).performClick();
		Mykongi k = next(Mykongi.class);
		TableLayout t = k.findViewById(R.id.TableLayout1);
		int shown = t.getChildCount();
		// The first of one month to the first of the next spans 31 days, which is refused; ending
		// on the 31st instead spans 30 days and is accepted.
		pick(k, R.id.txtdte1, 2020, 0, 1);
		pick(k, R.id.txtdte2, 2020, 1, 1);
		assertEquals("2020-01-01", ((TextView) k.findViewById(R.id.txtdte1)).getText().toString());
		k.findViewById(R.id.mcdmsearch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30일 이하로 조회하세요", ShadowToast.getTextOfLatestToast());
		// A refused range leaves the table as it was, with no new request.
		assertEquals("no search", shown, t.getChildCount());
		pick(k, R.id.txtdte2, 2020, 0, 31);
		k.findViewById(R.id.mcdmsearch).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("no notices in January 2020: the header only", 1, t.getChildCount());
	}

	// ---- The service started by the main screen, its tick every 7 s
	ServiceClass service() {
		Intent svc = shadowOf(app).getNextStartedService();
		assertEquals(ServiceClass.class.getName(), svc.getComponent().getClassName());
		// The service is built from the intent the main screen started and given one start command
		// (flags 0, startId 1).
		return Robolectric.buildService(ServiceClass.class, svc).create().startCommand(0, 1).get();
	}

	void tick(long seconds) {
		// idleFor runs every task posted to the main looper that falls due within that time,
		// delayed ones included.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	Notification notice() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service posts its notice under id 1234; null here means nothing was posted.
		return shadowOf(nm).getNotification(1234);
	}

	@Test
	public void serviceTickUploadsLocationOpensNoticesAndUpdatesBalance() {
		service();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(37.5665);
		loc.setLongitude(126.978);
		// The simulated fix goes to every location listener that is registered, so the service's
		// next tick can upload it.
		shadowOf(lm).simulateLocation(loc);
		MyApp s = (MyApp) app;
		// the balance as the login gave it, cleared for the tick to fill again
		String amt = s.get_m_kisa_amt();
		// Clearing the balance lets the equality check below prove that the tick filled it again.
		s.set_m_kisa_amt("");
		// Screens started before the tick are discarded so that only the tick's own starts are
		// checked.
		drain();
		// Ten seconds contain one 7-second tick.
		tick(10);
		// the location reached the server
		assertEquals("37.5665", server.store.row("drivers", "my_seq", "1").get("lat"));
		// the popup notice (Webkong), the store message (Storekong) and its notification
		assertEquals("1", s.get_kong_gbn1());
		List<Intent> l = drain();
		open(Webkong.class, l);
		open(Storekong.class, l);
		assertEquals("1", s.get_kong_gbn());
		assertEquals(amt, s.get_m_kisa_amt());
		assertEquals("공지알림", shadowOf(notice()).getContentTitle());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull("on a channel, as Android 8.0 and later need", nm.getNotificationChannel(notice().getChannelId()));
		// both were delivered: the next tick opens neither; the main screen's refresh rings Backmsg
		tick(7);
		l = drain();
		assertFalse(l.toString(), l.toString().contains("Webkong") || l.toString().contains("Storekong"));
		Backmsg b = open(Backmsg.class, l);
		// Backmsg plays its sound when the window gains focus, and kong_gbn1 is "1" at this point.
		b.onWindowFocusChanged(true);
		assertTrue(shadowOf(b.soundPool).wasResourcePlayed(R.raw.notify));
	}

	/** Started with location off, then started again: location switched on reaches it, one loop polls, and it ends with the service. */
	@Test
	public void serviceStartedTwiceWithLocationOff() {
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLocationEnabled(false);
		// Two start commands come in while location is off; the test then checks that only one
		// polling loop runs.
		ServiceController<ServiceClass> c = Robolectric.buildService(ServiceClass.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).startCommand(0, 2);
		shadowOf(lm).setLocationEnabled(true);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(37.5665);
		loc.setLongitude(126.978);
		shadowOf(lm).simulateLocation(loc);
		// One second is enough for the fix, now that location is on, to reach the app's saved
		// latitude.
		tick(1);
		assertEquals("37.5665", ((MyApp) app).get_my_lat());
		// a second pending popup notice: one loop hands out one a tick
		Map<String, String> second = new HashMap<>(server.store.row("notices", "f_seq", "201"));
		second.put("f_seq", "206");
		server.store.add("notices", "f_seq", second);
		// Within these ten seconds only 201 is handed out, because one loop gives out one notice a
		// tick.
		tick(10);
		assertEquals("1", server.store.row("notices", "f_seq", "201").get("delivered"));
		assertEquals("", second.get("delivered"));
		// Once the service is destroyed, two more tick periods pass and 206 stays undelivered, so
		// the loop ended with it.
		c.destroy();
		tick(14);
		assertEquals("", second.get("delivered"));
	}

	@Test
	public void storeMessageNotificationWaitsWhileAnOrderIsOpen() {
		service();
		// With an order open, the tick still counts the store message (kong_gbn "1") but posts no
		// notification.
		MyActivity.OrdDetailYn = "Y";
		tick(10);
		assertEquals("1", ((MyApp) app).get_kong_gbn());
		assertNull(notice());
	}

	@Test
	public void backmsgRingsOnlyForAPendingNoticeOutsideAnOrder() {
		MyApp s = (MyApp) app;
		// With no pending notice, focus plays nothing.
		s.set_kong_gbn1("");
		Backmsg b = Robolectric.buildActivity(Backmsg.class).setup().get();
		b.onWindowFocusChanged(true);
		assertFalse(shadowOf(b.soundPool).wasResourcePlayed(R.raw.notify));
		s.set_kong_gbn1("1");
		// A pending notice plays nothing while an order is open; wasResourcePlayed counts every
		// earlier play, so true only at the end pins it to the last call.
		MyActivity.OrdDetailYn = "Y";
		b.onWindowFocusChanged(true);
		assertFalse(shadowOf(b.soundPool).wasResourcePlayed(R.raw.notify));
		MyActivity.OrdDetailYn = "";
		b.onWindowFocusChanged(true);
		assertTrue(shadowOf(b.soundPool).wasResourcePlayed(R.raw.notify));
	}

	// ---- Branch subscriptions from the main screen (drawn with real text sizes)
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void callsetListsBranchesAndSavesTheSubscription() {
		main.findViewById(R.id.cmdcallset).performClick();
		Callset c = next(Callset.class);
		TableLayout t = c.findViewById(R.id.TableLayout1);
		// Two branches are seeded, B01 in row 0 and B02 in row 1; column 2 of each row is its
		// subscription box.
		assertEquals(2, t.getChildCount());
		assertEquals("B01", cell(t, 0, 0));
		CheckBox b01 = (CheckBox) ((TableRow) t.getChildAt(0)).getChildAt(2);
		CheckBox b02 = (CheckBox) ((TableRow) t.getChildAt(1)).getChildAt(2);
		// Layout happens on the main looper, so sizes are read only after idling.
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) ((TableRow) t.getChildAt(0)).getChildAt(1);
		assertTrue("laid out to be read and ticked", name.getWidth() > b01.getWidth() && b01.getWidth() > 0 && name.getHeight() >= name.getTextSize());
		boolean was1 = b01.isChecked(), was2 = b02.isChecked();
		// Only B01 is flipped; B02 must keep its old state through the save and the reload.
		b01.setChecked(!was1);
		c.findViewById(R.id.cmd1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		c.findViewById(R.id.cmd2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The rows are fetched again rather than through the earlier references, so the check sees
		// whatever cmd2 rebuilt.
		assertEquals(!was1, ((CheckBox) ((TableRow) t.getChildAt(0)).getChildAt(2)).isChecked());
		assertEquals(was2, ((CheckBox) ((TableRow) t.getChildAt(1)).getChildAt(2)).isChecked());
	}

	/** A subscription save that does not reach the server says so; a list that did not load saves nothing over the subscriptions. */
	@Test
	public void callsetSaveThatFailsSaysSo() throws Exception {
		main.findViewById(R.id.cmdcallset).performClick();
		Callset c = next(Callset.class);
		// With the server stopped, the save fails and a toast reports it.
		server.stop();
		c.findViewById(R.id.cmd1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("통신오류", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.cmdcallset).performClick();
		// This Callset is built while the server is still stopped, so its branch list never loads.
		Callset notLoaded = next(Callset.class);
		// The restarted server is kept in the field, so tearDown stops this one.
		server = MetroServer.start();
		notLoaded.findViewById(R.id.cmd1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Saving from a list that never loaded leaves the seeded "B01|B02" on the server.
		assertEquals("B01|B02", server.store.row("drivers", "my_seq", "1").get("branches"));
	}

	// ---- The order board from Admin
	@Test
	public void orderBoardListsTheBranchOrdersWithTheTotal() {
		admin().findViewById(R.id.cmdInq).performClick();
		Orderinq o = next(Orderinq.class);
		TableLayout t = o.findViewById(R.id.TableLayout1);
		// the driver's branch (B01) orders of today, the word "오더" dropped from the status
		List<String> seqs = new ArrayList<>();
		// The expected seqs come from the driver's branch B01 in the order the store holds them,
		// and the board must list them in that order.
		for (Map<String, String> r : server.store.rows("orders", "F_BRAN_CD", "B01")) {
			seqs.add(r.get("f_seq"));
		}
		assertEquals(seqs.size(), t.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		for (int r = 0; r < t.getChildCount(); r++) {
			for (int c = 0; c < 5; c++) {
				// Every one of the five visible cells must be laid out; column 5 holds the order
				// seq.
				assertTrue("cell " + c + " laid out", ((TableRow) t.getChildAt(r)).getChildAt(c).getWidth() > 0);
			}
			assertEquals(seqs.get(r), cell(t, r, 5));
			assertFalse(cell(t, r, 0), cell(t, r, 0).isEmpty() || cell(t, r, 0).contains("오더"));
		}
		assertEquals("총건수: " + seqs.size(), ((TextView) o.findViewById(R.id.btntot)).getText().toString());
	}

	/** The board reloads only while shown, and again once back; a load that ends after the board is closed leaves it empty. */
	@Test
	public void orderBoardReloadsWhileShownAndALoadEndingAfterCloseIsHarmless() {
		admin().findViewById(R.id.cmdInq).performClick();
		// Orderinq is the only activity started since Admin was taken, so it is item 0.
		ActivityController<Orderinq> c = Robolectric.buildActivity(Orderinq.class, drain().get(0)).setup();
		TableLayout t = c.get().findViewById(R.id.TableLayout1);
		int rows = t.getChildCount();
		c.pause();
		// Moving order 102 into B01 adds a row to the next load; while paused, ten seconds bring
		// no reload.
		server.store.row("orders", "f_seq", "102").put("F_BRAN_CD", "B01");
		tick(10);
		assertEquals(rows, t.getChildCount());
		c.resume();
		// Resuming reloads at once, and one second is enough for the extra row to appear.
		tick(1);
		assertEquals(rows + 1, t.getChildCount());
		// the next load answered, the board closed before the answer is shown
		List<Runnable> loads = new ArrayList<>();
		// Loads now queue instead of running, so the test can pick when the background part runs.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		tick(5);
		// The first queued load runs before the board closes; its result is posted to the main
		// looper and only reaches the board after destroy, when the table is found empty.
		loads.get(0).run();
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, t.getChildCount());
	}
}
