/*
 * Records a card payment and then its cancel in the local payment-history store, reads the history
 * back through a cursor, and marks the payment row canceled. The assertions fix three rules the
 * store is expected to keep. Rows come back newest first. Each response type is saved under its
 * own TRAN_TYPE, with shop, card and price fields flattened into columns. setPaymentCanceled
 * changes only the CANCELED flag of the row whose _id it gets, and leaves the row order alone.
 */
package kr.pelsalia.cb20.appToapp.core.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOCardInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOShopInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

@RunWith(RobolectricTestRunner.class)
public class AppToAppDBTest {

	@Test
	public void storesPayAndCancelNewestFirstAndMarksCanceled() {
		AppToAppDB db = new AppToAppDB(RuntimeEnvironment.getApplication());
		DAOShopInfo shop = new DAOShopInfo(new DAOBizInfo(DAOVanType.VAN, "1234567890", "T0001"),
				"홍길동", "메트로", "서울", "0212345678", null, null);
		// The four amounts add up, 9091 + 909 + 0 = 10000, and only the last is expected back as
		// TOTAL_VAL.
		DAOPriceInfo price = new DAOPriceInfo(9091, 909, 0, 10000);
		DAOCardInfo card = new DAOCardInfo("5365********1234", "국민카드", "KB국민");
		db.addPaymentHistory(new DAOResCardPay(shop, price,
				new DAOApprovalInfo("30012345", "240501120000", ""), card, 0));
		// The cancel's approval info names the payment's approval number 30012345 as its original,
		// which the history exposes as APPROVAL_NUM_ORG.
		db.addPaymentHistory(new DAOResCardPayCancel(shop, price,
				new DAOApprovalInfo("30019999", "240502090000", "30012345"), card, 0));

		Cursor c = db.getPaymentHistory();
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("CARD_PAY_CANCEL", c.getString(c.getColumnIndex("TRAN_TYPE")));
		assertEquals("30012345", c.getString(c.getColumnIndex("APPROVAL_NUM_ORG")));
		c.moveToNext();
		assertEquals("CARD_PAY", c.getString(c.getColumnIndex("TRAN_TYPE")));
		assertEquals("30012345", c.getString(c.getColumnIndex("APPROVAL_NUM")));
		assertEquals("T0001", c.getString(c.getColumnIndex("SHOP_TID")));
		assertEquals("1234567890", c.getString(c.getColumnIndex("SHOP_BIZ_NUM")));
		assertEquals("홍길동", c.getString(c.getColumnIndex("SHOP_CEO")));
		assertEquals("KB국민", c.getString(c.getColumnIndex("CARD_COMPANY")));
		assertEquals(10000, c.getLong(c.getColumnIndex("TOTAL_VAL")));
		assertEquals(0, c.getInt(c.getColumnIndex("CANCELED")));
		// The payment row's key is taken here so that the later update targets it rather than the
		// newer cancel row.
		long payId = c.getLong(c.getColumnIndex("_id"));
		c.close();

		db.setPaymentCanceled(payId);
		c = db.getPaymentHistory();
		// The update must not reorder rows, so the payment is still the last (oldest) row, and the
		// first row, the cancel itself, must keep CANCELED at 0.
		c.moveToLast();
		assertEquals(payId, c.getLong(c.getColumnIndex("_id")));
		assertEquals(1, c.getInt(c.getColumnIndex("CANCELED")));
		c.moveToFirst();
		assertEquals(0, c.getInt(c.getColumnIndex("CANCELED")));
		c.close();
	}
}
