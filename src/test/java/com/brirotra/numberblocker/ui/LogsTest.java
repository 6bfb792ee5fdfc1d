/*
 * Tests of the blocked-call tab and the blocked-SMS log screen: row text, the long-press option
 * menu and the empty view. Rows are seeded through BlockDao before the activity starts. Each
 * option is chosen by long-pressing row 0 and picking a menu position: 0 removes one row, 1 calls,
 * 2 messages, and the last option empties the log. The SMS list fragment is not reached through a
 * tab here; it is taken from MainPagerAdapter item 3 and attached to the content view by hand.
 */
package com.brirotra.numberblocker.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.a.MainPagerAdapter;
import com.brirotra.numberblocker.b.BlockDao;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LogsTest extends AppTest {

	/**
	 * Long-presses row 0 to open the option menu, runs the chosen item, and idles the looper so
	 * started activities and list updates are in place before the asserts.
	 */
	private void chooseOption(ListView list, int option) {
		longPress(list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Binds a fresh row view for the position and returns the text of one of its TextViews.
	 */
	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void blockedCallsTabListsNewestFirstWithItsOptions() {
		BlockDao.getInstance().addLogEntry("Ann", "5550001", "2026-01-01 10:00:00");
		BlockDao.getInstance().addLogEntry(null, "5550002", "2026-01-02 10:00:00");
		start();
		showTab(2);
		ListView list = (ListView) home.findViewById(R.id.loglist);
		View empty = home.findViewById(R.id.emptylogs);
		assertEquals(View.INVISIBLE, empty.getVisibility());
		// A null caller name shows as "Unknown caller", and the later entry is row 0.
		assertEquals("Unknown caller", rowText(list, 0, R.id.description_text));
		assertEquals("5550002", rowText(list, 0, R.id.description_text1));
		assertEquals("Ann", rowText(list, 1, R.id.description_text));

		chooseOption(list, 1);
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:5550002"), call.getData());
		chooseOption(list, 2);
		assertEquals(Uri.parse("smsto:5550002"), shadowOf(home).getNextStartedActivity().getData());

		// Deleting row 0 leaves the other entry, which moves up to row 0.
		chooseOption(list, 0);
		assertEquals(1, BlockDao.getInstance().queryLogs().getCount());
		assertEquals("Ann", rowText(list, 0, R.id.description_text));
		chooseOption(list, 3);
		assertEquals(0, BlockDao.getInstance().queryLogs().getCount());
		// With no rows left the empty view becomes VISIBLE; it was INVISIBLE while rows existed.
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void emptyCallLogShowsTheEmptyView() {
		start();
		showTab(2);
		assertEquals(View.VISIBLE, home.findViewById(R.id.emptylogs).getVisibility());
	}

	@Test
	public void blockedSmsLogListsMessagesWithItsOptions() {
		contact("Sam", "5550004");
		BlockDao.getInstance().addSmsLog("5550003", "first", "2026-01-01 10:00:00");
		BlockDao.getInstance().addSmsLog("5550004", "second", "2026-01-02 10:00:00");
		start();
		FragmentManager fragments = home.getSupportFragmentManager();
		// Item 3 of the pager adapter is the SMS log fragment. It is added to android.R.id.content
		// and the transaction is executed at once so that its view exists.
		SmsListFragment logs = (SmsListFragment) new MainPagerAdapter(fragments, home).getItem(3);
		fragments.beginTransaction().add(android.R.id.content, logs).commit();
		fragments.executePendingTransactions();
		ListView list = (ListView) logs.getView().findViewById(R.id.loglist);
		assertEquals(2, list.getCount());
		// A sender that matches a stored contact shows the contact's name, with the message body
		// in the second text.
		assertEquals("Sam", rowText(list, 0, R.id.description_text));
		assertEquals("second", rowText(list, 0, R.id.description_text1));

		chooseOption(list, 1);
		assertEquals(Uri.parse("tel:5550004"), shadowOf(home).getNextStartedActivity().getData());
		chooseOption(list, 2);
		assertEquals(Uri.parse("smsto:5550004"), shadowOf(home).getNextStartedActivity().getData());
		chooseOption(list, 3);
		ShadowContentResolver resolver = shadowOf(home.getContentResolver());
		ShadowContentResolver.InsertStatement inbox = resolver.getInsertStatements().get(resolver.getInsertStatements().size() - 1);
		assertEquals(Uri.parse("content://sms"), inbox.getUri());
		assertEquals("second", inbox.getContentValues().getAsString("body"));
		assertEquals("5550004", inbox.getContentValues().getAsString("address"));

		chooseOption(list, 0);
		assertEquals(1, BlockDao.getInstance().querySmsLogs().getCount());
		assertEquals(1, list.getAdapter().getCount());
		chooseOption(list, 4);
		assertEquals(0, BlockDao.getInstance().querySmsLogs().getCount());
		assertEquals(View.VISIBLE, logs.getView().findViewById(R.id.emptylogs).getVisibility());
		// logNames is emptied along with the log.
		assertFalse(logs.logNames.size() > 0);
	}
}
