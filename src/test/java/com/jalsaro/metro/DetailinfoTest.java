/*
 * Follows OrdDetailinfo's departure button into Detailinfo and checks that the address set in
 * MyApp appears under its title. It then destroys OrdDetailinfo and only pauses and resumes
 * Detailinfo, checking that both texts become empty instead of throwing.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailinfoTest {

	@Test
	public void showsWhatOrdDetailinfoSetAndEmptyOnceItIsGone() {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		// Both values are set before setup, so OrdDetailinfo can read them while it is created.
		app.set_info_gbn("1");
		app.set_m_cust_addr1("서울 중구 세종대로 110");
		ActivityController<OrdDetailinfo> info = Robolectric.buildActivity(OrdDetailinfo.class).setup();
		info.get().findViewById(R.id.btndeparture).performClick();
		Intent started = shadowOf(info.get()).getNextStartedActivity();
		assertEquals(Detailinfo.class.getName(), started.getComponent().getClassName());

		// Detailinfo is built from the captured intent, so it receives any extras that
		// OrdDetailinfo added.
		ActivityController<Detailinfo> detail = Robolectric.buildActivity(Detailinfo.class, started).setup();
		TextView title = detail.get().findViewById(R.id.detailtitle);
		TextView content = detail.get().findViewById(R.id.detailcontent);
		assertEquals("주소", title.getText().toString());
		assertEquals("서울 중구 세종대로 110", content.getText().toString());

		// OrdDetailinfo.onDestroy nulls the texts; coming back shows empty rather than failing
		info.pause().stop().destroy();
		// Only a pause and resume happen here, so Detailinfo refills its views from whatever is
		// left after the destroy.
		detail.pause().resume();
		assertEquals("", title.getText().toString());
		assertEquals("", content.getText().toString());
	}
}
