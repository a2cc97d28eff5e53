// Stand-in for the outside library's dialog builder, which can't be had here: AlertDialog.Builder does the work.
package com.chaoxing.core.widget;

import android.app.AlertDialog;
import android.content.Context;

public class CustomerDialog extends AlertDialog.Builder {

	public CustomerDialog(Context context) {
		super(context);
	}
}
