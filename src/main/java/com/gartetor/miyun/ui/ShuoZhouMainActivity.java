/*
 * Launcher activity that wraps the whole screen in a SlidingMenu, whose menu is a white text view,
 * and hosts the main fragment inside that same frame. Results and back presses go to the fragment
 * first, so the fragment decides the screen's behaviour.
 */
package com.gartetor.miyun.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gartetor.miyun.R;
import com.gartetor.miyun.fragment.ShuoZhouMainFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ShuoZhouMainActivity extends FragmentActivity {

	private ShuoZhouMainFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SlidingMenu slidingMenu = new SlidingMenu(this);
		// The SlidingMenu itself takes the main_content id, so the fragment transaction below can
		// add into it; the menu stays child 0, ahead of the fragment's view.
		slidingMenu.setId(R.id.main_content);
		TextView menu = new TextView(this);
		menu.setText(R.string.person_center);
		menu.setBackgroundColor(Color.WHITE);
		slidingMenu.setMenu(menu);
		setContentView(slidingMenu);

		fragment = ShuoZhouMainFragment.getInstance();
		fragment.setSlidingMenu(slidingMenu);
		getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragment).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment is assigned in onCreate, so this forwarding relies on onCreate having run.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Default back handling, which finishes the activity, runs only when the fragment returns
		// false.
		if (!fragment.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
