/*
 * Part of the billing stand-in: the app store's billing service is not rebuilt here.
 */
package com.brirotra.numberblocker.utilpay;

public class BillingException extends Exception {
	public BillingException(String message) {
		super(message);
	}
}
