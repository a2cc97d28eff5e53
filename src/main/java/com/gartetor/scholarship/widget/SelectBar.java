/*
 * Horizontal scroll bar whose first child holds the items. setSelectedViewOnClickListener sends
 * each item's click to the listener's OnClick, with the clicked item as the view.
 */
package com.gartetor.scholarship.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/** A scrolling channel bar: one LinearLayout of items inside. */
public class SelectBar extends HorizontalScrollView {

	public interface SelectedViewOnClickListener {
		void OnClick(View view);

		void moveAnimationOver();
	}

	public SelectBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelectedViewOnClickListener(SelectedViewOnClickListener listener) {
		// Precondition: child 0 exists, is a ViewGroup and already holds the items; items added
		// after this call get no listener.
		ViewGroup items = (ViewGroup) getChildAt(0);
		for (int i = 0; i < items.getChildCount(); i++) {
			items.getChildAt(i).setOnClickListener(listener::OnClick);
		}
	}
}
