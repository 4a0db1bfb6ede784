/*
 * Exercises the CB2AppToAppApi payment library once and prints what it gets: the login,
 * business-info, card-pay and cancel request intents with each one's target and DATA extra, the
 * row counts of the payment app's two providers, and a history kept in AppToAppDB. The history
 * gets a payment and a cancel that points back to it. The row at the last cursor position is
 * marked canceled, and the table is read again and printed.
 */
package kr.pelsalia.cb20.appToapp;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.pelsalia.cb20.appToapp.core.db.AppToAppDB;
import kr.pelsalia.cb20.appToapp.pub.CB2AppToAppApi;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOCardInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOLoginInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOShopInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqGetBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqLogin;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOServerMode;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

/**
 * Example, run only when asked for: mvn -B -q test -Dtest=PelsaliaExample
 * Builds the four request intents, reads the payment app's two providers and keeps a short history.
 */
@RunWith(RobolectricTestRunner.class)
public class PelsaliaExample {

	private static void print(String what, Intent intent) {
		System.out.println(what + " -> " + intent.getComponent().flattenToShortString());
		System.out.println("  DATA " + intent.getStringExtra("DATA"));
	}

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		CB2AppToAppApi api = CB2AppToAppApi.getInstance();
		// Set first so the printed mode and the intents built below use it.
		api.setServerMode(DAOServerMode.REAL_SERVER);
		System.out.println("CB2AppToAppApi " + api.getVersion() + ", " + api.getServerMode());

		// One business info and one price serve every request and history row below.
		DAOBizInfo biz = new DAOBizInfo(DAOVanType.VAN, "1234567890", "T0001");
		// The first three values add up to the fourth: 9091 + 909 + 0 = 10000.
		DAOPriceInfo price = new DAOPriceInfo(9091, 909, 0L, 10000);
		// The cancel added later names 30012345 as its third value, tying it to this approval.
		DAOApprovalInfo approval = new DAOApprovalInfo("30012345", "240501120000", "");
		print("login", api.getReqLoginIntent(app, new DAOReqLogin(new DAOLoginInfo("shop01", "pw01")), null));
		print("business info", api.getReqBizInfoIntent(app, new DAOReqGetBizInfo(), null));
		print("card pay", api.getReqCardPayIntent(app, new DAOReqCardPay(biz, price, 0), null));
		print("card pay cancel", api.getReqCardPayCancelIntent(app, new DAOReqCardPayCancel(biz, price, 0, approval), null));

		Cursor bizInfo = api.getBizInfoCursor(app);
		// A null cursor is printed as the payment app not being installed.
		System.out.println("provider bizinfo: " + (bizInfo == null ? "payment app not installed" : bizInfo.getCount() + " rows"));
		Cursor history = api.getPaymentHistoryCursor(app);
		System.out.println("provider ph: " + (history == null ? "payment app not installed" : history.getCount() + " rows"));

		// Opened on the test application and closed at the end.
		AppToAppDB db = new AppToAppDB(app);
		DAOShopInfo shop = new DAOShopInfo(biz, "홍길동", "메트로", "서울", "0212345678", null, null);
		DAOCardInfo card = new DAOCardInfo("5365********1234", "국민카드", "KB국민");
		db.addPaymentHistory(new DAOResCardPay(shop, price, approval, card, 0));
		db.addPaymentHistory(new DAOResCardPayCancel(shop, price,
				new DAOApprovalInfo("30019999", "240502090000", "30012345"), card, 0));
		Cursor c = db.getPaymentHistory();
		// The row at the cursor's last position is marked canceled by its _id. The cursor is then
		// closed and the history queried again so the printout shows the change.
		c.moveToLast();
		db.setPaymentCanceled(c.getLong(c.getColumnIndex("_id")));
		c.close();
		System.out.println("AppToAppDB history, newest approval first:");
		// Starting before the first row, moveToNext walks every row once.
		c = db.getPaymentHistory();
		while (c.moveToNext())
			System.out.println("  _id=" + c.getLong(c.getColumnIndex("_id"))
					+ " " + c.getString(c.getColumnIndex("TRAN_TYPE"))
					+ " approval=" + c.getString(c.getColumnIndex("APPROVAL_NUM"))
					+ " date=" + c.getString(c.getColumnIndex("APPROVAL_DATE"))
					+ " org=" + c.getString(c.getColumnIndex("APPROVAL_NUM_ORG"))
					+ " total=" + c.getLong(c.getColumnIndex("TOTAL_VAL"))
					+ " canceled=" + c.getInt(c.getColumnIndex("CANCELED")));
		c.close();
		db.close();
	}
}
