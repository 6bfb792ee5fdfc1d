/*
 * Launch screen whose only work is starting LoadTask. No layout is set, so it stays bare until
 * LoadTask opens HomeActivity.
 */
package com.brirotra.numberblocker.ui;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * The launcher activity. LoadTask writes the first-launch settings, opens HomeActivity and
 * finishes this one.
 */
public class SplashActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new LoadTask(this).execute();
	}
}
