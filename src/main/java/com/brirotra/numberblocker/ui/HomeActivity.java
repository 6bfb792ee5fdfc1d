/*
 * Hosts the tab pager and binds it to the tab indicator. It registers CallReceiver for the
 * showdialog and dismissdialog broadcasts for the activity's lifetime and starts billing setup
 * with BillingSetupListener. The three billing listeners are created with the activity and share
 * its billingHelper and purchaseSku. The static instance and alertDialog let other classes reach
 * the live screen and its open notice. Contacts picked from the add menu return through
 * onActivityResult and go straight into BlockController's database and adapter, and options menus
 * are gathered by hand from the visible tab fragments.
 */
package com.brirotra.numberblocker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.a.MainPagerAdapter;
import com.brirotra.numberblocker.utilpay.BillingHelper;
import com.brirotra.numberblocker.utilpay.ConsumeListener;
import com.google.android.gms.ads.InterstitialAd;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the tabs of MainPagerAdapter under their indicator. It also shows the ban
 * notice (ui.CallReceiver), sets up billing and adds the contact picked for the open list.
 */
public class HomeActivity extends SherlockFragmentActivity {

	/**
	 * Set in each onCreate, so it refers to the most recently created HomeActivity.
	 */
	public static HomeActivity instance;
	/**
	 * The ban notice, kept static so that a later dismissdialog broadcast reaches it.
	 */
	static AlertDialog alertDialog;
	/**
	 * Product id that InventoryQueryListener looks for among owned purchases.
	 */
	static String purchaseSku = "search_credit";

	InterstitialAd interstitialAd;
	BillingHelper billingHelper;
	/**
	 * Field initializers run before onCreate, so these listeners exist before billingHelper is
	 * set. InventoryQueryListener reads activity.billingHelper only inside its callback, after
	 * onCreate has assigned it.
	 */
	HomeBillingListener consumeListener = new HomeBillingListener(this);
	ConsumeListener purchaseListener = new PurchaseConsumedListener(this);
	ConsumeListener GotInventoryListener = new InventoryQueryListener(this);
	CallReceiver dialogReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so anything started below already finds this activity in instance.
		instance = this;
		setContentView(R.layout.activity_home);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The pager gets its adapter before the indicator is bound, since the indicator takes its
		// tabs from that adapter.
		indicator.setViewPager(pager);

		dialogReceiver = new CallReceiver(this);
		IntentFilter filter = new IntentFilter("showdialog");
		filter.addAction("dismissdialog");
		// One receiver handles both actions. This registration pairs with the unregister in
		// onDestroy, and unregistering a receiver that was never registered throws.
		registerReceiver(dialogReceiver, filter);

		interstitialAd = new InterstitialAd(this);
		billingHelper = new BillingHelper(this);
		// BillingSetupListener receives the result of the setup.
		billingHelper.startSetup(new BillingSetupListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, so no broadcast reaches the activity while it is
		// being torn down.
		unregisterReceiver(dialogReceiver);
		super.onDestroy();
	}

	/**
	 * Request code 2 is the contact picked from AddOptionDialogListener's menu. It is added to the
	 * list that BlockController has open, unless that list holds the number already.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request, a cancelled pick or a missing intent ends here without touching
		// either list.
		if (requestCode != 2 || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri contactUri = data.getData();
		Cursor contact = getContentResolver().query(contactUri, new String[] {
				ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME }, null, null, null);
		// An empty cursor means no such contact, and the cursor is still closed before returning.
		if (!contact.moveToFirst()) {
			contact.close();
			return;
		}
		// Column order follows the projection: 0 is _ID and 1 is DISPLAY_NAME.
		String contactId = contact.getString(0);
		String name = contact.getString(1);
		contact.close();
		// A contact can have several numbers. Each becomes its own entry, and all of them carry
		// the contact's name.
		Cursor phones = getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER },
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[] { contactId }, null);
		while (phones.moveToNext()) {
			String number = phones.getString(0);
			BlockController fragment = BlockController.getInstance();
			// The duplicate check looks only at the open list, and it matches loosely. If
			// 0501234567 is blacklisted, +971501234567 is skipped in blacklist mode but still
			// added in whitelist mode. A second copy of a number within the same contact is
			// skipped once the first copy is added.
			if (!fragment.database.isListed(fragment.blacklistMode, number)) {
				long id = fragment.database.addListEntry(name, number, fragment.blacklistMode);
				// Inserted at position 0 so the new row shows first, matching the newest-first
				// order of the stored list. The database row id becomes the entry's text id.
				fragment.numberAdapter.insert(new BlockedNumber(id + "", name, number), 0);
			}
		}
		phones.close();
	}

	/**
	 * The tab fragments whose options menu shows: added, not hidden, with a menu, and the current
	 * page (FragmentPagerAdapter hides the menus of the others). ActionBarSherlock's own dispatch
	 * reads a field that support-v4 23 no longer has, so the three panel methods below do it.
	 */
	private List<SherlockFragment> menuFragments() {
		List<SherlockFragment> shown = new ArrayList<SherlockFragment>();
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// A null list from getFragments is treated as no fragments.
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof SherlockFragment && fragment.isAdded() && !fragment.isHidden()
						&& fragment.hasOptionsMenu() && fragment.isMenuVisible()) {
					shown.add((SherlockFragment) fragment);
				}
			}
		}
		return shown;
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		// Only the options panel is built here. Any other feature returns false, so nothing is
		// shown for it.
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		// The panel shows if the activity's own menu asks for it or any visible fragment adds
		// items. For example, if the activity returns false and the current tab has a menu, the
		// panel still shows.
		boolean show = onCreateOptionsMenu(menu);
		for (SherlockFragment fragment : menuFragments()) {
			fragment.onCreateOptionsMenu(menu, getSupportMenuInflater());
			show = true;
		}
		return show;
	}

	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		boolean show = onPrepareOptionsMenu(menu);
		for (SherlockFragment fragment : menuFragments()) {
			fragment.onPrepareOptionsMenu(menu);
			show = true;
		}
		// Even when some part asked for it, a panel with no visible item is not shown.
		return show && menu.hasVisibleItems();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (featureId != Window.FEATURE_OPTIONS_PANEL) {
			return false;
		}
		// The activity sees the item first. Fragments are then asked in getFragments order, and
		// the first one that returns true ends the search.
		if (onOptionsItemSelected(item)) {
			return true;
		}
		for (SherlockFragment fragment : menuFragments()) {
			if (fragment.onOptionsItemSelected(item)) {
				return true;
			}
		}
		return false;
	}
}
