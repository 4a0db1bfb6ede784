package com.jalsaro.metro;

/** Notice tapped in Mykongi (kong_seq). */
public class Webkong1 extends Webpage {
	@Override
	protected String page(MyApp appState) {
		// Same page as Webkong, but on kong_seq as Mykongi sets it.
		return "mobile/kong?f_seq=" + appState.get_kong_seq() + "&my_seq=" + appState.get_my_seq();
	}
}
