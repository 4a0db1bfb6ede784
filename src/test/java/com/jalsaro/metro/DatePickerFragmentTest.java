/*
 * Opens MyUse, taps its start-date button, sets a date in the picker shown under the "Date Picker"
 * tag and confirms it. It then checks that the button shows the date as yyyy-MM-dd, with the month
 * and day padded to two digits.
 */
package com.jalsaro.metro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

	@Test
	public void chosenDateGoesToMyUsesStartDate() {
		MyUse a = Robolectric.buildActivity(MyUse.class).setup().get();
		a.findViewById(R.id.txtdte1).performClick();
		// Idling lets the fragment transaction that shows the picker run before the fragment is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Date Picker");
		DatePickerDialog d = (DatePickerDialog) f.getDialog();
		d.updateDate(2024, 0, 5);	// January: the month is 0-based
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-01-05", ((Button) a.findViewById(R.id.txtdte1)).getText().toString());
	}
}
