/*
 * Runs when a consume finishes. Only a successful one raises the count.
 */
package com.brirotra.numberblocker.ui;

import android.content.SharedPreferences;

import com.brirotra.numberblocker.utilpay.ConsumeListener;
import com.brirotra.numberblocker.utilpay.Inventory;
import com.brirotra.numberblocker.utilpay.Purchase;

/**
 * A consumed purchase grants search credit: "tank" in HomeActivity's own preferences, which
 * SearchFragment.loadPreferences reads.
 */
class PurchaseConsumedListener implements ConsumeListener {
	final HomeActivity activity;

	PurchaseConsumedListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseResult(Inventory result, Purchase purchase) {
		if (result.isSuccess()) {
			// Mode 0 is private, and getPreferences is this activity's own file, apart from the
			// AppUtils settings.
			SharedPreferences prefs = activity.getPreferences(0);
			// A missing tank reads as 0, so the first credit stores 1. commit writes before
			// returning, so a later read sees the new count.
			prefs.edit().putInt("tank", prefs.getInt("tank", 0) + 1).commit();
		}
	}
}
