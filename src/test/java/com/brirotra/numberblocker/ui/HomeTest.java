/*
 * Tests of the home activity's broadcast-driven ban notice and its billing flow. The notice is
 * opened and closed by sending the "showdialog" and "dismissdialog" actions and idling the main
 * looper so the receiver runs. The billing test makes BillingHelper answer purchases as paid and
 * checks that a purchase-update receiver is registered at start. It then checks that each consumed
 * purchase adds one to both the "tank" preference and SearchFragment.instance.tankValue.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.util.AppUtils;
import com.brirotra.numberblocker.utilpay.BillingHelper;
import com.brirotra.numberblocker.utilpay.IabBroadcastReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

	/**
	 * Sends the action, lets the main looper deliver it, then returns the newest AlertDialog,
	 * which is the one the receiver showed if it reacted.
	 */
	private AlertDialog broadcast(String action) {
		home.sendBroadcast(new Intent(action));
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void banNoticeShowsTheStoredTextAndOkClosesTheApp() {
		setPref(AppUtils.banString, "This copy is banned");
		start();
		AlertDialog notice = broadcast("showdialog");
		assertEquals("This copy is banned",
				((TextView) notice.findViewById(android.R.id.message)).getText().toString());
		// OK on the notice finishes the activity; the dismiss test shows that dismissdialog alone
		// closes the notice without finishing.
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(home.isFinishing());
	}

	@Test
	public void dismissDialogClosesTheBanNotice() {
		start();
		AlertDialog notice = broadcast("showdialog");
		broadcast("dismissdialog");
		assertFalse(notice.isShowing());
		assertFalse(home.isFinishing());
	}

	/**
	 * A stored count of 11 puts the next submit past the free searches, so it starts a purchase
	 * instead of a search.
	 */
	private void searchPastTheFreeSearches() {
		setPref("count", "11");
		home.findViewById(R.id.searchSubmit).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void paidPurchaseIsConsumedIntoSearchCredit() throws Exception {
		BillingHelper.answerPaid(true);
		start();
		boolean registered = false;
		// Scans every registered receiver for an IabBroadcastReceiver whose filter holds the
		// purchase-update action; the |= keeps the flag true once one matches.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			registered |= wrapper.broadcastReceiver instanceof IabBroadcastReceiver
					&& wrapper.intentFilter.hasAction("com.android.vending.billing.PURCHASES_UPDATED");
		}
		assertTrue(registered);
		searchPastTheFreeSearches();
		// One consumed purchase gives one search credit, both in the stored tank and in the
		// fragment's field.
		assertEquals(1, home.getPreferences(0).getInt("tank", 0));
		assertEquals(1, SearchFragment.instance.tankValue);

		// A purchase left unconsumed is found by the inventory query and consumed then.
		home.billingHelper.launchPurchaseFlow(home, HomeActivity.purchaseSku, 10001, (result, purchase) -> { }, "");
		home.billingHelper.queryInventoryAsync(home.GotInventoryListener);
		// The tank rises from 1 to 2 only if the inventory query consumed the pending purchase.
		assertEquals(2, home.getPreferences(0).getInt("tank", 0));
	}
}
