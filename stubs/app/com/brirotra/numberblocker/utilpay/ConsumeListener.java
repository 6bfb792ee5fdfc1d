/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

/**
 * Told the result of a purchase, an inventory query or a consumption, with the purchase concerned.
 */
public interface ConsumeListener {
	void onPurchaseResult(Inventory result, Purchase purchase);
}
