// Stand-in for the outside library's bookshelf, which can't be had here: a list of the shelved codes.
package com.chaoxing.bookshelf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public class BookShelf extends Activity {

	private static final String STORE = "bookshelf";

	public static void add(Context context, String code) {
		context.getSharedPreferences(STORE, MODE_PRIVATE).edit().putLong(code, System.currentTimeMillis()).apply();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView books = new TextView(this);
		books.setText(TextUtils.join("\n", getSharedPreferences(STORE, MODE_PRIVATE).getAll().keySet()));
		setContentView(books);
	}
}
