/*
 * Reacts to a finished purchase: when the activity has a billing helper and the result is not a
 * failure, it starts consuming the purchase and then reloads the search fragment's stored "tank"
 * value, which gates searches.
 */
package com.brirotra.numberblocker.ui;

import com.brirotra.numberblocker.utilpay.BillingException;
import com.brirotra.numberblocker.utilpay.ConsumeListener;
import com.brirotra.numberblocker.utilpay.Inventory;
import com.brirotra.numberblocker.utilpay.Purchase;

class HomeBillingListener implements ConsumeListener {
	final HomeActivity activity;

	HomeBillingListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseResult(Inventory result, Purchase purchase) {
		if (activity.billingHelper != null && !result.isFailure()) {
			try {
				// Consumption is asynchronous and reports to activity.purchaseListener; the reload
				// below runs at once, not after consumption ends.
				activity.billingHelper.consumeAsync(purchase, activity.purchaseListener);
				try {
					// Any exception here is swallowed, so the consume request still stands.
					SearchFragment.instance.loadPreferences();
				} catch (Exception ex) {
				}
			} catch (BillingException e) {
			}
		}
	}
}
