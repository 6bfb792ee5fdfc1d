/*
 * Runs when the inventory query answers. On success it looks up purchaseSku and hands an owned
 * purchase to billingHelper.consumeAsync with purchaseListener, whose success adds the search
 * credit.
 */
package com.brirotra.numberblocker.ui;

import com.brirotra.numberblocker.utilpay.BillingException;
import com.brirotra.numberblocker.utilpay.ConsumeListener;
import com.brirotra.numberblocker.utilpay.Inventory;
import com.brirotra.numberblocker.utilpay.Purchase;

/**
 * Consumes a purchase of HomeActivity.purchaseSku that the inventory still holds.
 */
class InventoryQueryListener implements ConsumeListener {
	final HomeActivity activity;

	InventoryQueryListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseResult(Inventory result, Purchase purchase) {
		// A failed query ends here, and nothing is consumed.
		if (result.isFailure()) {
			return;
		}
		Purchase owned = result.getPurchase(HomeActivity.purchaseSku);
		if (owned != null) {
			// The catch is empty, so a BillingException from consumeAsync ends the callback with
			// the purchase left unconsumed.
			try {
				activity.billingHelper.consumeAsync(owned, activity.purchaseListener);
			} catch (BillingException e) {
			}
		}
	}
}
