/*
 * Shows a short toast with the text of the given string resource id.
 */
package com.gartetor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {

	public static void showTextToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
