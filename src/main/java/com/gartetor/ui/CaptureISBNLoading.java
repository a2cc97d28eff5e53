package com.gartetor.ui;

import android.app.Activity;
import android.os.Bundle;

import com.chaoxing.bookshelf.BookShelf;

/** Puts the scanned book on the bookshelf and answers RESULT_FIRST_USER (already added). */
public class CaptureISBNLoading extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BookShelf.add(this, getIntent().getStringExtra("CaptureIsbn"));
		setResult(RESULT_FIRST_USER);
		finish();
	}
}
