/*
 * Tests the Search tab against NumberSearchServer, which is started fresh before every test and
 * stopped after it. search types a query, submits it, and when the app opens a Result screen
 * builds that activity from the started intent; null means no screen opened. choose then taps or
 * long-presses a hit, picks an entry from the Result's actionDialog, and returns the intent it
 * starts. The last tests cover the free-search limit and the dial-code lookup.
 */
package com.brirotra.numberblocker.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.host.NumberSearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {
	NumberSearchServer server;

	@Before
	public void startServer() throws Exception {
		server = NumberSearchServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Types the query on the Search tab and presses search; returns the Result screen it opens.
	 */
	private Result search(String query) {
		((EditText) home.findViewById(R.id.searchNameNumber)).setText(query);
		home.findViewById(R.id.searchSubmit).performClick();
		ShadowLooper.idleMainLooper();
		Intent shown = shadowOf(home).getNextStartedActivity();
		// The Result activity is built from the started intent and run through setup so that its
		// list and action dialog exist.
		return shown == null ? null : Robolectric.buildActivity(Result.class, shown).setup().get();
	}

	private static Intent choose(Result result, int row, int action, boolean longPress) {
		// The hit list is the first child of the content view.
		ListView list = (ListView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
		if (longPress) {
			longPress(list, row);
		} else {
			tap(list, row);
		}
		shadowOf(result.actionDialog).clickOnItem(action);
		return shadowOf(result).getNextStartedActivity();
	}

	@Test
	public void nameSearchListsTheHitsAndCallsOne() {
		start();
		Result result = search("alice");
		// ResultAdapter.entries alternates a name and a number for each hit.
		assertEquals(List.of("Alice Smith", "5550101", "Alice Brown", "5550199"), ResultAdapter.entries);
		Intent call = choose(result, 1, 0, false);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:5550101"), call.getData());
	}

	/**
	 * A number query keeps the number as typed, with its leading zero or longer than an int, whether
	 * the hit is tapped or long-pressed.
	 */
	@Test
	public void numberSearchOffersTheQueriedNumberForTheHit() {
		start();
		Result result = search("0844001122");
		assertEquals(List.of("Nora Vik", "0844001122"), ResultAdapter.entries);
		assertEquals(Uri.parse("tel:0844001122"), choose(result, 0, 0, false).getData());
		// Action 1 starts a contact insert that carries the hit's name and the queried number as
		// extras; action 0 starts a call.
		Intent insert = choose(result, 0, 1, true);
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("Nora Vik", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("0844001122", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		result = search("97150123456");
		// 97150123456 is above 2147483647, so it must reach the dialer unchanged as text.
		assertEquals(Uri.parse("tel:97150123456"), choose(result, 0, 0, false).getData());
		assertEquals("97150123456", choose(result, 0, 1, true).getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	@Test
	public void noHitShowsNoResult() {
		start();
		assertNull(search("nobody"));
		assertEquals("No Result found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eleventhSearchStartsThePurchaseInsteadOfSearching() {
		start();
		// A stored count of 11 is past the free searches, so submit starts a purchase instead: no
		// Result opens, no request reaches the server, and no credit is added.
		setPref("count", "11");
		assertNull(search("alice"));
		assertEquals(0, server.requests);
		assertEquals(0, home.getPreferences(0).getInt("tank", 0));
		assertEquals(0, SearchFragment.instance.tankValue);
	}

	@Test
	public void dialCodeOfKnownAndUnknownCountries() {
		start();
		CountryCodeLookup lookup = new CountryCodeLookup(SearchFragment.instance);
		// A known country code maps to its dial code; an unknown or empty code gives an empty
		// string.
		assertEquals("971", lookup.getDialCode("ae"));
		assertEquals("", lookup.getDialCode("zz"));
		assertEquals("", lookup.getDialCode(""));
	}
}
