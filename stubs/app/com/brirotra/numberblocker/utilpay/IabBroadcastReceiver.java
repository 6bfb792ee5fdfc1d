/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for the store's purchases-updated broadcast, which no store sends here.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
	public IabBroadcastReceiver(Context context) {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
