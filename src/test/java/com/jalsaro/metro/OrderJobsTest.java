/*
 * Robolectric tests of the order-handling screens: the offer, the order detail with pickup,
 * completion and card payment, the destination detail with the postal search, the signature
 * screens and the map screens. Each test gets a new Drive before it and stops it after, and works
 * through it: opening an order in a chosen screen, idling, reading an order row back from the
 * server's store, pressing dialog buttons and reading toasts. State set on one screen is read on
 * the next through the MyApp getters, and the map tests choose the map screen through the
 * KEY_myset preference.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The order jobs, each run from the main screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	Drive d;

	@Before
	public void setUp() throws Exception {
		d = new Drive();
	}

	@After
	public void tearDown() {
		d.stop();
	}

	static String text(Activity a, int id) {
		// The view has to be a TextView; any other type fails the cast.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A waiting order offered, accepted (OrdDetail opens, the order is the driver's), another declined. */
	@Test
	public void offerAcceptAndDecline() throws Exception {
		OrdYn y = d.open("101", OrdYn.class);
		// The departure line contains the customer's first address as the app holds it once the
		// order is opened.
		assertTrue(text(y, R.id.txtdeparture).contains(d.app.get_m_cust_addr1()));
		y.findViewById(R.id.ordyes).performClick();
		d.idle();
		// Accepting closes the offer, opens OrdDetail with v_gbn "2" and writes driver seq "1"
		// onto order 101.
		assertTrue(y.isFinishing());
		assertEquals(OrdDetail.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", d.app.get_v_gbn());
		assertEquals("1", d.order("101").get("F_KISA_SEQ"));

		OrdYn n = d.open("102", OrdYn.class);
		// Declining also closes the offer but sets v_gbn "1" and leaves the order without a
		// driver.
		n.findViewById(R.id.ordno).performClick();
		d.idle();
		assertTrue(n.isFinishing());
		assertEquals("1", d.app.get_v_gbn());
		assertEquals("", d.order("102").get("F_KISA_SEQ"));
	}

	/** The dispatched order picked up, then completed (delivery agency: no signature). */
	@Test
	public void pickupThenCompletion() {
		OrdDetail o = d.open("103", OrdDetail.class);
		assertEquals("배달대행", text(o, R.id.f_etc2));
		// The food amount is shown with a leading space and a thousands separator.
		assertEquals(" 12,000", text(o, R.id.f_foodamt));
		// A dispatched order's button reads as pickup; once the order is "picked" and opened
		// again, the same button reads as completion.
		assertEquals("픽업", text(o, R.id.orddetailpickup));
		o.findViewById(R.id.orddetailpickup).performClick();
		d.idle();
		assertTrue(o.isFinishing());
		assertEquals("picked", d.order("103").get("state"));

		OrdDetail c = d.open("103", OrdDetail.class);
		assertEquals("완료", text(c, R.id.orddetailpickup));
		c.findViewById(R.id.orddetailpickup).performClick();
		d.idle();
		assertTrue(c.isFinishing());
		assertEquals("completed", d.order("103").get("state"));
		// After completion, v_gbn is back to "1".
		assertEquals("1", d.app.get_v_gbn());
	}

	/**
	 * The payment app's answer, with %s filled by String.format with the command type; its
	 * totalValue of 15000 is what is saved as pay8023.
	 */
	static final String PAID = "{\"cardInfo\":{\"cardNum\":\"9410-****\",\"cardName\":\"KB국민카드\",\"cardCompany\":\"KB국민\"},"
			+ "\"approvalInfo\":{\"approvalNum\":\"30012345\",\"approvalDate\":\"20261212183000\",\"approvalNumOrg\":\"\"},"
			+ "\"priceInfo\":{\"totalValue\":15000},\"cmdType\":\"%s\"}";

	/** Presses the card button and hands back the payment app's result (the pelsalia app for branch card type 11). */
	Intent pay(OrdDetail o, Intent result) {
		// The card button starts the payment app for a result; that intent is handed back so the
		// test can check what was sent, and RESULT_OK with result is fed back to OrdDetail, with
		// idling to let the save finish.
		o.findViewById(R.id.cmdcard).performClick();
		Intent out = d.forResult(o);
		shadowOf(o).receiveResult(out, Activity.RESULT_OK, result);
		d.idle();
		return out;
	}

	/** Card payment of the food amount through the pelsalia app, saved on the order, then its cancel. */
	@Test
	public void cardPayAndCancel() {
		OrdDetail o = d.open("104", OrdDetail.class);
		Intent out = pay(o, new Intent().putExtra("DATA", String.format(PAID, "ResCardPay")));
		assertEquals("kr.pelsalia.cb20AppToApp", out.getComponent().getPackageName());
		// The request carries the food amount, 15000.
		assertTrue(out.getStringExtra("DATA"), out.getStringExtra("DATA").contains("\"totalValue\":15000"));
		assertTrue(shadowOf(d.dialog()).getMessage().toString().startsWith("카드사: KB국민\n승인번호: 30012345"));
		// A payment saves status "010" with the approval number, card company and amount; a cancel
		// turns it to "020" and clears the approval number.
		assertEquals("010", d.order("104").get("str8022"));
		assertEquals("30012345", d.order("104").get("ok_num"));
		assertEquals("KB국민", d.order("104").get("card_nm"));
		assertEquals("15000", d.order("104").get("pay8023"));
		assertTrue(o.isFinishing());

		OrdDetail c = d.open("104", OrdDetail.class);
		// A paid order's card button turns into a cancel.
		assertEquals("결제취소", text(c, R.id.cmdcard));
		out = pay(c, new Intent().putExtra("DATA", String.format(PAID, "ResCardPayCancel")));
		// The cancel request carries the approval number returned by the payment.
		assertTrue(out.getStringExtra("DATA").contains("\"approvalNum\":\"30012345\""));
		// The cancel is saved only after the confirm dialog's positive button.
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("020", d.order("104").get("str8022"));
		assertEquals("", d.order("104").get("ok_num"));
	}

	/** The destination's detail, its text screen, a new destination from the postal search (paged), the status updates (pickup, completion). */
	@Test
	public void partyDetailDestinationChange() {
		OrdDetail o = d.open("103", OrdDetail.class);
		o.findViewById(R.id.btnarrive).performClick();
		OrdDetailinfo i = d.next(OrdDetailinfo.class);
		assertEquals("서울 강남구 도곡로 410", text(i, R.id.txtaddr));
		// Idling lets layout run, so the two buttons have real widths.
		d.idle();
		assertTrue(i.findViewById(R.id.orddetailcancel).getWidth() > 0 && i.findViewById(R.id.orddetailpickup).getWidth() > 0);
		i.findViewById(R.id.btndeparture).performClick();
		assertEquals("서울 강남구 도곡로 410", text(d.next(Detailinfo.class), R.id.detailcontent));

		i.findViewById(R.id.btnpostno).performClick();
		Postno p = d.next(Postno.class);
		TableLayout rows = p.findViewById(R.id.TableLayout1);
		// Before any search the table shows three recent destinations.
		assertEquals("recent destinations", 3, rows.getChildCount());
		((EditText) p.findViewById(R.id.txtpdong)).setText("역삼동");
		p.findViewById(R.id.pcmdaddr).performClick();
		// The search fills a page of 20 rows; next shows the remaining 5, and prev goes back to
		// the 20.
		assertEquals(20, rows.getChildCount());
		p.findViewById(R.id.cmdnext).performClick();
		assertEquals(5, rows.getChildCount());
		p.findViewById(R.id.cmdprev).performClick();
		assertEquals(20, rows.getChildCount());
		// Column 3 of row 1 holds a result's address; once the dialog is confirmed, that address
		// and the searched dong are saved as the order's second address.
		TextView cell = (TextView) ((TableRow) rows.getChildAt(1)).getChildAt(3);
		String addr = cell.getText().toString();
		cell.performClick();
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(p.isFinishing());
		assertEquals(addr, d.order("103").get("F_CUST_ADDR2"));
		assertEquals("역삼동", d.order("103").get("F_CUST_ADDRDONGNM2"));

		// Pickup from the detail screen returns to MyActivity and moves order 103 to "picked".
		i.findViewById(R.id.orddetailpickup).performClick();
		assertEquals(MyActivity.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("picked", d.order("103").get("state"));

		// Order 104 is already picked up, so the same button completes it and sets v_gbn "4".
		d.open("104", OrdDetail.class).findViewById(R.id.btnarrive).performClick();
		d.next(OrdDetailinfo.class).findViewById(R.id.orddetailpickup).performClick();
		assertEquals("completed", d.order("104").get("state"));
		assertEquals("4", d.app.get_v_gbn());
	}

	/** A destination change that does not reach the server says so; the order keeps its destination. */
	@Test
	public void destinationChangeThatFailsKeepsTheOldOne() {
		d.open("103", OrdDetail.class).findViewById(R.id.btnarrive).performClick();
		d.next(OrdDetailinfo.class).findViewById(R.id.btnpostno).performClick();
		Postno p = d.next(Postno.class);
		// Stopping before the choice makes the save fail; Postno stays open and the app keeps the
		// old second address.
		d.stop();
		((TableRow) ((TableLayout) p.findViewById(R.id.TableLayout1)).getChildAt(0)).getChildAt(3).performClick();
		d.press(d.dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("통신오류", d.toast());
		assertFalse(p.isFinishing());
		assertEquals("서울 강남구 도곡로 410", d.app.get_m_cust_addr2());
	}

	/** Completion with the recipient's signature on screen; the signature page for the web signature. */
	@Test
	public void signatureCompletion() throws Exception {
		OrdDetail o = d.open("107", OrdDetail.class);
		o.findViewById(R.id.orddetailpickup).performClick();
		SignActivity s = d.next(SignActivity.class);
		ViewGroup pad = s.findViewById(R.id.signpad);
		// A down, move and up on the pad's first child draw one stroke, so the saved sign is not
		// empty.
		pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 60, 40, 0));
		pad.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 90, 80, 0));
		s.findViewById(R.id.cmdsignok).performClick();
		d.idle();
		assertTrue(s.isFinishing());
		assertEquals("completed", d.order("107").get("state"));
		assertFalse(d.order("107").get("sign").isEmpty());

		OrdDetail w = d.open("104", OrdDetail.class);
		w.findViewById(R.id.btnarrivesign).performClick();
		WebSign ws = d.next(WebSign.class);
		String url = shadowOf((WebView) ws.findViewById(R.id.webview)).getLastLoadedUrl();
		// The page address is the app's v_url with the order seq and the driver seq appended.
		assertEquals(d.app.get_v_url() + "mobile/websign.php?f_seq=104&my_seq=1", url);
		assertTrue(d.get("mobile/websign.php?f_seq=104&my_seq=1").contains("signsave"));
	}

	/** The map page from the offer with the order's addresses and coordinates, the page's bridge call, the route link and the accept. */
	@Test
	public void mapFromTheOffer() throws Exception {
		// KEY_myset "1" in "PreSetmapset" makes the offer's departure tap open Mymap; the next
		// test uses "3" for Mymapn.
		d.app.getSharedPreferences("PreSetmapset", 0).edit().putString(MyActivity.KEY_myset, "1").commit();
		OrdYn y = d.open("101", OrdYn.class);
		y.findViewById(R.id.txtdeparture).performClick();
		Mymap m = d.next(Mymap.class);
		WebView web = m.findViewById(R.id.webview);
		// mapopen loads a page whose query carries the start coordinates and address, the order
		// seq and the driver seq.
		m.findViewById(R.id.mapopen).performClick();
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://dispatch-server.example/admin/mobile/mapnew0602.asp?s_lat=37.5004&"));
		assertTrue(url, url.contains("&s_addr=서울 강남구 테헤란로 152&") && url.contains("&seq=101&myseq=1&"));
		// The page's bridge is registered as "HybridApp"; setMessage is found by reflection and
		// made accessible before it is called.
		Object bridge = shadowOf(web).getJavascriptInterface("HybridApp");
		Method set = bridge.getClass().getMethod("setMessage", String.class, String.class, String.class, String.class);
		set.setAccessible(true);
		// The four values are start latitude and longitude, then end latitude and longitude.
		set.invoke(bridge, "37.1", "127.1", "37.2", "127.2");
		d.idle();
		m.findViewById(R.id.cmd3).performClick();
		assertEquals("javascript:setMessage('2')", shadowOf(web).getLastLoadedUrl());
		m.findViewById(R.id.mapsubway).performClick();
		// The route link takes its end point from the last two bridge values (37.2,127.2) and
		// starts at 0,0.
		assertEquals("daummaps://route?sp=0,0&ep=37.2,127.2&by=CAR", shadowOf(d.app).getNextStartedActivity().getDataString());
		// cmd1 accepts from the map, opens OrdDetail and dispatches order 101.
		m.findViewById(R.id.cmd1).performClick();
		d.idle();
		assertEquals(OrdDetail.class.getName(), shadowOf(d.app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("dispatched", d.order("101").get("state"));
	}

	/** Without the server: accepting from the offer's map (Mymap, Mymapn) says "통신오류" and keeps the map; without a route app the route button says so. */
	@Test
	public void acceptWithoutTheServerAndRouteWithoutTheApp() {
		List<Activity> maps = new ArrayList<>();
		for (Class<? extends Activity> cls : List.of(Mymap.class, Mymapn.class)) {
			d.app.getSharedPreferences("PreSetmapset", 0).edit().putString(MyActivity.KEY_myset, cls == Mymap.class ? "1" : "3").commit();
			d.open("101", OrdYn.class).findViewById(R.id.txtdeparture).performClick();
			maps.add(d.next(cls));
		}
		// Mymap1, opened from the main screen's map button, has no accept, so the loop below skips
		// cmd1 for it.
		d.main().findViewById(R.id.cmdmap).performClick();
		maps.add(d.next(Mymap1.class));
		d.stop();
		// With activity checking on, a start that no installed activity resolves throws, which the
		// route button turns into a toast.
		shadowOf(d.app).checkActivities(true);
		for (Activity m : maps) {
			if (!(m instanceof Mymap1)) {
				m.findViewById(R.id.cmd1).performClick();
				d.idle();
				assertEquals(m.getLocalClassName(), "통신오류", d.toast());
				assertFalse(m.isFinishing());
			}
			m.findViewById(R.id.mapsubway).performClick();
			assertEquals("길안내 앱이 설치되어 있지 않습니다", d.toast());
		}
	}

	/** The map hands the page the driver's position only while shown, and again once back. */
	@Test
	public void mapFollowsTheDriverOnlyWhileShown() {
		for (Class<? extends Activity> cls : List.of(Mymap.class, Mymapn.class)) {
			// The latitude is set before the screen is built, so its first push carries 37.1.
			d.app.set_my_lat("37.1");
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls).setup();
			WebView web = c.get().findViewById(R.id.webview);
			c.pause();
			d.app.set_my_lat("37.2");
			// While paused, three seconds pass without the new latitude reaching the page.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:setMessage1('37.1'"));
			// Resuming pushes the current latitude at once, with no idling needed.
			c.resume();
			assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setMessage1('37.2'"));
		}
	}
}
