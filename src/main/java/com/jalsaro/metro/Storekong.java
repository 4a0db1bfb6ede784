package com.jalsaro.metro;

/** Store message pushed by ServiceClass (kong_seq, kong_gbn "1"). */
public class Storekong extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// Reads kong_seq, the same value that Webkong1 uses, not kong_seq1.
		return "mobile/storekong?f_seq=" + appState.get_kong_seq() + "&my_seq=" + appState.get_my_seq();
	}
}
