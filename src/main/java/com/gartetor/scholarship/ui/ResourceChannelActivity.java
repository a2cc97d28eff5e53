/*
 * Screen that puts the searchKeyWord extra into an editable field and hides the confirm button.
 * Pressing back is the only way out that returns the field's current text, as searchKeyWord with
 * RESULT_OK.
 */
package com.gartetor.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gartetor.miyun.R;

/** Resource screen of a channel: leaving it hands its keyword back. */
public class ResourceChannelActivity extends Activity {

	private EditText etInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		findViewById(R.id.btnConfirm).setVisibility(View.GONE);
		etInput = (EditText) findViewById(R.id.etInput);
		etInput.setText(getIntent().getStringExtra("searchKeyWord"));
	}

	@Override
	public void onBackPressed() {
		// setResult has to run before super.onBackPressed, which finishes the activity and
		// delivers whatever result is set at that moment.
		setResult(RESULT_OK, new Intent().putExtra("searchKeyWord", etInput.getText().toString()));
		super.onBackPressed();
	}
}
