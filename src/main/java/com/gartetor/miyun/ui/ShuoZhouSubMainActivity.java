/*
 * Activity that only sets its title from the digit_read string resource; it sets no content view.
 */
package com.gartetor.miyun.ui;

import android.app.Activity;
import android.os.Bundle;

import com.gartetor.miyun.R;

/** 数字阅读 */
public class ShuoZhouSubMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.digit_read);
	}
}
