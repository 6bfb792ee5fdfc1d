/*
 * Tests of the whitelist and blacklist editors opened from tab 1: listing, deleting, tapping, and
 * the five ways of adding an entry. Entries are seeded and read back directly through BlockDao,
 * whose queryList(black) selects one list. Each test therefore checks both the stored rows and
 * what the dialog's checklist adapter shows. Rows are seeded before openList, which starts the
 * activity and opens the list dialog.
 */
package com.brirotra.numberblocker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.BlockedNumber;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTest {

	/**
	 * Collects one list's stored numbers from cursor column 2, in the cursor's order, and closes
	 * the cursor afterwards.
	 */
	private static List<String> numbers(boolean black) {
		List<String> numbers = new ArrayList<String>();
		Cursor cursor = BlockDao.getInstance().queryList(black);
		while (cursor.moveToNext()) {
			numbers.add(cursor.getString(2));
		}
		cursor.close();
		return numbers;
	}

	private Dialog openList(int button) {
		start();
		showTab(1);
		home.findViewById(button).performClick();
		return dialog();
	}

	private static ListView rows(Dialog dialog) {
		return (ListView) dialog.findViewById(R.id.checklist);
	}

	/**
	 * Position 0 holds the newest entry, as the tests below rely on.
	 */
	private static String shownNumber(Dialog list, int position) {
		return ((BlockedNumber) rows(list).getAdapter().getItem(position)).getNumber();
	}

	/**
	 * Opens the add menu of the list dialog and picks one of its five ways.
	 */
	private static void addBy(Dialog list, int way) {
		// The done button of the list dialog opens the add menu. Its positions are used as: 0 call
		// log, 1 contact picker, 2 typed number, 3 typed text, 4 prefix.
		click(list, R.id.actionbar_done);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(way);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void listDialogShowsNewestFirstAndDeletes() {
		BlockDao.getInstance().addListEntry("A", "5550001", true);
		BlockDao.getInstance().addListEntry("B", "5550002", true);
		Dialog list = openList(R.id.editblacklist);
		assertEquals("Blacklist", shadowOf(list).getTitle().toString());
		// The entry added last, 5550002, is shown first.
		assertEquals("5550002", shownNumber(list, 0));

		longPress(rows(list), 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", shadowOf(menu).getItems()[0].toString());
		// Item 0 removes only the long-pressed row from both the store and the adapter; item 1 on
		// the remaining row then leaves both empty.
		shadowOf(menu).clickOnItem(0);
		assertEquals(List.of("5550001"), numbers(true));
		assertEquals(1, rows(list).getAdapter().getCount());

		longPress(rows(list), 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(numbers(true).isEmpty());
		assertEquals(0, rows(list).getAdapter().getCount());
	}

	@Test
	public void tappingAnEntryStoresItsNumber() {
		BlockDao.getInstance().addListEntry("A", "5550001", false);
		Dialog list = openList(R.id.editwhitelist);
		assertEquals("Whitelist", shadowOf(list).getTitle().toString());
		tap(rows(list), 0);
		// Tapping a whitelist entry saves its number under notifMessage and closes the dialog.
		assertEquals("5550001", pref(AppUtils.notifMessage));
		assertFalse(list.isShowing());
	}

	@Test
	public void typedNumberIsAddedOnceWithItsContactName() {
		contact("Dan", "5550123");
		Dialog list = openList(R.id.editblacklist);
		// The same number is entered twice. OK on an empty field keeps the dialog open, and the
		// second round must not store a duplicate.
		for (int i = 0; i < 2; i++) {
			addBy(list, 2);
			Dialog entry = dialog();
			click(entry, R.id.button1);
			assertTrue(entry.isShowing());
			type(entry, "5550123");
			click(entry, R.id.button1);
			assertFalse(entry.isShowing());
		}
		assertEquals(List.of("5550123"), numbers(true));
		assertEquals(1, rows(list).getAdapter().getCount());
		// The seeded contact's name is attached to the typed number.
		assertEquals("Dan", ((BlockedNumber) rows(list).getAdapter().getItem(0)).getName());
	}

	@Test
	public void typedTextAndPrefixGoToTheOpenList() {
		Dialog list = openList(R.id.editwhitelist);
		addBy(list, 3);
		Dialog text = dialog();
		assertEquals("Enter text here", shadowOf(text).getTitle().toString());
		type(text, "Promo");
		click(text, R.id.button1);
		addBy(list, 4);
		Dialog prefix = dialog();
		assertEquals("Begins with", shadowOf(prefix).getTitle().toString());
		type(prefix, "0900");
		click(prefix, R.id.button1);
		// Text and prefix both go to the open whitelist. The cursor returns "0900" before "Promo",
		// and the adapter shows the prefix, added last, in first place.
		assertEquals(List.of("0900", "Promo"), numbers(false));
		assertEquals("0900", shownNumber(list, 0));
		assertTrue(numbers(true).isEmpty());
	}

	@Test
	public void checkedCallLogEntriesAreAdded() throws Exception {
		call("5550777", 1000);
		call("5550888", 2000);
		Dialog list = openList(R.id.editblacklist);
		// Polls up to 100 times, 20 ms apart, until BlockController.callLogAdapter exists and
		// holds both seeded calls, before opening the call-log picker.
		for (int i = 0; i < 100 && (BlockController.callLogAdapter == null
				|| BlockController.callLogAdapter.getCount() < 2); i++) {
			Thread.sleep(20);
		}
		addBy(list, 0);
		Dialog calls = dialog();
		ListView callList = rows(calls);
		// One row view is bound to call 0 and checked, rebound to call 1, and rebound to call 0
		// again. Unchecking it then must leave no call selected, so done shows the "Please check
		// contacts" toast and keeps the dialog open.
		View row = callList.getAdapter().getView(0, null, callList);
		CheckBox box = (CheckBox) row.findViewById(R.id.checkBox1);
		box.setChecked(true);
		callList.getAdapter().getView(1, row, callList); // the row is recycled for the other call and back
		callList.getAdapter().getView(0, row, callList);
		box.setChecked(false);
		click(calls, R.id.actionbar_done);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.ToastText);
		assertEquals("Please check contacts", toast.getText().toString());
		assertTrue(calls.isShowing());

		((CheckBox) callList.getAdapter().getView(1, null, callList).findViewById(R.id.checkBox1)).setChecked(true);
		click(calls, R.id.actionbar_done);
		assertFalse(calls.isShowing());
		assertEquals(List.of("5550777"), numbers(true));
		assertEquals("5550777", shownNumber(list, 0));
	}

	@Test
	public void pickedContactIsAddedToTheOpenList() {
		Dialog list = openList(R.id.editwhitelist);
		addBy(list, 1);
		// The contact way starts a pick activity for result; returning a contact URI adds that
		// contact's number and name to the open whitelist.
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact("Eve", "5550999")));
		assertEquals(List.of("5550999"), numbers(false));
		assertEquals("Eve", ((BlockedNumber) rows(list).getAdapter().getItem(0)).getName());
	}
}
