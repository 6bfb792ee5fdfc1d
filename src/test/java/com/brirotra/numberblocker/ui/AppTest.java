/*
 * Base class for screen tests. @Before resets the host through Start.prepareHost and resets the
 * billing answer, and start() runs the launch path and keeps the HomeActivity. The static helpers
 * seed contacts, call-log rows and settings, or drive dialogs and lists. Each helper idles the
 * main looper, so posted work is done before the test checks.
 */
package com.brirotra.numberblocker.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.Start;
import com.brirotra.numberblocker.util.AppUtils;
import com.brirotra.numberblocker.utilpay.BillingHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs each test on a fresh host, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	HomeActivity home;

	@Before
	public void prepareHost() {
		Start.prepareHost();
		// Set before every test, so one test's billing answer does not carry into the next.
		BillingHelper.answerPaid(false);
	}

	/**
	 * Keeps the activity in home for showTab, so it must run before showTab.
	 */
	HomeActivity start() {
		home = Start.launch();
		return home;
	}

	/**
	 * Shows tab i of HomeActivity and lets the pager settle.
	 */
	void showTab(int i) {
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(i, false);
		// Idling runs whatever the page change posted, so the tab has settled before the next
		// step.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Inserts through the resolver into the provider registered by Start.prepareHost and returns
	 * the Uri it gives for the new row.
	 */
	static Uri contact(String name, String number) {
		ContentValues row = new ContentValues();
		row.put("display_name", name);
		row.put("number", number);
		return RuntimeEnvironment.getApplication().getContentResolver()
				.insert(ContactsContract.Contacts.CONTENT_URI, row);
	}

	/**
	 * date is in milliseconds, stored as given.
	 */
	static void call(String number, long date) {
		ContentValues row = new ContentValues();
		row.put("number", number);
		row.put("date", date);
		RuntimeEnvironment.getApplication().getContentResolver()
				.insert(CallLog.Calls.CONTENT_URI, row);
	}

	static void setPref(String key, String value) {
		AppUtils.setStringPref(RuntimeEnvironment.getApplication(), key, value);
	}

	static String pref(String key) {
		return AppUtils.getStringPref(RuntimeEnvironment.getApplication(), key);
	}

	/**
	 * Idles first, so a dialog that was just requested is showing before the latest one is taken.
	 */
	static Dialog dialog() {
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Idles after the click, so work posted by the handler has run before the test checks.
	 */
	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Fills only editText1, the message editor's field and the first password field.
	 */
	static void type(Dialog dialog, String text) {
		((TextView) dialog.findViewById(R.id.editText1)).setText(text);
	}

	static void longPress(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// Calls the long-press listener directly, passing the position as the id too. The row is
		// built from the adapter only to have a view to pass.
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
		ShadowLooper.idleMainLooper();
	}

	static void tap(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// performItemClick runs the list's item click listener with the freshly built row.
		list.performItemClick(row, position, position);
		ShadowLooper.idleMainLooper();
	}
}
