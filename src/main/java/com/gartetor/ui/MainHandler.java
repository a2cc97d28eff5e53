/*
 * Holds a context and may close it from onActivityResult, so the context must be an Activity or
 * the cast there throws ClassCastException.
 */
package com.gartetor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MainHandler {

	private final Context context;

	public MainHandler(Context context) {
		this.context = context;
	}

	/** Request 500 answered with RESULT_FIRST_USER closes the main screen. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other pairing is ignored; for example, 500 with RESULT_OK leaves the screen open.
		if (requestCode == 500 && resultCode == Activity.RESULT_FIRST_USER) {
			((Activity) context).finish();
		}
	}
}
