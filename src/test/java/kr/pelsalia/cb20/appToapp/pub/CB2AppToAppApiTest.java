/*
 * Checks the app-to-app payment API from the caller's side. A card-pay or cancel request object is
 * turned into an Intent, that Intent is launched for a result, and the test inspects what would
 * reach the payment app. The request travels as one JSON string under the "DATA" extra, with
 * nested bizInfo, priceInfo and approvalInfo objects and a cmdType naming the request. The reply
 * is expected in the same form and is read back with Gson into a response object. A last test
 * fixes that the provider queries give null when no payment app is installed.
 */
package kr.pelsalia.cb20.appToapp.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOApprovalInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOBizInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.data.DAOPriceInfo;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.req.DAOReqCardPayCancel;
import kr.pelsalia.cb20.appToapp.pub.dao.res.DAOResCardPay;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOServerMode;
import kr.pelsalia.cb20.appToapp.pub.dao.types.DAOVanType;

@RunWith(RobolectricTestRunner.class)
public class CB2AppToAppApiTest {

	/**
	 * Robolectric does not start the target activity; it records the request, and this helper
	 * hands back that recorded Intent so the component and extras can be checked exactly as sent.
	 */
	private Intent startForResult(Intent intent) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.startActivityForResult(intent, 1);
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void cardPayRequestGoesToPaymentAppAndResultComesBack() throws Exception {
		CB2AppToAppApi api = CB2AppToAppApi.getInstance();
		api.setServerMode(DAOServerMode.REAL_SERVER);
		DAOReqCardPay req = new DAOReqCardPay(new DAOBizInfo(DAOVanType.VAN, "1234567890", "T0001"),
				new DAOPriceInfo(9091, 909, 0L, 10000), 0);
		Intent sent = startForResult(api.getReqCardPayIntent(null, req, null));

		// A set component makes the Intent explicit: package and activity class are fixed, so it
		// reaches the payment app without any intent resolution.
		assertEquals("kr.pelsalia.cb20AppToApp/kr.pelsalia.cb20.appToapp.main.AppToAppMainActivity",
				sent.getComponent().flattenToString());
		JSONObject json = new JSONObject(sent.getStringExtra("DATA"));
		assertEquals("ReqCardPay", json.getString("cmdType"));
		assertEquals("REAL_SERVER", json.getString("serverMode"));
		// Enums are expected in the JSON as their constant names ("VAN", "REAL_SERVER"), and
		// amounts as plain JSON numbers.
		assertEquals("VAN", json.getJSONObject("bizInfo").getString("vanType"));
		assertEquals("T0001", json.getJSONObject("bizInfo").getString("tid"));
		assertEquals(909, json.getJSONObject("priceInfo").getLong("vatValue"));
		assertEquals(10000, json.getJSONObject("priceInfo").getLong("totalValue"));
		assertEquals(0, json.getInt("monthVal"));

		// the payment app's answer, as OrdDetail reads it back
		Intent back = new Intent().putExtra("DATA", "{\"cardInfo\":{\"cardNum\":\"5365********1234\","
				+ "\"cardName\":\"국민카드\",\"cardCompany\":\"KB국민\"},\"monthVal\":0,"
				+ "\"shopInfo\":{\"daoBizInfo\":{\"vanType\":\"VAN\",\"bizNum\":\"1234567890\",\"tid\":\"T0001\"},"
				+ "\"shopCeo\":\"홍길동\"},\"approvalInfo\":{\"approvalNum\":\"30012345\","
				+ "\"approvalDate\":\"240501120000\",\"approvalNumOrg\":\"\"},"
				+ "\"priceInfo\":{\"originalValue\":9091,\"vatValue\":909,\"serviceValue\":0,\"totalValue\":10000},"
				+ "\"cmdType\":\"ResCardPay\"}");
		// Gson fills the response object by matching JSON keys to its field names, so these
		// assertions also pin the field names the reply must use; a key that matches no field is
		// skipped rather than rejected.
		DAOResCardPay res = new Gson().fromJson(back.getStringExtra("DATA"), DAOResCardPay.class);
		assertEquals("30012345", res.getApproValNum());
		assertEquals("KB국민", res.getCardCompany());
		assertEquals(10000, res.getTotalValue());
		assertEquals("240501120000", res.getApprovalDate());
	}

	@Test
	public void cancelRequestCarriesOriginalApproval() throws Exception {
		DAOReqCardPayCancel req = new DAOReqCardPayCancel(new DAOBizInfo(DAOVanType.VAN, "1234567890", "T0001"),
				new DAOPriceInfo(9091, 909, 0L, 10000), 3, new DAOApprovalInfo("30012345", "240501120000", "30012345"));
		Intent sent = startForResult(CB2AppToAppApi.getInstance().getReqCardPayCancelIntent(null, req, null));

		JSONObject json = new JSONObject(sent.getStringExtra("DATA"));
		assertEquals("ReqCardPayCancel", json.getString("cmdType"));
		assertEquals("30012345", json.getJSONObject("approvalInfo").getString("approvalNum"));
		assertEquals("240501120000", json.getJSONObject("approvalInfo").getString("approvalDate"));
		assertEquals(3, json.getInt("monthVal"));
		assertEquals(10000, json.getJSONObject("priceInfo").getLong("totalValue"));
	}

	@Test
	public void providerCursorsAreNullWithoutPaymentApp() {
		CB2AppToAppApi api = CB2AppToAppApi.getInstance();
		// Robolectric's package manager holds no payment app, so both provider queries are
		// expected to return null rather than an empty cursor; callers must check for null before
		// using the result.
		assertNull(api.getBizInfoCursor(RuntimeEnvironment.getApplication()));
		assertNull(api.getPaymentHistoryCursor(RuntimeEnvironment.getApplication()));
	}
}
