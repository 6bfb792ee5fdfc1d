/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers at once and unpaid: setup succeeds, nothing is owned, and a purchase flow ends in a
 * failure. Only a test's own call to answerPaid makes a purchase succeed.
 */
public class BillingHelper {
	private static boolean paid = false;
	private final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	public BillingHelper(Context context) {
	}

	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void startSetup(OnIabSetupListener listener) {
		listener.onSetupFinished(new Inventory(true, owned));
	}

	public void queryInventoryAsync(ConsumeListener listener) throws BillingException {
		listener.onPurchaseResult(new Inventory(true, owned), null);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			ConsumeListener listener, String payload) throws BillingException {
		if (!paid) {
			listener.onPurchaseResult(new Inventory(false, owned), null);
			return;
		}
		Purchase purchase = new Purchase(sku);
		owned.put(sku, purchase);
		listener.onPurchaseResult(new Inventory(true, owned), purchase);
	}

	public void consumeAsync(Purchase purchase, ConsumeListener listener) throws BillingException {
		if (purchase == null || owned.remove(purchase.getSku()) == null) {
			throw new BillingException("Nothing to consume");
		}
		listener.onPurchaseResult(new Inventory(true, owned), purchase);
	}
}
