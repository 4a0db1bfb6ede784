package com.jalsaro.metro;

/** Signature page for the current order (v_seq); the page posts it to the server. */
public class WebSign extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// The page itself posts the signature; this screen only loads it.
		return "mobile/websign?f_seq=" + appState.get_v_seq() + "&my_seq=" + appState.get_my_seq();
	}
}
