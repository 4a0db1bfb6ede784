/*
 * Drives the driver's Admin menu and each screen it opens under Robolectric against an in-process
 * server, checking both the figures the screens show and the rows the server stores. setUp makes
 * AsyncTasks run their background part inline, so a click followed by idle() finishes the whole
 * request and its screen update. tearDown resets the static signal value that MyActivity keeps
 * between tests. The helpers next, click, press and pickDate each end by idling the main looper,
 * so the assertions after them see a settled screen.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The driver's menu (Admin, opened from the main screen) and the screens it opens, against the server. */
@RunWith(RobolectricTestRunner.class)
public class AdminJobsTest {

	/**
	 * Started in setUp for every test and stopped in tearDown; tests read and edit its store
	 * directly, both to set up cases and to check what a screen wrote.
	 */
	MetroServer server;
	Application app;
	MyApp my;
	/**
	 * Set by admin() and by tests that log in again; several tests check whether this main screen
	 * is finishing.
	 */
	ActivityController<MyActivity> main;

	@Before
	public void setUp() throws Exception {
		server = MetroServer.start();
		app = RuntimeEnvironment.getApplication();
		my = (MyApp) app;
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MyActivity.v_service = true; // no ServiceClass polls here
		// Zero is the value every online test runs with; offlineScreensStayOrSaySo lowers it to
		// -140 to make the screens treat the network as absent.
		MyActivity.v_rsrp = 0;
		// the screens' AsyncTasks run their background part in place; idle() then runs onPostExecute
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		MyActivity.v_rsrp = 0; // statics outlive the test
		server.stop();
	}

	/** Logs in at the main screen and opens Admin from its menu button. */
	Admin admin(String phone) {
		// loggedIn returns the main screen's controller; keeping it lets a test later ask whether
		// that screen finished.
		main = MyActivityTest.loggedIn(phone);
		shadowOf(app).clearNextStartedActivities(); // the permission request
		// Admin is reached through the real menu button, so the intent that next() checks and
		// reuses is the one the app built.
		main.get().findViewById(R.id.cmdadmin).performClick();
		return next(Admin.class);
	}

	/** The screen the last click started, built from the started intent. */
	<T extends Activity> T next(Class<T> c) {
		// getNextStartedActivity takes the intent off the queue, so each call consumes one start
		// and a second call for the same click returns null.
		Intent i = shadowOf(app).getNextStartedActivity();
		assertNotNull("no screen started", i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		// The screen is built from the very intent that was started, so any extras the caller
		// added reach it; idle() then lets its first request and onPostExecute finish before the
		// test reads anything.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	/**
	 * Runs every queued main-looper task; after setUp these include each AsyncTask's
	 * onPostExecute, because the background part has already run inline.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Presses a button of the last dialog shown. */
	static void press(int which) {
		// Only the most recent dialog can be reached, so presses must follow the order in which
		// dialogs appear; a confirm dialog followed by a result dialog takes two presses.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Fails if the latest dialog was already dismissed, which catches a press aimed at a
		// dialog that is no longer shown.
		assertTrue(d.isShowing());
		d.getButton(which).performClick();
		idle();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The texts of one table row, cell by cell. */
	static String row(TableLayout t, int r) {
		StringBuilder sb = new StringBuilder();
		// Every child is cast to TextView, and each cell text is followed by a bar, so cells a and
		// b give "a|b|"; contains() checks can then match a run of whole cells.
		TableRow row = (TableRow) t.getChildAt(r);
		for (int i = 0; i < row.getChildCount(); i++) {
			sb.append(((TextView) row.getChildAt(i)).getText()).append('|');
		}
		return sb.toString();
	}

	static String today(int plusDays) {
		// Uses the default calendar and time zone and the same yyyy-MM-dd shape the screens print;
		// plusDays -30 gives the day thirty days back.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, plusDays);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Picks a date in the date picker that the button opens, as the driver does. */
	static void pickDate(FragmentActivity a, int button, String yyyymmdd) {
		click(a, button);
		// The fragment is found by the tag the screen shows it under, which works only because
		// click has already idled the looper.
		DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date Picker");
		DatePickerDialog d = (DatePickerDialog) f.getDialog();
		String[] p = yyyymmdd.split("-");
		// DatePickerDialog counts months from 0, so a month part of 01 is passed as 0, while the
		// day is passed unchanged.
		d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
		// The positive button hands the date to the screen's listener, which writes it onto the
		// button; idle runs anything that listener posts.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String cell(TableLayout t, int r, int c) {
		// Column c of row r as text; callers get r from rowOf wherever the row order is not fixed.
		return ((TextView) ((TableRow) t.getChildAt(r)).getChildAt(c)).getText().toString();
	}

	/**
	 * Returns the first row whose joined cell text contains the given text; fail throws, so the -1
	 * is never returned.
	 */
	static int rowOf(TableLayout t, String text) {
		for (int i = 0; i < t.getChildCount(); i++) {
			if (row(t, i).contains(text)) return i;
		}
		fail(text + " not listed");
		return -1;
	}

	Activity openFromMenu(int button, Class<? extends Activity> c) {
		// Always logs in with the first driver's number before opening the menu entry.
		click(admin("01012345678"), button);
		return next(c);
	}

	// ---- the jobs, one test each ----

	@Test
	public void adminMenuOpensEveryScreen() {
		Admin a = admin("01012345678");
		// Each pair is a menu button and the screen it must start; the loop checks only the
		// started intent and builds no screen, so those screens' requests do not run here.
		Object[][] menu = { { R.id.bt1, MyUse.class }, { R.id.bt2, MyAcc.class }, { R.id.bt3, Member.class },
				{ R.id.bt4, Myset.class }, { R.id.bt6, Cashinfo.class }, { R.id.bt7, Mykongi.class },
				{ R.id.cmdInq, Orderinq.class }, { R.id.cmdkisaInq, Mykisa.class }, { R.id.cmdadminkongi, Compkg.class } };
		for (Object[] m : menu) {
			// No idle is needed here, because the start is recorded at once and each check takes
			// its intent off the queue before the next click.
			a.findViewById((Integer) m[0]).performClick();
			Intent i = shadowOf(app).getNextStartedActivity();
			assertNotNull(m[1].toString(), i);
			assertEquals(((Class<?>) m[1]).getName(), i.getComponent().getClassName());
		}
		for (int no : new int[] { R.id.bt8, R.id.bt9 }) {
			// The toast is reset first, so a toast left over from an earlier click cannot satisfy
			// the check for this button.
			ShadowToast.reset();
			click(a, no);
			assertEquals("권한이 없습니다", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(app).getNextStartedActivity());
		}
		// the normal driver may not transfer reserve: that entry is hidden
		assertEquals(View.INVISIBLE, a.findViewById(R.id.cmdkisaInq).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.cmdInq).getVisibility());
	}

	@Test
	public void todaysDeliveries() {
		MyUse u = (MyUse) openFromMenu(R.id.bt1, MyUse.class);
		assertEquals(today(0), text(u, R.id.txtdte1));
		TableLayout t = u.findViewById(R.id.TableLayout1);
		// header and the driver's four orders of today (103, 104, 105, 107)
		assertEquals(5, t.getChildCount());
		assertEquals("4 건", text(u, R.id.totcnt));
		assertEquals("25,000 원", text(u, R.id.totamt));
		assertEquals("5,500 원", text(u, R.id.totinamt));
		assertEquals("550 원 원천세:0", text(u, R.id.totoutamt));
		// The row is found by its store name and then matched on a run of six neighbouring cells,
		// so a change in column order fails this check.
		assertTrue(row(t, rowOf(t, "한솥도시락")).contains("5,500|550|현금|5,500|550|0|"));
	}

	@Test
	public void todaysFigures() {
		MyAcc m = (MyAcc) openFromMenu(R.id.bt2, MyAcc.class);
		assertEquals("5,500", text(m, R.id.txtamt1)); // fares of today's completed order 105
		assertEquals("5,500", text(m, R.id.txtamt4)); // credits
		assertEquals("550", text(m, R.id.txtamt7)); // debits
		// 39,700 before today plus the 5,500 credit minus the 550 debit gives this 44,650, the
		// same figure as the ledger's last running balance.
		assertEquals("44,650", text(m, R.id.txtamt11)); // balance
		assertEquals("1", text(m, R.id.txtamt2cnt)); // completed
		assertEquals("4,950", text(m, R.id.txtamt12)); // net: credits - debits
	}

	@Test
	public void ledgerWithRunningBalanceAndStoreamt() {
		MyAcc m = (MyAcc) openFromMenu(R.id.bt2, MyAcc.class);
		click(m, R.id.cmdinputoutput1);
		MyInout io = next(MyInout.class);
		TableLayout t = io.findViewById(R.id.TableLayout1);
		// today: the opening row carries the balance before today, then order 105's credit
		assertEquals(3, t.getChildCount());
		// Column 13 is the running balance: 39,700 plus 5,500 minus 550 gives the 44,650 in the
		// next row.
		assertEquals("39,700", cell(t, 1, 13));
		assertEquals("44,650", cell(t, 2, 13));
		assertEquals("44,650", text(io, R.id.totamt));
		// Moving the start date back thirty days and searching again brings in the older
		// movements, including the opening balance of that earlier day.
		pickDate(io, R.id.txtdte1, today(-30));
		click(io, R.id.mcdmsearch);
		// opening 50,000, withdrawal 10,300 two days ago, order 105
		assertEquals(4, t.getChildCount());
		assertEquals("50,000", cell(t, 1, 13));
		// 50,000 minus the 10,300 withdrawal is 39,700, the same opening balance that today's list
		// started from.
		assertEquals("39,700", cell(t, 2, 13));
		assertEquals("44,650", cell(t, 3, 13));
		assertEquals("44,650", text(io, R.id.totamt));
		// the opening row has no seq and opens nothing; a ledger row opens Storeamt on its seq
		t.getChildAt(1).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		t.getChildAt(3).performClick();
		assertEquals(Storeamt.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// Tapping a ledger row stores its column 0 value in MyApp as v_seq.
		assertEquals(cell(t, 3, 0), my.get_v_seq());
		assertEquals("5,500", cell(t, 3, 9));
	}

	@Test
	public void memberInformation() {
		Member m = (Member) openFromMenu(R.id.bt3, Member.class);
		assertEquals("김기사", text(m, R.id.txtname));
		assertEquals("101", text(m, R.id.txtKISA_BUN));
		assertEquals("01012345678", text(m, R.id.txthpno));
		assertEquals("강남지사", text(m, R.id.txtcomp));
		assertEquals("신한은행", text(m, R.id.txtbanknm));
		// Each area name is followed by a space, so two areas end with a trailing space.
		assertEquals("강남구 서초구 ", text(m, R.id.txtarea));
	}

	@Test
	public void settingsSavedAndLoadedAtNextStart() {
		Myset s = (Myset) openFromMenu(R.id.bt4, Myset.class);
		// The box starts unchecked, so finding it checked later proves the save and reload rather
		// than a default.
		assertFalse(((CheckBox) s.findViewById(R.id.chkbotvisible)).isChecked());
		((CheckBox) s.findViewById(R.id.chk5)).setChecked(true);
		((CheckBox) s.findViewById(R.id.chkbotvisible)).setChecked(true);
		((Spinner) s.findViewById(R.id.distanceset)).setSelection(5); // 3km
		((Spinner) s.findViewById(R.id.fareset)).setSelection(3); // 3,000
		click(s, R.id.btnout);
		press(DialogInterface.BUTTON_POSITIVE); // 설정하시겠습니까?
		assertEquals("설정되었습니다.종료 후 재시작하세요", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(s.isFinishing());
		assertTrue("the main screen closes for the restart", main.get().isFinishing());

		// next start: MyApp loses the values, the main screen loads them from the saved settings
		my.set_m_KEY_option5("");
		my.set_m_KEY_distance("");
		my.set_m_KEY_fare("");
		main = MyActivityTest.loggedIn("01012345678");
		// chk5 is stored as "1", and the spinners store the item text rather than the position, so
		// position 5 reads back as "3km".
		assertEquals("1", my.get_m_KEY_option5());
		assertEquals("3km", my.get_m_KEY_distance());
		assertEquals("3,000", my.get_m_KEY_fare());
		main.get().findViewById(R.id.cmdadmin).performClick();
		// Reopening Myset through the menu shows that its controls are set from the stored values,
		// not only that MyApp's fields are.
		click(next(Admin.class), R.id.bt4);
		Myset again = next(Myset.class);
		assertTrue(((CheckBox) again.findViewById(R.id.chk5)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.chkbotvisible)).isChecked());
		assertEquals("3km", ((Spinner) again.findViewById(R.id.distanceset)).getSelectedItem());
	}

	@Test
	public void cashWithdrawalLowersTheBalance() {
		Cashinfo c = (Cashinfo) openFromMenu(R.id.bt6, Cashinfo.class);
		assertEquals("44,650", text(c, R.id.amt1));
		((EditText) c.findViewById(R.id.amt2)).setText("5000");
		// The field formats itself with thousands separators as text is set, so "5000" is shown as
		// "5,000".
		assertEquals("5,000", text(c, R.id.amt2));
		click(c, R.id.btnout);
		press(DialogInterface.BUTTON_POSITIVE); // 출금요청하시겠습니까?
		assertEquals("출금요청이 처리되었습니다", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		// 5,000 and the 300 fee
		assertEquals("39,350", text(c, R.id.amt1));
		// MyApp keeps the balance without separators; only the screen shows them.
		assertEquals("39350", my.get_m_kisa_amt());
		assertEquals(1, server.store.table("withdrawals").size());
		// The button is enabled again after the request, so another withdrawal can be made.
		assertTrue(c.findViewById(R.id.btnout).isEnabled());
	}

	@Test
	public void reserveTransferShownInTheReceiversBalance() {
		// Logs in as the second driver, whose menu shows the reserve-transfer entry that the first
		// driver's menu hides.
		Admin a = admin("01098765432");
		assertEquals(View.VISIBLE, a.findViewById(R.id.cmdkisaInq).getVisibility());
		click(a, R.id.cmdkisaInq);
		Mykisa k = next(Mykisa.class);
		TableLayout t = k.findViewById(R.id.TableLayout1);
		// on-duty drivers of the branch
		assertEquals(2, t.getChildCount());
		int r = rowOf(t, "101-김기사");
		assertEquals("44,650", cell(t, r, 3));
		// This second idle lets the table's pending layout pass run, so the widths checked next
		// are real sizes rather than zero.
		shadowOf(Looper.getMainLooper()).idle();
		for (int c = 0; c < 4; c++) {
			assertTrue("cell " + c + " laid out", ((TableRow) t.getChildAt(r)).getChildAt(c).getWidth() > 0);
		}
		// Clicking the row records the chosen driver in Mykisa's static s_kisa before Kisaamtsend
		// starts.
		t.getChildAt(r).performClick();
		assertEquals("1", Mykisa.s_kisa);
		Kisaamtsend s = next(Kisaamtsend.class);
		((EditText) s.findViewById(R.id.txt1)).setText("7,000");
		click(s, R.id.btnsave);
		assertEquals("처리되었습니다", ShadowToast.getTextOfLatestToast());
		assertTrue(s.isFinishing());
		// Searching again reloads the balances from the server: 44,650 + 7,000 = 51,650 for the
		// driver who received the transfer.
		click(k, R.id.mcdmsearch);
		assertEquals("51,650", cell(t, rowOf(t, "101-김기사"), 3));
		assertEquals("193,000", cell(t, rowOf(t, "201-이반장"), 3));
	}

	// ---- the rules and error paths the jobs rest on ----

	@Test
	public void clockOutSavesOffDutyAndReturnsToTheMainScreen() {
		Admin a = admin("01012345678");
		click(a, R.id.bt5);
		assertEquals("퇴근하시겠습니까 ?", dialogMessage());
		// Answering No still saves status "2" and leaves Admin open; answering Yes saves "3" and
		// closes Admin while the main screen keeps running.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", server.store.row("drivers", "my_seq", "1").get("work_status"));
		assertFalse(a.isFinishing());
		click(a, R.id.bt5);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("3", server.store.row("drivers", "my_seq", "1").get("work_status"));
		assertTrue(a.isFinishing());
		assertFalse(main.get().isFinishing());
	}

	@Test
	public void myUseTotalsFollowThePickedDateRange() {
		// Moving order 107 three days back takes it out of today's list, so the total falls from
		// 25,000 to 17,000, which puts that order's fare at 8,000.
		server.store.row("orders", "f_seq", "107").put("F_ORDER_DTE", today(-3));
		MyUse u = (MyUse) openFromMenu(R.id.bt1, MyUse.class);
		assertEquals("3 건", text(u, R.id.totcnt));
		assertEquals("17,000 원", text(u, R.id.totamt));
		// Starting the range three days back brings order 107 in again and restores 4 orders and
		// 25,000.
		pickDate(u, R.id.txtdte1, today(-3));
		assertEquals(today(-3), text(u, R.id.txtdte1));
		click(u, R.id.mcdmsearch);
		assertEquals("4 건", text(u, R.id.totcnt));
		assertEquals("25,000 원", text(u, R.id.totamt));
		// more than 30 days is refused and the list stays
		pickDate(u, R.id.txtdte1, today(-31));
		click(u, R.id.mcdmsearch);
		assertEquals("30일 이하로 조회하세요", ShadowToast.getTextOfLatestToast());
		assertEquals("4 건", text(u, R.id.totcnt));
	}

	@Test
	public void distanceAndFareFromTheMainScreenAreSavedAndLoaded() {
		main = MyActivityTest.loggedIn("01012345678");
		click(main.get(), R.id.cmddistance);
		Mydistance d = next(Mydistance.class);
		((Spinner) d.findViewById(R.id.distanceset)).setSelection(3); // 1km
		click(d, R.id.btnout);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(d.isFinishing());
		click(main.get(), R.id.cmdfare);
		Myfare f = next(Myfare.class);
		((Spinner) f.findViewById(R.id.fareset)).setSelection(5); // 5,000
		click(f, R.id.btnout);
		press(DialogInterface.BUTTON_POSITIVE);
		// Both choices land in MyApp at once; clearing them and logging in again then shows they
		// were also saved for the next start.
		assertEquals("1km", my.get_m_KEY_distance());
		assertEquals("5,000", my.get_m_KEY_fare());
		my.set_m_KEY_distance("");
		my.set_m_KEY_fare("");
		main = MyActivityTest.loggedIn("01012345678");
		assertEquals("1km", my.get_m_KEY_distance());
		assertEquals("5,000", my.get_m_KEY_fare());
	}

	@Test
	public void withdrawalRefusals() {
		Cashinfo c = (Cashinfo) openFromMenu(R.id.bt6, Cashinfo.class);
		// Each case is the typed amount and the message it must bring: an empty field, an amount
		// at the 1,000 floor, and an amount refused for lack of reserve.
		String[][] cases = { { "", "요청금액을 입력하세요" }, { "1000", "1000원 이하는 출금할 수 없습니다" },
				{ "40000", "기사 적립금이 부족합니다\n사무실로 문의하시기 바랍니다." } };
		for (String[] k : cases) {
			((EditText) c.findViewById(R.id.amt2)).setText(k[0]);
			click(c, R.id.btnout);
			press(DialogInterface.BUTTON_POSITIVE);
			// The typed amount is passed as the assertion message, so a failure names its case.
			assertEquals(k[0], k[1], dialogMessage());
			press(DialogInterface.BUTTON_POSITIVE);
			// The button is enabled again after each refusal; otherwise the next case could not be
			// sent.
			assertTrue(c.findViewById(R.id.btnout).isEnabled());
		}
		// the office suspended withdrawals
		server.store.row("drivers", "my_seq", "1").put("F_KISA_OUTREQ", "0");
		((EditText) c.findViewById(R.id.amt2)).setText("5000");
		click(c, R.id.btnout);
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(dialogMessage().startsWith("출금요청 중지상태입니다"));
		// Nothing reached the withdrawals table and the shown balance is unchanged.
		assertEquals(0, server.store.table("withdrawals").size());
		assertEquals("44,650", text(c, R.id.amt1));
	}

	@Test
	public void offlineScreensStayOrSaySo() {
		Admin a = admin("01098765432");
		click(a, R.id.cmdkisaInq);
		Mykisa k = next(Mykisa.class);
		// Mykisa was opened while online; lowering the signal value now makes the following taps
		// behave as if the network were gone.
		MyActivity.v_rsrp = -140;
		// While offline, the menu starts no screen.
		click(a, R.id.bt1);
		assertNull(shadowOf(app).getNextStartedActivity());
		((TableLayout) k.findViewById(R.id.TableLayout1)).getChildAt(0).performClick();
		idle();
		assertEquals("네트워크 미접속 상태입니다", dialogMessage());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/** With the server gone, a save or a search says so and leaves its screen as it was. */
	@Test
	public void failedRequestsSaySoAndKeepTheScreen() {
		Admin a = admin("01098765432");
		click(a, R.id.bt1);
		MyUse u = next(MyUse.class);
		click(u, R.id.cmdinputoutput);
		MyInout io = next(MyInout.class);
		click(a, R.id.cmdkisaInq);
		Mykisa k = next(Mykisa.class);
		((TableLayout) k.findViewById(R.id.TableLayout1)).getChildAt(0).performClick();
		Kisaamtsend s = next(Kisaamtsend.class);
		// A second Admin is built directly, with no starting intent, so its finishing can be
		// checked apart from the first Admin.
		Admin b = Robolectric.buildActivity(Admin.class).setup().get();
		// Every screen is opened while the server is up and then the server stops, so each action
		// after this meets a dead connection.
		server.stop();

		pickDate(u, R.id.txtdte1, today(-3));
		for (Activity screen : new Activity[] { u, io, k }) {
			ShadowToast.reset();
			// The rows are counted before the click, so the check compares against the list as it
			// was shown.
			int rows = ((TableLayout) screen.findViewById(R.id.TableLayout1)).getChildCount();
			click(screen, R.id.mcdmsearch);
			assertEquals(screen.toString(), "통신오류", ShadowToast.getTextOfLatestToast());
			assertEquals(rows, ((TableLayout) screen.findViewById(R.id.TableLayout1)).getChildCount());
		}
		((EditText) s.findViewById(R.id.txt1)).setText("7,000");
		click(s, R.id.btnsave);
		assertEquals("적립금저장에러", ShadowToast.getTextOfLatestToast());
		// After a failed save the transfer screen stays open with its amount.
		assertFalse(s.isFinishing());
		click(b, R.id.bt5);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("통신오류", ShadowToast.getTextOfLatestToast());
		assertFalse(b.isFinishing());
	}

	/** A row whose amount is not a whole number ends the list there (the rows before it stay) instead of closing the app. */
	@Test
	public void anAmountNotAWholeNumberEndsTheList() throws Exception {
		// One template row; %1$s fills every amount field, so the two rows made from it differ
		// only in their amounts.
		String row = "{\"F_ORDER_DTE\":\"2026-12-01\",\"F_STATUS\":\"완료\",\"F_CUST_COMPNM1\":\"맛나치킨\",\"F_CUST_ADDRDONGNM2\":\"논현동\","
				+ "\"F_ORDER_TOTFEE\":\"%1$s\",\"F_ORDER_RATE\":\"%1$s\",\"F_ETC4NM\":\"현금\",\"inamt\":\"%1$s\",\"outamt\":\"0\",\"aa1\":\"0\","
				+ "\"f_seq\":\"9\",\"f_dte\":\"2026-12-01\",\"f_order_dte\":\"2026-12-01\",\"F_ETC4\":\"현금\",\"F_ETC2\":\"배달대행\",\"f_cust_addr1\":\"\","
				+ "\"f_cust_addr2\":\"\",\"F_KISA_FEE\":\"%1$s\",\"f_order_rate\":\"0\",\"F_ORDER_TFEE\":\"0\",\"gbn\":\"1\",\"bigo\":\"\","
				+ "\"F_SEQ\":\"1\",\"F_KISA_BUN\":\"101\",\"F_KISA_NM\":\"김기사\",\"F_KISA_HPNO\":\"01012345678\",\"F_KISA_AMT\":\"%1$s\"}";
		// The first row's amounts are whole numbers, and the second row's are 5000.5.
		byte[] body = ("[" + String.format(row, "5000") + "," + String.format(row, "5000.5") + "]").getBytes("UTF-8");
		// a server of the test's own: the replacement sends every amount as a whole number
		HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path returns the same body, so each screen's request receives the two rows.
		h.createContext("/", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		h.start();
		try {
			// Both v_url and v_urlb point at this server, so a request built on either base
			// reaches it.
			my.set_v_url("http://127.0.0.1:" + h.getAddress().getPort() + "/");
			my.set_v_urlb(my.get_v_url());
			for (Class<? extends Activity> c : List.of(MyUse.class, MyInout.class, Mykisa.class)) {
				Activity s = Robolectric.buildActivity(c).setup().get();
				idle();
				// MyUse and MyInout end with 2 children and Mykisa with 1, so the whole-number row
				// is kept and the list stops at the 5000.5 row.
				assertEquals(c == Mykisa.class ? 1 : 2, ((TableLayout) s.findViewById(R.id.TableLayout1)).getChildCount());
			}
		} finally {
			// Stopped in finally so that a failed assertion still frees the port.
			h.stop(0);
		}
	}

	/** A screen left while its search runs (Back, a rotation) is not drawn on when the reply comes. */
	@Test
	public void aScreenLeftDuringItsSearchIsLeftAlone() {
		for (Class<? extends Activity> c : List.of(MyUse.class, MyInout.class)) {
			// The screen is taken all the way to destroy before the looper runs, so any reply
			// arrives after the screen is gone.
			Robolectric.buildActivity(c).create().start().resume().pause().stop().destroy();
			idle();
			// getTextOfLatestToast gives null when no toast has been shown, so any toast drawn by
			// a late reply fails here.
			assertNull(ShadowToast.getTextOfLatestToast());
		}
	}
}
