package com.gartetor.school;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.gartetor.miyun.R;
import com.gartetor.util.ToastManager;

/**
 * The login screen. No sign-in server is named anywhere, so this is a stand-in for the sign-in:
 * any filled account and password are accepted.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		final EditText etAccount = (EditText) findViewById(R.id.etAccount);
		final EditText etPassword = (EditText) findViewById(R.id.etPassword);
		findViewById(R.id.btnLogin).setOnClickListener(v -> {
			if (etAccount.length() == 0 || etPassword.length() == 0) {
				ToastManager.showTextToast(this, R.string.login_empty);
				return;
			}
			SaveLoginInfo.setMode(this, SaveLoginInfo.LOGIN_ONLINE);
			setResult(RESULT_OK);
			finish();
		});
	}
}
