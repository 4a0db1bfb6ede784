package com.jalsaro.metro;

import android.media.MediaPlayer;
import android.os.Bundle;

/**
 * Popup notice pushed by ServiceClass (kong_seq1, kong_gbn1 "1"). Like Backmsg it sounds the
 * notify tone, except while the order detail screen is shown.
 */
public class Webkong extends Webpage {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp appState = ((MyApp) getApplicationContext());
		if ("1".equals(appState.get_kong_gbn1()) && !"Y".equals(MyActivity.OrdDetailYn)) {
			MediaPlayer mp = MediaPlayer.create(this, R.raw.notify);
			if (mp != null) {
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					public void onCompletion(MediaPlayer m) { m.release(); }
				});
				mp.start();
			}
		}
	}

	@Override
	protected String page(MyApp appState) {
		return "mobile/kong?f_seq=" + appState.get_kong_seq1() + "&my_seq=" + appState.get_my_seq();
	}
}
