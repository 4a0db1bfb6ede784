package com.jalsaro.metro;

/** Company notice list, opened from Admin. */
public class Compkg extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// Keyed by the my_seq that MyActivity's login put in MyApp.
		return "mobile/compkg?my_seq=" + appState.get_my_seq();
	}
}
