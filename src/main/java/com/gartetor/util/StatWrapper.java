package com.gartetor.util;

import android.app.Activity;

/** Usage events. No statistics service is here, so each event is logged. */
public class StatWrapper {

	public static void onScanBarcode(Activity activity) {
		L.i("stat: scan barcode in " + activity.getClass().getSimpleName());
	}
}
