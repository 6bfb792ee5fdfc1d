/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

public interface OnIabSetupListener {
	void onSetupFinished(Inventory result);
}
