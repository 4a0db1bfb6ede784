package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the order jobs rest on: the offer's refusals, cancels, edits, card results, map pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {
	Drive d;

	@Before
	public void setUp() throws Exception {
		d = new Drive();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	/**
	 * Reads the message of the latest dialog shown.
	 */
	String message() {
		return shadowOf(d.dialog()).getMessage().toString();
	}

	/**
	 * getNextStartedActivity removes what it returns, so each call yields the next started screen.
	 */
	String started() {
		return shadowOf(d.app).getNextStartedActivity().getComponent().getClassName();
	}

	/** The offer refused: taken meanwhile by another driver, member company out of money, dispatch cap, order locked. */
	@Test
	public void offerRefusals() throws Exception {
		OrdYn y = d.open("102", OrdYn.class);
		// Driver 2 takes order 102 first ("Y"), so driver 1's accept below is refused.
		assertEquals("Y", d.get("metro/delvsave1_0616.php?f_seq=102&f_gbn=2&my_seq=2"));
		y.findViewById(R.id.ordyes).performClick();
		d.idle();
		assertEquals("이미 배차된 오더입니다.", message());
		assertEquals("2", d.order("102").get("F_KISA_SEQ"));

		// m_KISA_AMTYN "Y" together with a branch amount of 0 produces the money refusal.
		d.driver1().put("m_KISA_AMTYN", "Y");
		d.server.store.row("branches", "F_BRAN_CD", "B02").put("bran_amt", "0");
		d.order("101").put("F_BRAN_CD", "B02");
		assertTrue(d.open("101", OrdYn.class).isFinishing());
		// The toast text ends with a space, and the comparison is exact.
		assertEquals("회원사 금액이 부족합니다 ", d.toast());

		d.driver1().put("m_KISA_AMTYN", "N");
		// A cap of 3 refuses this order. The cap is raised to 5 next, so that only the lock can
		// refuse.
		d.driver1().put("m_kisa_jcnt", "3");
		assertTrue(d.open("101", OrdYn.class).isFinishing());
		assertEquals("오더 배차제한3건까지 배차가능합니다", d.toast());

		d.driver1().put("m_kisa_jcnt", "5");
		d.driver1().put("m_orderclose", "1");
		d.order("101").put("F_ORDERYN", "Y");
		assertTrue(d.open("101", OrdYn.class).isFinishing());
		assertEquals("오더잠금 상태입니다", d.toast());
		// None of the refusals changes the order; it is still waiting.
		assertEquals("waiting", d.order("101").get("state"));
	}

	/** Auto-accept takes the order as it opens; in countdown mode the order is held, then released when the time runs out. */
	@Test
	public void autoAcceptAndCountdown() throws Exception {
		d.driver1().put("m_KISA_TCH", "1");
		OrdYn y = d.open("101", OrdYn.class);
		d.idle();
		assertTrue(y.isFinishing());
		assertEquals(OrdDetail.class.getName(), started());
		assertEquals("dispatched", d.order("101").get("state"));

		// Auto-accept is turned off again, or the countdown order would be taken at once.
		d.driver1().put("m_KISA_TCH", "0");
		d.app.getSharedPreferences("PreSet12", 0).edit().putString(MyActivity.KEY_option10, "1").commit();
		OrdYn c = d.open("102", OrdYn.class);
		assertEquals("held", d.order("102").get("state"));
		// Held orders answer "N" to another driver's accept.
		assertEquals("held for this driver", "N", d.get("metro/delvsave1_0616.php?f_seq=102&f_gbn=2&my_seq=2"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(c.isFinishing());
		assertEquals("waiting", d.order("102").get("state"));
	}

	/** The countdown ticks once a second whatever its length; run out on the backup server, the offer is released and closes. */
	@Test
	public void countdownSecondsOnTheBackupServer() throws Exception {
		d.driver1().put("v_ddos", "2");
		d.app.getSharedPreferences("PreSet12", 0).edit().putString(MyActivity.KEY_option10, "1").commit();
		OrdYn c = d.open("102", OrdYn.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		// On the backup server the countdown starts at 15 seconds. Six ticks by 5.5 s leave 15 - 6
		// = 9.
		assertEquals("15 seconds, 6 ticks", "예 = 9", OrderJobsTest.text(c, R.id.ordyes));
		// 5.5 + 10 = 15.5 s passes the 15 seconds, so the offer is released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(c.isFinishing());
		assertEquals("waiting", d.order("102").get("state"));
	}

	/** Points the offer's lookup (the backup address) at a server that answers body once, after ms. */
	void lookupAnswers(String body, long ms) throws Exception {
		// Port 0 lets the system pick a free port.
		ServerSocket s = new ServerSocket(0);
		new Thread(() -> {
			try (ServerSocket l = s; Socket c = l.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream()));
				// The request headers are read up to the blank line before anything is answered.
				while (!in.readLine().isEmpty()) { }
				Thread.sleep(ms);
				// HTTP/1.0 without Content-Length: the body ends when the socket closes, and
				// try-with-resources closes it.
				c.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\n" + body).getBytes("UTF-8"));
			} catch (Exception e) {
			}
		}).start();
		d.app.set_v_urlb("http://127.0.0.1:" + s.getLocalPort() + "/");
	}

	/** The offer when the server fails: a lookup answered with two rows is shown; one not answered in time closes with 통신오류;
	 *  an accept that does not reach the server says 통신오류 and leaves the offer open to press again. */
	@Test
	public void offerWhenTheServerFails() throws Exception {
		MyActivity main = d.main();
		String urlb = d.app.get_v_urlb();
		// Strips the outer brackets, so the single row can be repeated into a two-row array.
		String row = d.get("metro/seqsearch0728.php?f_seq=101&my_seq=1").replaceAll("^\\[|\\]$", "");
		lookupAnswers("[" + row + "," + row + "]", 0);
		OrdYn two = d.open(main, "101", OrdYn.class);
		assertFalse(two.isFinishing());
		assertTrue(OrderJobsTest.text(two, R.id.txtdeparture).contains(d.app.get_m_cust_addr1()));

		// The 12 s delay is meant to outlast the lookup's wait, so the offer closes.
		lookupAnswers("[" + row + "]", 12000);
		assertTrue(d.open(main, "101", OrdYn.class).isFinishing());
		assertTrue(ShadowToast.showedToast("통신오류"));

		// The backup address is restored so the accept below uses the normal server.
		d.app.set_v_urlb(urlb);
		OrdYn y = d.open(main, "101", OrdYn.class);
		d.stop();
		y.findViewById(R.id.ordyes).performClick();
		d.idle();
		assertEquals("통신오류", d.toast());
		assertFalse(y.isFinishing());
		// The button stays enabled after a failed accept, so it can be pressed again.
		assertTrue(y.findViewById(R.id.ordyes).isEnabled());
	}

	/** A new offer screen opened while the previous one is still closing stays online once the previous one is gone. */
	@Test
	public void offerAfterThePreviousScreenCloses() {
		MyActivity main = d.main();
		ActivityController<OrdYn> previous = Robolectric.buildActivity(OrdYn.class).setup();
		OrdYn y = d.open(main, "101", OrdYn.class);
		// The earlier screen is destroyed only after the new one opens; its teardown must not take
		// the new one offline.
		previous.destroy();
		y.findViewById(R.id.ordyes).performClick();
		d.idle();
		assertEquals("1", d.order("101").get("F_KISA_SEQ"));
	}

	/** The driver's cancel: within the minute after dispatch it is asked and done; later refused; refused past the day's limit. */
	@Test
	public void cancelWindowAndDailyLimit() throws Exception {
		OrdDetail o = d.open("103", OrdDetail.class);
		o.findViewById(R.id.orddetailcancel).performClick();
		d.idle();
		assertEquals("취소하시겠습니까?", message());
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(o.isFinishing());
		assertEquals("waiting", d.order("103").get("state"));

		// Dispatches 103 to driver 1 again. The old F_SELECT_TIME that follows puts the dispatch
		// well past the one-minute window.
		d.get("metro/delvsave1_0616.php?f_seq=103&f_gbn=2&my_seq=1");
		d.order("103").put("F_SELECT_TIME", "2020-01-01 10:00:00");
		OrdDetail late = d.open("103", OrdDetail.class);
		late.findViewById(R.id.orddetailcancel).performClick();
		d.idle();
		assertTrue(message().startsWith("배차하고 1분이 지나면 취소가 안됩니다"));
		assertEquals("dispatched", d.order("103").get("state"));

		d.driver1().put("F_DAY_CANCELCNT", "1");
		OrdDetail limit = d.open("103", OrdDetail.class);
		limit.findViewById(R.id.orddetailcancel).performClick();
		assertEquals("일 취소제한 건수를 초과하였습니다", d.toast());
	}

	/** An order the office cancelled while it was listed, tapped after another own order: the driver is told which, acknowledges, the screen closes. */
	@Test
	public void officeCancelledOrder() {
		MyActivity main = d.main();
		// Another own order is opened first, as in "tapped after another own order".
		d.open(main, "103", OrdDetail.class).finish();
		d.order("104").put("state", "cancelled");
		OrdDetail o = d.open(main, "104", OrdDetail.class);
		d.idle();
		assertEquals("오더가 취소되었습니다", shadowOf(d.dialog()).getTitle().toString());
		String text = message();
		assertTrue(text, text.contains("역삼동\n도착지: 방배동\n요금: 7,000/배달대행/일반") && text.contains("0215771234"));
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(o.isFinishing());
		// The confirm stores the driver's acknowledgement on the order.
		assertEquals("Y", d.order("104").get("F_CANCEL_ACK"));
	}

	/** The food amount edited (refused at 0), the payment type chosen in the popup, and card payment refused without a food amount. */
	@Test
	public void foodAmountAndPaymentType() {
		OrdDetail o = d.open("103", OrdDetail.class);
		EditText food = o.findViewById(R.id.f_foodamt);
		food.setText("0");
		o.findViewById(R.id.cmdfoodamt).performClick();
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("음식금액을 입력하세요", d.toast());
		// The comma is accepted in input. The value is stored as 21000 and shown again as "
		// 21,000".
		food.setText("21,000");
		o.findViewById(R.id.cmdfoodamt).performClick();
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("음식금액이 수정되었습니다", d.toast());
		assertEquals("21000", d.order("103").get("F_FOOD_AMT"));
		assertEquals(" 21,000", food.getText().toString());

		o = d.open("105", OrdDetail.class);
		o.findViewById(R.id.f_etc4).performClick();
		PopupActivity p = d.next(PopupActivity.class);
		p.findViewById(R.id.cmdcard).performClick();
		d.idle();
		assertTrue(p.isFinishing());
		assertEquals("카드", d.order("105").get("F_ETC4"));
		// With a terminal ID present, the refusal below comes from the missing food amount.
		d.order("105").put("F_TID", "1047001234");
		o = d.open("105", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		assertEquals("음식금액을 입력하세요", d.toast());
	}

	/** Card payment through another payment app (KICC, card type 5): refused without a terminal ID, then pay, cancel and an additional payment saved. */
	@Test
	public void cardThroughAnotherPaymentApp() {
		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "5");
		d.order("104").put("F_TID", "");
		OrdDetail o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		assertEquals("TID번호가 없습니다.", d.toast());

		d.order("104").put("F_TID", "1047001234");
		o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		Intent out = d.forResult(o);
		assertEquals("kr.co.kicc.ecm", out.getComponent().getPackageName());
		assertEquals("15000", out.getStringExtra("TOTAL_AMOUNT"));
		// 1364 is the VAT inside 15000: 15000 / 11 ≈ 1363.6, sent as 1364.
		assertEquals("1364", out.getStringExtra("TAX"));
		Intent paid = new Intent().putExtra("TRAN_TYPE", "credit").putExtra("CARD_NAME", "신한")
				.putExtra("TOTAL_AMOUNT", "15000").putExtra("RESULT_CODE", "0000").putExtra("APPROVAL_NUM", "777001").putExtra("APPROVAL_DATE", "261212");
		shadowOf(o).receiveResult(out, Activity.RESULT_OK, paid);
		d.idle();
		assertEquals("010", d.order("104").get("str8022"));
		assertEquals("신한", d.order("104").get("card_nm"));
		assertEquals("777001", d.order("104").get("ok_num"));

		o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		out = d.forResult(o);
		// Pressing again on a paid order sends a cancel that carries the original approval number.
		assertEquals("credit_cancel", out.getStringExtra("TRAN_TYPE"));
		assertEquals("777001", out.getStringExtra("APPROVAL_NUM"));
		shadowOf(o).receiveResult(out, Activity.RESULT_OK, new Intent().putExtra("TRAN_TYPE", "credit_cancel").putExtra("TOTAL_AMOUNT", "15000")
				.putExtra("RESULT_CODE", "0000").putExtra("ORG_APPROVAL_NUM", "777001").putExtra("APPROVAL_DATE", "261212"));
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("020", d.order("104").get("str8022"));
		assertEquals("", d.order("104").get("ok_num"));

		o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard1).performClick();
		out = d.forResult(o);
		assertEquals("credit", out.getStringExtra("TRAN_TYPE"));
		shadowOf(o).receiveResult(out, Activity.RESULT_OK, paid);
		d.idle();
		// The additional payment is stored in add_ok_num. ok_num stays empty from the cancel.
		assertEquals("additional payment", "777001", d.order("104").get("add_ok_num"));
		assertEquals("", d.order("104").get("ok_num"));
	}

	/** FirstData (card type 14): the pay link goes out, and its result comes back to OrdDetail through the example://default callback. */
	@Test
	public void cardThroughFirstDataCallback() {
		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "14");
		OrdDetail o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		Intent out = shadowOf(d.app).getNextStartedActivity();
		assertEquals("fpispfdk", out.getData().getScheme());
		assertEquals("example://default", out.getData().getQueryParameter("callbackAppUrl"));

		Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("example://default?cardNo=4111&puchasCmpnyNm=BC&setleSuccesAt=O"
				+ "&setleMssage=ok&confmNo=888001&confmDe=261212&delngSe=1"));
		// The callback URI must resolve to OrdDetail, or the payment app's return would open
		// nothing.
		assertEquals(OrdDetail.class.getName(), d.app.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		// Built directly from the callback intent, the way the system would deliver it.
		Robolectric.buildActivity(OrdDetail.class, back).setup();
		d.idle();
		assertEquals("010", d.order("104").get("str8022"));
		assertEquals("BC", d.order("104").get("card_nm"));
		assertEquals("888001", d.order("104").get("ok_num"));
	}

	/** The store screens only on a store's departure; the Naver map page from the detail; the arrival map from the main screen. */
	@Test
	public void storeScreensAndMapPages() {
		OrdDetail o = d.open("107", OrdDetail.class);
		o.findViewById(R.id.btndeparture).performClick();
		OrdDetailinfo i = d.next(OrdDetailinfo.class);
		i.findViewById(R.id.storeamt).performClick();
		assertEquals(Storeamt.class.getName(), started());
		i.findViewById(R.id.storekogi).performClick();
		assertEquals(StorereplyN.class.getName(), started());

		d.app.getSharedPreferences("PreSetmapset", 0).edit().putString(MyActivity.KEY_myset, "3").commit();
		o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.txtarrive).performClick();
		Mymapn n = d.next(Mymapn.class);
		n.findViewById(R.id.mapopen).performClick();
		String url = shadowOf((WebView) n.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://dispatch.example/admin/mobile/mapna0604.asp?s_lat=37.5004&s_lng="));
		assertTrue(url, url.contains("&s_lat1=37.4870&") && url.contains("&gbn=2&") && url.contains("&f_zoom=15&"));

		d.main().findViewById(R.id.cmdmap).performClick();
		Mymap1 m = d.next(Mymap1.class);
		assertEquals("http://metro-admin.example/admin/mobile/maparrive.asp?s_addr=" + d.app.get_m_cust_addr1() + "&e_addr=" + d.app.get_m_cust_addr2(),
				shadowOf((WebView) m.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** The server unreachable: pickup and food amount on the detail, pickup on the party screen, the payment type in the popup stay unsaved on screen, the driver told;
	 * the detail's lookup, on a worker thread, tells the driver too. */
	@Test
	public void saveFailuresKeepTheScreen() {
		OrdDetail o = d.open("103", OrdDetail.class);
		d.stop();
		o.findViewById(R.id.orddetailpickup).performClick();
		d.idle();
		assertFalse(o.isFinishing());
		assertEquals("통신오류", d.toast());
		assertEquals("2", d.app.get_v_gbn());
		((EditText) o.findViewById(R.id.f_foodamt)).setText("13,000");
		o.findViewById(R.id.cmdfoodamt).performClick();
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("통신오류", d.toast());
		assertFalse(o.isFinishing());

		o.findViewById(R.id.btnarrive).performClick();
		OrdDetailinfo i = d.next(OrdDetailinfo.class);
		i.findViewById(R.id.orddetailpickup).performClick();
		assertFalse(i.isFinishing());
		assertEquals("2", d.app.get_v_gbn());

		PopupActivity p = Robolectric.buildActivity(PopupActivity.class).setup().get();
		p.findViewById(R.id.cmdcard).performClick();
		d.idle();
		assertFalse(p.isFinishing());

		// background work on a worker thread, as on a device
		ShadowPausedAsyncTask.overrideExecutor(r -> {
			Thread t = new Thread(r);
			t.start();
			// join makes each task finish before execution continues, so the work runs off the
			// main thread but the asserts still see its result.
			try { t.join(); } catch (InterruptedException e) { throw new AssertionError(e); }
		});
		// Earlier toasts are cleared, so only the lookup's failure is checked.
		ShadowToast.reset();
		OrdDetail l = Robolectric.buildActivity(OrdDetail.class).setup().get();
		d.idle();
		assertEquals("통신오류", d.toast());
		assertTrue(l.isFinishing());
	}

	/** The popup closed while its save runs: the save still lands and nothing fails. */
	@Test
	public void popupClosedWhileSaving() {
		d.open("105", OrdDetail.class).findViewById(R.id.f_etc4).performClick();
		ActivityController<PopupActivity> c = Robolectric.buildActivity(PopupActivity.class, shadowOf(d.app).getNextStartedActivity()).setup();
		c.get().findViewById(R.id.cmdcard).performClick();
		// The popup is fully torn down before idle, so its save completes after the screen is
		// gone.
		c.pause().stop().destroy();
		d.idle();
		assertEquals("카드", d.order("105").get("F_ETC4"));
	}

	/** Results that must not be saved: Smartro (4) declined; a cancel without its approval number from PayNShop (1) and KICC (5). */
	@Test
	public void cardResultsNotApproved() {
		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "4");
		OrdDetail o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		// RESULT_CANCELED is not saved even though approval extras are present.
		shadowOf(o).receiveResult(d.forResult(o), Activity.RESULT_CANCELED, new Intent().putExtra("acquiername", "BC").putExtra("approvalno", "1"));
		d.idle();
		assertEquals("", d.order("104").get("str8022"));

		// Seeds a paid state; each cancel below lacks ORG_APPROVAL_NUM, so ok_num must stay
		// unchanged.
		d.order("104").putAll(Map.of("str8022", "010", "ok_num", "30012345", "authDate", "20261212183000", "pay8023", "15000"));
		for (String gb : new String[] { "1", "5" }) {
			d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", gb);
			o = d.open("104", OrdDetail.class);
			o.findViewById(R.id.cmdcard).performClick();
			shadowOf(o).receiveResult(d.forResult(o), Activity.RESULT_OK, new Intent().putExtra("resultval", "0000")
					.putExtra("TRAN_TYPE", "credit_cancel").putExtra("RESULT_CODE", "0000"));
			d.idle();
			assertEquals("30012345", d.order("104").get("ok_num"));
		}
	}

	/** The card buttons before the order is loaded do nothing; the additional payment through KICC (5) sends the VAT of the food amount. */
	@Test
	public void cardButtonsBeforeLoadAndAdditionalVat() {
		d.open("104", OrdDetail.class).finish();
		// Only create runs, so the lookup has not started; both clicks must do nothing and must
		// not throw.
		OrdDetail early = Robolectric.buildActivity(OrdDetail.class).create().get(); // its lookup starts at resume
		early.findViewById(R.id.cmdcard).performClick();
		early.findViewById(R.id.cmdcard1).performClick();

		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "5");
		OrdDetail o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard1).performClick();
		// The same 15000 food amount gives the same 1364 VAT as the first payment.
		assertEquals("1364", d.forResult(o).getStringExtra("TAX"));
	}

	/** The FirstData callback is handled once, not again when the screen resumes; an approval whose save fails keeps the screen and tells the driver. */
	@Test
	public void cardResultOnceAndSaveFailure() {
		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "14");
		d.open("104", OrdDetail.class).finish();
		ActivityController<OrdDetail> c = Robolectric.buildActivity(OrdDetail.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("example://default?puchasCmpnyNm=BC&confmNo=888001&confmDe=261212&delngSe=1"))).setup();
		d.idle();
		AlertDialog approved = d.dialog();
		c.pause().resume();
		d.idle();
		// The same dialog object after the resume shows the callback was not handled a second
		// time.
		assertSame(approved, d.dialog());

		d.server.store.row("branches", "F_BRAN_CD", "B01").put("cardgb", "11");
		d.order("104").put("ok_num", "");
		OrdDetail o = d.open("104", OrdDetail.class);
		o.findViewById(R.id.cmdcard).performClick();
		Intent out = d.forResult(o);
		// Stopping after the payment app is started but before its result makes only the save
		// fail.
		d.stop();
		shadowOf(o).receiveResult(out, Activity.RESULT_OK, new Intent().putExtra("DATA", String.format(OrderJobsTest.PAID, "ResCardPay")));
		d.idle();
		assertFalse(o.isFinishing());
		assertEquals("통신오류", d.toast());
	}
}
