package com.jalsaro.metro;

/** Amounts of v_seq: an order from OrdDetailinfo, a ledger row from MyInout. */
public class Storeamt extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// Only the path and query go here; Webpage adds server root and extension.
		return "mobile/storeamt?f_seq=" + appState.get_v_seq() + "&my_seq=" + appState.get_my_seq();
	}
}
