/*
 * Application subclass that keeps every action string passed to addService in a list, in call
 * order and with duplicates.
 */
package com.gartetor.miyun;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ShuoZhouApplication extends Application {

	private final List<String> services = new ArrayList<String>();

	public void addService(String action) {
		services.add(action);
	}
}
