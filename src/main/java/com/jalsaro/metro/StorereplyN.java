package com.jalsaro.metro;

/** The store reply form for the current order (v_seq). */
public class StorereplyN extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// Same f_seq as Storeamt and WebSign: the order currently in v_seq.
		return "mobile/storereply?f_seq=" + appState.get_v_seq() + "&my_seq=" + appState.get_my_seq();
	}
}
