// Stand-in for the sliding menu library, which is not served: the menu lies over the content, hidden until toggled.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	private View menu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMenu(View menu) {
		this.menu = menu;
		menu.setVisibility(GONE);
		addView(menu);
	}

	public void toggle() {
		boolean show = menu.getVisibility() != VISIBLE;
		menu.setVisibility(show ? VISIBLE : GONE);
		if (show) {
			menu.bringToFront();
		}
	}
}
