/*
 * Checks the area picker: taps on area names or boxes build newline-joined code and name lists of
 * at most four entries each, and the register button sends them to the server and copies them into
 * MyApp. The @Before clears all sixteen saved area fields by reflection, so every test starts with
 * none chosen. The offline and unreachable-server cases must leave those fields empty.
 */
package com.jalsaro.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import metroserver.MetroServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreainfoTest {

	MyApp app;

	@Before
	public void login() {
		// What the login leaves: the driver and no saved areas.
		app = (MyApp) RuntimeEnvironment.getApplication();
		app.set_my_seq("1");
		for (String k : new String[] { "cds", "cde", "cdsnm", "cdenm" })
			for (int i = 1; i <= 4; i++)
				try {
					// The setter name is built from a key and an index, so "cdsnm" and 2 give
					// set_m_kisa_resultcdsnm2, and each is set to "".
					MyApp.class.getMethod("set_m_kisa_result" + k + i, String.class).invoke(app, "");
				} catch (Exception e) {
					// A missing setter fails the setup at once instead of leaving a field set.
					throw new RuntimeException(e);
				}
	}

	static String text(Areainfo a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void chosenAreasAreSavedAndComeBack() throws Exception {
		MetroServer server = MetroServer.start();
		try {
			Areainfo a = Robolectric.buildActivity(Areainfo.class).setup().get();
			a.findViewById(R.id.C111101).performClick(); // 종로구, its name
			a.findViewById(R.id.C116802).performClick(); // 강남구, its CheckBox
			a.findViewById(R.id.E400001).performClick(); // opens 경기
			a.findViewById(R.id.E411351).performClick(); // 성남시 분당구
			a.findViewById(R.id.cmdreg).performClick();

			// Codes from the first list fill the cds slots in tap order and codes from the second
			// list fill the cde slots; unused slots stay "".
			assertEquals("11110", app.get_m_kisa_resultcds1());
			assertEquals("11680", app.get_m_kisa_resultcds2());
			assertEquals("", app.get_m_kisa_resultcds3());
			assertEquals("41135", app.get_m_kisa_resultcde1());
			assertEquals("강남구", app.get_m_kisa_resultcdsnm2());
			assertEquals("성남시 분당구", app.get_m_kisa_resultcdenm1());
			assertEquals("", app.get_m_kisa_resultcdenm2());
			// Each entry in a name list ends with a newline, the last one included.
			assertEquals("종로구\n강남구\n", text(a, R.id.s_name));
			assertEquals("성남시 분당구\n", text(a, R.id.s_name1));

			// Opened again, the screen shows and ticks them.
			Areainfo b = Robolectric.buildActivity(Areainfo.class).setup().get();
			assertEquals("종로구\n강남구\n", text(b, R.id.s_name));
			// The area was chosen by its name, E411351, and reopening the screen ticks its box,
			// E411352.
			assertTrue(((CheckBox) b.findViewById(R.id.E411352)).isChecked());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aListHoldsFourAndASecondTapTakesOneOut() {
		Areainfo a = Robolectric.buildActivity(Areainfo.class).setup().get();
		// Five names are tapped, but the fifth is not added, so the list keeps the first four.
		for (int id : new int[] { R.id.C111101, R.id.C111401, R.id.C111701, R.id.C112001, R.id.C112151 })
			a.findViewById(id).performClick();
		assertEquals("종로구\n중구\n용산구\n성동구\n", text(a, R.id.s_name));
		assertEquals("11110\n11140\n11170\n11200\n", a.resultCd);
		// Tapping an added area again, here through its box, removes it and unchecks that box.
		a.findViewById(R.id.C111402).performClick();
		assertEquals("종로구\n용산구\n성동구\n", text(a, R.id.s_name));
		assertEquals("11110\n11170\n11200\n", a.resultCd);
		assertEquals(false, ((CheckBox) a.findViewById(R.id.C111402)).isChecked());
		// resultCd1, the second list, stays empty because no area of that list was tapped.
		assertEquals("", a.resultCd1);
	}

	@Test
	public void offlineSavingShowsNotConnectedAndChangesNothing() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile network is reported as disconnected before the screen starts.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		Areainfo a = Robolectric.buildActivity(Areainfo.class).setup().get();
		a.findViewById(R.id.C111101).performClick();
		a.findViewById(R.id.cmdreg).performClick();
		// The toast text keeps its trailing space.
		assertEquals("네트워크 미접속 ", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.get_m_kisa_resultcds1());
		assertEquals("", app.get_m_kisa_resultcdsnm1());
	}

	@Test
	public void savingThatDoesNotReachTheServerSaysSo() {
		// no server runs here
		Areainfo a = Robolectric.buildActivity(Areainfo.class).setup().get();
		a.findViewById(R.id.C111101).performClick();
		a.findViewById(R.id.cmdreg).performClick();
		assertEquals("통신오류", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.get_m_kisa_resultcds1());
	}
}
