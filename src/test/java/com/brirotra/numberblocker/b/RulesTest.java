/*
 * Robolectric tests of AppUtils and BlockDao. Each test uses a fresh BlockDao on the test
 * application's own preferences and database.
 */
package com.brirotra.numberblocker.b;

import android.content.Context;
import android.database.Cursor;

import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that blocking rests on: number matching, stored settings, the reply limit and the
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Context context;
	BlockDao dao;

	@Before
	public void openDatabase() {
		context = RuntimeEnvironment.getApplication();
		// Built before each test, since the tests below use the static BlockDao.isListed and
		// BlockDao.database.
		dao = new BlockDao();
	}

	@Test
	public void numbersMatchLoosely() {
		// These cases pin down the loose rule. A leading + or zeros do not matter, and a longer
		// number matches when its tail agrees. Yet "123" does not match "9123", and an empty
		// number matches nothing.
		assertTrue(AppUtils.isSameNumber("+0012345678", "12345678"));
		assertTrue(AppUtils.isSameNumber("97150123456", "050123456"));
		assertTrue(AppUtils.isSameNumber("50123456", "+97150123456"));
		assertFalse(AppUtils.isSameNumber("97150123456", "97150123457"));
		assertTrue(AppUtils.isSameNumber("0123", "123"));
		assertFalse(AppUtils.isSameNumber("123", "9123"));
		assertFalse(AppUtils.isSameNumber("", "123"));
	}

	@Test
	public void intSettingsReadMinusOneWhenMissingOrNotANumber() {
		// A missing key or a non-numeric value both read as -1. This is why a setting that was
		// never stored shows as an unchecked box.
		assertEquals(-1, AppUtils.getIntPref(context, "missing"));
		AppUtils.setStringPref(context, "word", "on");
		assertEquals(-1, AppUtils.getIntPref(context, "word"));
		AppUtils.setStringPref(context, "mode", "3");
		assertEquals(3, AppUtils.getIntPref(context, "mode"));
	}

	@Test
	public void replyIsRecentForThirtyMinutesOnly() {
		assertFalse(AppUtils.isRecentlySent(context, "5550001"));
		// Recording a send makes the number count as recent at once.
		AppUtils.recordSentTime(context, "5550001");
		assertTrue(AppUtils.isRecentlySent(context, "5550001"));
		long now = System.currentTimeMillis();
		// recordSentTime keeps the time in milliseconds under the number itself in the
		// NUMBERBLOCKER preferences, so the test can back-date it. A send 31 minutes ago is no
		// longer recent.
		context.getSharedPreferences("NUMBERBLOCKER", 0).edit().putLong("5550001", now - 31 * 60 * 1000).commit();
		assertFalse(AppUtils.isRecentlySent(context, "5550001"));
		// A time one minute in the future also counts as not recent.
		context.getSharedPreferences("NUMBERBLOCKER", 0).edit().putLong("5550001", now + 60 * 1000).commit();
		assertFalse(AppUtils.isRecentlySent(context, "5550001"));
	}

	@Test
	public void listsAreKeptApartNewestFirstAndMatchLoosely() {
		dao.addListEntry("A", "0501234567", true);
		dao.addListEntry("B", "0507654321", true);
		dao.addListEntry("C", "0509999999", false);
		Cursor black = dao.queryList(true);
		black.moveToFirst();
		// B was added last, so it is the first row, and column 1 holds the name. The count of 2
		// shows that C went only to the whitelist.
		assertEquals("B", black.getString(1));
		assertEquals(2, black.getCount());
		black.close();
		// +971501234567 finds A's 0501234567 in the blacklist, while the whitelist does not hold
		// it.
		assertTrue(BlockDao.isListed(true, "+971501234567"));
		assertFalse(BlockDao.isListed(false, "0501234567"));

		// clearList returns true when it deleted rows and false when there were none. Clearing the
		// blacklist leaves C in the whitelist, where 509999999 still matches 0509999999.
		assertTrue(dao.clearList(true));
		assertFalse(dao.clearList(true));
		assertTrue(BlockDao.isListed(false, "509999999"));
	}

	@Test
	public void logsAreDeletedOneByOneOrAll() {
		long first = dao.addLogEntry("A", "5550001", "2026-01-01 10:00:00");
		dao.addLogEntry("B", "5550002", "2026-01-01 11:00:00");
		// Deleting by row id succeeds once and returns false for the same id afterwards.
		assertTrue(dao.deleteLogEntry(first));
		assertFalse(dao.deleteLogEntry(first));
		assertEquals(1, dao.queryLogs().getCount());
		assertTrue(dao.clearLogs());
		assertEquals(0, dao.queryLogs().getCount());
	}

	@Test
	public void upgradeRebuildsEveryTableEmpty() {
		dao.addListEntry("A", "5550001", true);
		dao.addSmsEntry("Busy", "1");
		dao.addSmsLog("5550001", "hi", "2026-01-01 10:00:00");
		// An upgrade from 9 to 10 leaves the lists, the saved messages and the message log all
		// empty.
		new DatabaseHelper(context).onUpgrade(BlockDao.database, 9, 10);
		assertEquals(0, dao.queryList(true).getCount());
		assertEquals(0, dao.querySmsEntries().getCount());
		assertEquals(0, dao.querySmsLogs().getCount());
	}
}
