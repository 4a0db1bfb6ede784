package com.jalsaro.metro;

/**
 * Popup notice pushed by ServiceClass (kong_seq1, kong_gbn1 "1"); Backmsg sounds it.
 */
public class Webkong extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// kong_seq1 keeps this popup separate from kong_seq, which Storekong and Webkong1 read.
		return "mobile/kong?f_seq=" + appState.get_kong_seq1() + "&my_seq=" + appState.get_my_seq();
	}
}
