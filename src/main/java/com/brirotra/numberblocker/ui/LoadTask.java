/*
 * Start-up step for the splash screen, run in the background. On a first run, found by an empty
 * checkReg preference, it may switch the app to Arabic and writes default preference values. On
 * every run it then opens HomeActivity and finishes the splash activity.
 */
package com.brirotra.numberblocker.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.brirotra.numberblocker.util.AppUtils;

import java.util.Locale;

class LoadTask extends AsyncTask<Object, Void, Void> implements Thread.UncaughtExceptionHandler{

final SplashActivity activity;

	LoadTask(SplashActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	protected void onPreExecute() {



	}


	@Override
	protected Void doInBackground(Object... params) {
		
		String regstring = AppUtils.getStringPref(activity.getApplicationContext(), AppUtils.checkReg) ;
		// Writing checkReg as "1" below makes later runs skip this block, so the defaults are
		// written only once and the user's later changes are kept.
		if (regstring.equals("")) {

			try{
				String language = Locale.getDefault().getDisplayLanguage();

				// Switches to Arabic when the display language is Arabic by its code "ar" or the
				// Arabic name. Errors during detection are ignored.
				if (Locale.getDefault().getLanguage().equals("ar") || language.contains("العربية")) {
					AppUtils.setArabic(activity);
					AppUtils.toggleLanguage(activity);
				}
			}catch(Exception e){

			}
			AppUtils.setStringPref(activity.getApplicationContext(), AppUtils.checkReg, "1");
			AppUtils.setStringPref(activity, AppUtils.fieldModeFlag, "0");
			// Block mode 0 is "all calls rejected" in blockModeLabel, and activated 0 means
			// blocking starts switched off.
			AppUtils.setStringPref(activity, AppUtils.blockMode, "0");
			AppUtils.setStringPref(activity, AppUtils.hangUpOnBlock, "1");
			AppUtils.setStringPref(activity, AppUtils.activated, "0");
			AppUtils.setStringPref(activity, AppUtils.blockSms, "1");
			AppUtils.setStringPref(activity, AppUtils.blockCalls, "1");


		

		}

		// Runs whether or not the first-run block ran.
		Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {



	}

	@Override
	public void uncaughtException(Thread run, Throwable ex) {



	}
}
