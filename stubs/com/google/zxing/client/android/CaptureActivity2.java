// Stand-in for the camera scanner (a device): the code is typed, and confirming hands it back.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.gartetor.miyun.R;

public class CaptureActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		final EditText etInput = (EditText) findViewById(R.id.etInput);
		Button btnConfirm = (Button) findViewById(R.id.btnConfirm);
		btnConfirm.setText(R.string.confirm);
		btnConfirm.setOnClickListener(v -> {
			setResult(RESULT_OK, new Intent().putExtra("CaptureIsbn", etInput.getText().toString()));
			finish();
		});
	}
}
