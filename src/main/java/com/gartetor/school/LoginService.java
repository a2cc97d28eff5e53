package com.gartetor.school;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class LoginService extends Service {

	public static final String ACTION = "com.gartetor.school.LoginService";

	private final LoginServiceBinder binder = new LoginServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class LoginServiceBinder extends Binder {

		/** Opens the login screen for requestCode when nobody is logged in. */
		public boolean checkNeedLogin(Activity activity, int requestCode) {
			if (SaveLoginInfo.getMode(activity) != 0) {
				return false;
			}
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
			return true;
		}

		/**
		 * Signs a saved login in again. There is no sign-in server here, so a saved login is
		 * accepted as it is. With none saved, the login screen opens when showLogin is set.
		 */
		public boolean checkNeedLogin(Activity activity, boolean showLogin) {
			if (SaveLoginInfo.getMode(activity) == 0) {
				if (showLogin) {
					activity.startActivity(new Intent(activity, LoginActivity.class));
				}
				return true;
			}
			SaveLoginInfo.setMode(activity, SaveLoginInfo.LOGIN_ONLINE);
			return false;
		}
	}
}
