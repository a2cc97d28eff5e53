/*
 * Logging shortcut that writes info-level messages under the fixed tag miyun.
 */
package com.gartetor.util;

import android.util.Log;

public class L {

	private static final String TAG = "miyun";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
