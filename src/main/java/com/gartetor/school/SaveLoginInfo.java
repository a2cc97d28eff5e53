package com.gartetor.school;

import android.content.Context;

/** The login state, kept in the app's preferences. */
public class SaveLoginInfo {

	public static final int LOGIN_ONLINE = 1;
	public static final int LOGIN_OFFLINE = 2;

	private static final String PREFS = "login";
	private static final String MODE = "mode";

	/** 0 when nobody is logged in. */
	public static int getMode(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(MODE, 0);
	}

	public static void setMode(Context context, int mode) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(MODE, mode).apply();
	}
}
