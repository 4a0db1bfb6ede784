package kr.pelsalia.cb20.appToapp.util;

import android.util.Log;

import kr.pelsalia.cb20.appToapp.pub.CB2AppToAppApi;

/**
 * Log lines of the library, written only while CB2AppToAppApi's log status is on.
 */
public class L {

	public static void i( String tag, String msg ) {
		// The status is read on every call, so switching it takes effect on the next line.
		if ( CB2AppToAppApi.getInstance().getLogStatus() ) Log.i( tag, msg );
	}
}
