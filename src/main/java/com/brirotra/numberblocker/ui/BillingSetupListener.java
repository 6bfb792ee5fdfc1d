/*
 * Runs when billing setup reports back. On success, and only while the activity still holds a
 * billing helper, it registers a receiver for purchase-update broadcasts and then asks for the
 * inventory. The inventory result goes to the activity's inventory listener.
 */
package com.brirotra.numberblocker.ui;

import android.content.IntentFilter;

import com.brirotra.numberblocker.utilpay.BillingException;
import com.brirotra.numberblocker.utilpay.OnIabSetupListener;
import com.brirotra.numberblocker.utilpay.Inventory;
import com.brirotra.numberblocker.utilpay.IabBroadcastReceiver;

class BillingSetupListener implements OnIabSetupListener {
	final HomeActivity activity;

	BillingSetupListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onSetupFinished(Inventory inventory) {

		if (inventory.isSuccess() && activity.billingHelper != null) {
			// The receiver is registered before the query, so purchase updates that arrive while
			// the inventory loads are still heard.
			IabBroadcastReceiver broadcastReceiver = new IabBroadcastReceiver(activity);
			IntentFilter broadcastFilter = new IntentFilter(
					"com.android.vending.billing.PURCHASES_UPDATED");
			activity.registerReceiver(broadcastReceiver,
					broadcastFilter);

			// If the query throws, the inventory is left unqueried and nothing is retried.
			try {
				activity.billingHelper.queryInventoryAsync(activity.GotInventoryListener);
			} catch (BillingException e) {

			}
		}
	}
}
