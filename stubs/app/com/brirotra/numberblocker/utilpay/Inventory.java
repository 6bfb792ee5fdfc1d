/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

import java.util.HashMap;
import java.util.Map;

/**
 * The outcome of a billing call, with the purchases owned when it was made.
 */
public class Inventory {
	private final boolean success;
	private final Map<String, Purchase> owned;

	Inventory(boolean success, Map<String, Purchase> owned) {
		this.success = success;
		this.owned = new HashMap<String, Purchase>(owned);
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFailure() {
		return !success;
	}

	public Purchase getPurchase(String sku) {
		return owned.get(sku);
	}
}
