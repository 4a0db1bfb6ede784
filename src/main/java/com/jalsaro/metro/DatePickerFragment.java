package com.jalsaro.metro;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Date dialog of MyInout, MyUse and Mykongi: opens on the "year", "month" (0-based) and "day"
 * arguments and hands the chosen date to the listener set with setCallBack.
 */
public class DatePickerFragment extends DialogFragment {
	OnDateSetListener ondateSet;

	/**
	 * Needed so the framework can recreate the fragment; the callback is not kept across that.
	 */
	public DatePickerFragment() {
	}

	public void setCallBack(OnDateSetListener ondate) {
		ondateSet = ondate;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		// A missing key reads as 0. Without setCallBack the dialog closes without reporting the
		// date.
		return new DatePickerDialog(getActivity(), ondateSet, args.getInt("year"), args.getInt("month"), args.getInt("day"));
	}
}
