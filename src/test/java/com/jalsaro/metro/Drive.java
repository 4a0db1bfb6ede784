package com.jalsaro.metro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import metroserver.MetroServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Test helper: the server replacement in-process and the app driven from its main screen as a driver drives it. */
class Drive {
	MetroServer server;
	MyApp app;

	/** Starts the server; the seed driver 01012345678 is the one saved by Idlogin. Background tasks run as they are started. */
	Drive() throws Exception {
		server = MetroServer.start();
		// AsyncTasks run on the calling thread as they are executed, so a tap's server call has
		// finished when performClick returns. Only the results posted to the main looper still
		// need idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (MyApp) RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Written with commit, not apply, so the number is there before the main screen reads it.
		// With a number saved, the terms and Idlogin screens are skipped.
		app.getSharedPreferences("PreSetid", 0).edit().putString("KEY_ID", "01012345678").commit();
	}

	/** The main screen, logged in, its list loaded. */
	MyActivity main() {
		return Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	/** Taps the main list's row of order seq and returns the screen it started. */
	<T extends Activity> T open(String seq, Class<T> cls) {
		return open(main(), seq, cls);
	}

	<T extends Activity> T open(MyActivity main, String seq, Class<T> cls) {
		ViewGroup list = main.findViewById(R.id.orderlist);
		// A tap sets v_seq and starts a screen. The started intent is taken off the queue even for
		// rows not wanted, so the next tap's intent is the one read.
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).performClick();
			Intent started = shadowOf(app).getNextStartedActivity();
			if (app.get_v_seq().equals(seq)) {
				assertEquals(cls.getName(), started.getComponent().getClassName());
				return Robolectric.buildActivity(cls, started).setup().get();
			}
		}
		throw new AssertionError("order " + seq + " not on the main list");
	}

	/** The screen the last one started, opened with its intent. */
	<T extends Activity> T next(Class<T> cls) {
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	/** The intent a screen started for a result (a payment app). */
	Intent forResult(Activity a) {
		// Plain starts are recorded with request code -1 and are skipped. Only a start that asked
		// for a result is returned.
		for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null;) {
			if (i.requestCode >= 0) return i.intent;
		}
		throw new AssertionError("nothing started for a result");
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses a dialog's button and runs what it posts. */
	void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	Map<String, String> order(String seq) {
		return server.store.row("orders", "f_seq", seq);
	}

	Map<String, String> driver1() {
		return server.store.row("drivers", "my_seq", "1");
	}

	/** A call to the server as another client makes it (e.g. the second driver). */
	String get(String path) throws Exception {
		// Built on the app's server URL, so it reaches the same in-process server the app uses.
		try (InputStream in = new URL(app.get_v_url() + path).openStream()) {
			// Trimmed so surrounding whitespace does not take part in comparisons.
			return new String(in.readAllBytes(), "UTF-8").trim();
		}
	}

	void stop() {
		server.stop();
	}
}
