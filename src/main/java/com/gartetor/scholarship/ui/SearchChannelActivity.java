/*
 * Search input screen: it prefills the field from the searchKeyWord extra and relabels the confirm
 * button as search. A click returns the field text as searchKeyWord with RESULT_OK and then
 * finishes. Leaving with back sets no result, so the caller gets the Activity default of
 * RESULT_CANCELED with no keyword.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetor.miyun.R;

/** Search screen: the search action hands the typed keyword back. */
public class SearchChannelActivity extends Activity {

	/**
	 * Channel codes 0 to 5, sent as the int extra channel; after the bar item at index 4 is
	 * chosen, the resource screen receives CHANNEL_BOOK.
	 */
	public static final int CHANNEL_CHAPTER = 0;
	public static final int CHANNEL_BOOK = 1;
	public static final int CHANNEL_JOURNAL = 2;
	public static final int CHANNEL_NEWSPAPER = 3;
	public static final int CHANNEL_VIDEO = 4;
	public static final int CHANNEL_THESIS = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		// Declared final so the click lambda can read it.
		final EditText etInput = (EditText) findViewById(R.id.etInput);
		etInput.setText(getIntent().getStringExtra("searchKeyWord"));
		Button btnSearch = (Button) findViewById(R.id.btnConfirm);
		btnSearch.setText(R.string.search);
		btnSearch.setOnClickListener(v -> {
			setResult(RESULT_OK, new Intent().putExtra("searchKeyWord", etInput.getText().toString()));
			finish();
		});
	}
}
