/*
 * Starts a search when the search button is pressed: it requests an interstitial ad and shows one
 * if already loaded, then counts searches in a preference. Early searches raise the count and run
 * a SearchTask on the input text; once the stored count passes 10, the search runs only if the
 * fragment's tank value is non-zero, otherwise the purchase flow launches with request code 10001.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

import com.brirotra.numberblocker.util.AppUtils;
import com.brirotra.numberblocker.utilpay.BillingException;

class SearchClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		
		// loadAd only starts loading; the check below shows an ad that finished loading earlier,
		// so a fresh load appears on a later tap.
		HomeActivity.instance.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        if (HomeActivity.instance.interstitialAd != null && HomeActivity.instance.interstitialAd.isLoaded())
        	HomeActivity.instance.interstitialAd.show();
		int count = AppUtils.getIntPref(fragment.getActivity(), "count");
		// After more than ten searches a purchase is required unless "tank" is set.
		if (count > 10) {
			if (fragment.tankValue == 0) {
				try {
					HomeActivity.instance.billingHelper.launchPurchaseFlow(
							fragment.getActivity(),
							HomeActivity.purchaseSku,
							10001,
							HomeActivity.instance.consumeListener, "");
				} catch (BillingException e) {
				}
			} else {
				String query = SearchFragment.searchInput.getText().toString();
				new SearchTask(fragment, query).execute();
			}
		} else {
			// Eleven searches run with the count at 0 through 10, storing 1 through 11; after that
			// each search goes through the tank check and the count stops changing.
			count = count + 1;
			AppUtils.setStringPref(
					fragment.getActivity(), "count", "" + count);
			String query = SearchFragment.searchInput.getText().toString();
			new SearchTask(fragment, query).execute();
		}
	}
}
