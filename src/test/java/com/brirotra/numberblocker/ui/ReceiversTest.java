/*
 * Tests the call and SMS receivers end to end, with blocking switched on through the UI before
 * each test. HostTelephony, installed on the application, holds the incoming call: ring sets it
 * and then broadcasts the ringing state. Its counters show whether the app ended the call and what
 * the ringer mode was at that moment. SMS arrive as ordered broadcasts built from hand-made PDUs.
 * Each case checks the stored logs through BlockDao, so the expected counts accumulate across the
 * rows of a test's table.
 */
package com.brirotra.numberblocker.ui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.app.FragmentManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.brirotra.numberblocker.a.MainPagerAdapter;
import com.brirotra.numberblocker.b.BlockDao;
import com.brirotra.numberblocker.host.HostTelephony;
import com.brirotra.numberblocker.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiversTest extends AppTest {
	Application app;
	HostTelephony device;
	/**
	 * The number of SMS broadcasts that reached the counting receiver, that is, were not aborted
	 * by the app.
	 */
	int passedOn;

	/**
	 * Starts the app and switches blocking on as a user does; the modes then come from blockMode.
	 */
	@Before
	public void switchBlockingOn() {
		app = RuntimeEnvironment.getApplication();
		device = HostTelephony.install(app);
		start();
		showTab(1);
		home.findViewById(com.brirotra.numberblocker.R.id.offimage).performClick();
	}

	private void ring(String number) {
		// The device learns the ringing number before the state broadcast reaches the app.
		device.ring(number);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
	}

	private void phoneState(String state, String number) {
		Intent change = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		change.putExtra(TelephonyManager.EXTRA_STATE, state);
		change.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		app.sendBroadcast(change);
		// Idling the looper runs the receivers before the caller checks the results.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Delivers an SMS as the phone does: an ordered broadcast of SMS-DELIVER PDUs. A receiver below
	 * the app counts the messages that the app let through.
	 */
	private void receiveSms(String number, String text) {
		Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
		sms.putExtra("pdus", new Object[] { pdu(number, text) });
		sms.putExtra("format", "3gpp");
		app.sendOrderedBroadcast(sms, null);
		ShadowLooper.idleMainLooper();
	}

	private void countMessagesPassedOn() {
		// Counts each SMS broadcast that reaches it. The tests register it before sending so that
		// every delivery is counted.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				passedOn++;
			}
		}, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	/**
	 * Builds one SMS-DELIVER PDU: header bytes, the sender address as digit pairs, protocol and
	 * encoding bytes, a fixed seven-byte block, the text length in characters, and then the text
	 * packed into 7-bit units.
	 */
	private static byte[] pdu(String number, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		out.write(number.length());
		out.write(0x81);
		// An odd digit count is padded with F so the digits pair up; e.g. 5550123 becomes
		// 5550123F.
		String digits = number.length() % 2 == 0 ? number : number + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written second digit first: "55" gives 0x55, "50" gives 0x05, "12"
			// gives 0x21, and "3F" gives 0xF3.
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0x00); // protocol
		out.write(0x00); // GSM 7-bit
		out.write(new byte[] { 0x62, 0x10, 0x21, 0x21, 0x43, 0x65, 0x00 }, 0, 7);
		// The user-data length is the number of characters, not of bytes.
		out.write(text.length());
		int bits = 0;
		int carried = 0;
		for (char c : text.toCharArray()) {
			// Each character adds 7 bits above those still carried, and whole bytes are flushed
			// from the low end, so 8 characters fill exactly 7 bytes. For "hi", 0x68 is carried
			// with 7 bits; adding 0x69<<7 gives 0x34E8 with 14 bits, so 0xE8 is written and 0x34
			// stays carried with 6 bits.
			carried |= c << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(carried & 0xFF);
				carried >>= 8;
				bits -= 8;
			}
		}
		// Leftover bits fill a final byte; in the "hi" example this is 0x34.
		if (bits > 0) {
			out.write(carried);
		}
		return out.toByteArray();
	}

	/**
	 * Returns the row count and closes the cursor, because the tests query the same tables many
	 * times.
	 */
	private static int count(Cursor cursor) {
		int rows = cursor.getCount();
		cursor.close();
		return rows;
	}

	@Test
	public void blockedCallIsEndedLoggedNotifiedListedAnsweredAndErased() {
		setPref(AppUtils.showNotifications, "1");
		setPref(AppUtils.notifySms, "1");
		setPref(AppUtils.notifMessage, "busy");
		// Three calls are seeded, two of them from the number about to ring; the call-log count of
		// 1 asserted below shows that both of its entries were removed.
		call("5550222", 3000);
		call("5550111", 2000);
		call("5550111", 500);
		showTab(2);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The ringer starts normal so the test can see that it was silent when the call was ended
		// and is normal again afterwards.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

		ring("5550111");
		assertEquals(1, device.endedCalls);
		assertEquals(TelephonyManager.CALL_STATE_IDLE, device.callState());
		assertEquals(AudioManager.RINGER_MODE_SILENT, device.ringerModeAtEnd);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		Notification notice = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("5550111 has been blocked through hangup", notice.tickerText.toString());
		assertEquals("5550111 has been blocked through hangup", notice.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(HomeActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(1, count(BlockDao.getInstance().queryLogs()));
		assertEquals("5550111", CallListFragment.getInstance().adapter.getItem(0).getNumber());
		// With notifySms on, the notifMessage text "busy" is sent to the caller by SMS.
		assertEquals("busy", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
		assertEquals(1, count(app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)));

		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		// A second ring from the same number sends no new SMS.
		ring("5550111");
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void callModesAndGates() {
		BlockDao.getInstance().addListEntry("", "5550001", false);
		BlockDao.getInstance().addListEntry("", "5550002", true);
		contact("Friend", "5550003");
		// Each row sets blockMode and rings, and the expected log count grows by one only for
		// blocked calls. In these rows, mode 1 blocks all but the whitelist, mode 2 only the
		// blacklist, mode 3 all but contacts, and mode 4 nothing.
		Object[][] cases = { // mode, number, blocked
				{ "1", "5550001", false }, { "1", "5550009", true },
				{ "2", "5550002", true }, { "2", "5550009", false },
				{ "3", "5550003", false }, { "3", "5550009", true },
				{ "4", "5550009", false }, };
		int logged = 0;
		for (Object[] c : cases) {
			setPref(AppUtils.blockMode, (String) c[0]);
			ring((String) c[1]);
			logged += (Boolean) c[2] ? 1 : 0;
			assertEquals("mode " + c[0] + " " + c[1], logged, count(BlockDao.getInstance().queryLogs()));
		}
		// Mode 4 is still set from the last row, yet with blockPrivateNumbers on a "Private"
		// caller is logged.
		setPref(AppUtils.blockPrivateNumbers, "1");
		ring("Private");
		assertEquals(++logged, count(BlockDao.getInstance().queryLogs()));

		// In mode 0 with hangUpOnBlock off, the call is logged but not ended; the ringer is
		// silenced instead and restored when the phone goes idle.
		setPref(AppUtils.blockMode, "0");
		setPref(AppUtils.hangUpOnBlock, "0");
		int ended = device.endedCalls;
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		ring("5550009");
		assertEquals(++logged, count(BlockDao.getInstance().queryLogs()));
		assertEquals(ended, device.endedCalls);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		setPref(AppUtils.hangUpOnBlock, "1"); // but the phone hands out no telephony object
		// When no telephony object is available to end the call, the app silences the ringer, the
		// same result as with hang-up off.
		TelephonyManager.setupITelephonyForTest(null);
		ring("5550009");
		assertEquals(++logged, count(BlockDao.getInstance().queryLogs()));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// Turning off blockCalls, appBannedFlag or activated each stops logging. Each gate is set
		// back to "1" after its ring, so only one is off at a time.
		String[][] gates = { { AppUtils.blockCalls, "0" }, { AppUtils.appBannedFlag, "0" }, { AppUtils.activated, "0" } };
		for (String[] gate : gates) {
			setPref(gate[0], gate[1]);
			ring("5550009");
			assertEquals(gate[0], logged, count(BlockDao.getInstance().queryLogs()));
			setPref(gate[0], "1");
		}
	}

	@Test
	public void blockedSmsIsAbortedLoggedNotifiedAndListed() {
		setPref(AppUtils.showNotifications, "1");
		// The SMS log fragment is attached by hand so the test can check its adapter after the
		// messages arrive.
		FragmentManager fragments = home.getSupportFragmentManager();
		SmsListFragment logs = (SmsListFragment) new MainPagerAdapter(fragments, home).getItem(3);
		fragments.beginTransaction().add(android.R.id.content, logs).commit();
		fragments.executePendingTransactions();
		countMessagesPassedOn();

		receiveSms("5550123", "Win a prize");
		receiveSms("5550123", "Call now");
		// Both messages were aborted, so the counting receiver saw none; the first logged row
		// holds the sender in column 1 and the body in column 2.
		assertEquals(0, passedOn);
		Cursor logged = BlockDao.getInstance().querySmsLogs();
		logged.moveToFirst();
		assertEquals("5550123", logged.getString(1));
		assertEquals("Call now", logged.getString(2));
		logged.close();
		// Row 0 of the fragment's adapter carries the newest body in its number field.
		assertEquals("Call now", logs.logAdapter.getItem(0).getNumber());
		ListView list = (ListView) logs.getView().findViewById(com.brirotra.numberblocker.R.id.loglist);
		longPress(list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(Uri.parse("tel:5550123"), shadowOf(home).getNextStartedActivity().getData());
		longPress(list, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(1, count(BlockDao.getInstance().querySmsLogs()));
		// The notification ticker starts with the sender's number.
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0).tickerText.toString().startsWith("5550123"));
	}

	@Test
	public void smsModesAndGates() {
		BlockDao.getInstance().addListEntry("", "5550001", false);
		BlockDao.getInstance().addListEntry("", "5550002", true);
		contact("Friend", "5550003");
		countMessagesPassedOn();
		// Unlike the call table, mode 0 appears here, and it blocks even a whitelisted sender.
		Object[][] cases = { // mode, number, blocked
				{ "0", "5550001", true },
				{ "1", "5550001", false }, { "1", "5550009", true },
				{ "2", "5550002", true }, { "2", "5550009", false },
				{ "3", "5550003", false }, { "3", "5550009", true },
				{ "4", "5550009", false }, };
		int logged = 0;
		int delivered = 0;
		for (Object[] c : cases) {
			setPref(AppUtils.blockMode, (String) c[0]);
			receiveSms((String) c[1], "hi");
			logged += (Boolean) c[2] ? 1 : 0;
			delivered += (Boolean) c[2] ? 0 : 1;
			assertEquals("mode " + c[0] + " " + c[1], logged, count(BlockDao.getInstance().querySmsLogs()));
			// passedOn grows only for the rows that were not blocked.
			assertEquals(delivered, passedOn);
		}
		setPref(AppUtils.blockMode, "0");
		// blockSms takes the place of blockCalls as the first gate; each gate is restored to "1"
		// after its message.
		String[][] gates = { { AppUtils.blockSms, "0" }, { AppUtils.appBannedFlag, "0" }, { AppUtils.activated, "0" } };
		for (String[] gate : gates) {
			setPref(gate[0], gate[1]);
			receiveSms("5550009", "hi");
			assertEquals(gate[0], logged, count(BlockDao.getInstance().querySmsLogs()));
			setPref(gate[0], "1");
		}
	}
}
