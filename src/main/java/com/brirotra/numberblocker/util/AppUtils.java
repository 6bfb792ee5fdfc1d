/*
 * Shared helpers built around one private SharedPreferences file. Settings are stored as strings
 * under the key constants and read back as ints, with -1 meaning unset or non-numeric; the
 * receivers depend on that default when they test flags such as activated or blockMode. Other
 * helpers compare phone numbers loosely and send an auto-reply SMS limited by per-number
 * timestamps kept in the same preferences. The rest switch the UI locale between Arabic and
 * English, post a notification, and look up a contact's display name.
 */
package com.brirotra.numberblocker.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.gsm.SmsManager;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.ui.HomeActivity;

import java.lang.reflect.Field;
import java.util.Locale;

public class AppUtils {
	public static String version = "1.0.1";
	/**
	 * Name of the preferences file that every getter and setter here uses; sent-time entries share
	 * it, keyed by the raw phone number.
	 */
	static String prefsName = "NUMBERBLOCKER";
	public static String fieldModeActivated = "FIELD_MODE_ACTIVATED";
	public static String fieldModeFlag = "FIELD_MODE_FLAG";
	public static String blockCalls = "isblockcalls";
	public static String blockSms = "isblocksms";
	public static String activated = "isactivated";
	public static String blockPrivateNumbers = "isblockprivatenumbers";
	public static String askPassword = "askpassword";
	public static String showNotifications = "shownotifications";
	public static String hangUpOnBlock = "ishangup";
	public static String password = "password";
	public static String notifySms = "notifysms";
	public static String notifMessage = "notifmessage";
	public static String spamMessage = "spammessage";
	public static String blockMode = "blockmode1";
	public static String shortCode = "SHORTCODE";
	public static String regType = "REGTYPE";
	public static String checkReg = "CHECK_REG";
	public static String langFlag = "LANG_FLAG";
	public static String checkBillFlag = "FIELD_CHECKBILL_FLAG";
	public static String forceUpdate = "IS_FORCE_UPDATE";
	public static String appBannedFlag = "IS_APPLICATION_BANNED";
	public static String banString = "BANSTRING";
	/**
	 * Holds the langFlag value read by the most recent language method.
	 */
	public static int langState = 0;
	
	public static String linkMessage ="FIELD_linkmessage";

	public static boolean setStringPref(Context ctx, String key, String value) {
		SharedPreferences mainPrefs =ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mainPrefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before the method returns.
		editor.commit();
		return true;
	}

	public static String getStringPref( Context ctx, String key) {
		SharedPreferences mainPrefs =ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return mainPrefs.getString(key, "");
	}

	/**
	 * A missing key gives "", which fails parseInt, so unset, empty and non-numeric values all
	 * return -1, as does a key stored as a non-string type.
	 */
	public static int getIntPref(Context ctx, String key) {
		int result = -1;
		try{
			SharedPreferences mainPrefs =ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			result = Integer.parseInt(mainPrefs.getString(key, ""));
		}catch (Exception e) {
			//ignore
		}
		return result;
	}

	/**
	 * Loose match that strips leading plus signs, then leading zeros. Numbers shorter than 6
	 * digits must then be equal; otherwise one must end with the other. Example: "+9665551234" and
	 * "05551234" become "9665551234" and "5551234"; both are long enough and the first ends with
	 * the second, so the result is true. Empty input gives false.
	 */
	public static boolean isSameNumber(String number1, String number2) {
		boolean result = false;
		if (!number1.equals("") && !number2.equals("")) {
			// arrange numbers
			while (number1.startsWith("+")) {
				number1 = number1.substring(1);
			}
			while (number2.startsWith("+")) {
				number2 = number2.substring(1);
			}
			while (number1.startsWith("0")) {
				number1 = number1.substring(1);
			}
			while (number2.startsWith("0")) {
				number2 = number2.substring(1);
			}
			// Suffix matching is skipped for short numbers so that, for instance, "123" does not
			// match "99123".
			if (number1.length() < 6 || number2.length() < 6) {
				if (number1.equals(number2)){
					result = true;
				}
			}else if(number1.endsWith(number2)){
				result = true;
			}else{
				if(number2.endsWith(number1)){
					result = true;
				}
			}
		}
		return result;
	}

	public static void shareText(Context c, String title, String subject,
			String text) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		c.startActivity(Intent.createChooser(sendIntent, title));
	}

	/**
	 * Sends only if nothing was sent to this number in the last 30 minutes, and records the send
	 * time after sendTextMessage returns; any exception is printed and swallowed.
	 */
	public static void sendSms(String number, String message, Context ctx) {
		try {
			if (!AppUtils.isRecentlySent(ctx, number)) {
				PendingIntent sentPI = PendingIntent.getBroadcast(ctx, 0, new Intent("SMS_SENT"), 0);
				PendingIntent deliveredPI = PendingIntent.getBroadcast(ctx, 0, new Intent("SMS_DELIVERED"), 0);
				
				SmsManager sms = SmsManager.getDefault();
				sms.sendTextMessage(number, null, message, sentPI, deliveredPI);
				AppUtils.recordSentTime(ctx, number);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showAlert(Context ctx, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DismissClickListener());
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Applies the stored language without changing it: 0 gives Arabic, and any other value,
	 * including an unset -1, gives English and stores 1.
	 */
	public static void toggleLanguage(Context ctx) {
		langState = AppUtils.getIntPref(ctx, AppUtils.langFlag);
		Locale locale = null;

		if (langState == 0) {
			locale = new Locale("ar");
			AppUtils.setStringPref(ctx, AppUtils.langFlag, "0");
		} else {
			locale = new Locale("en");
			AppUtils.setStringPref(ctx, AppUtils.langFlag, "1");
		}

		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		ctx.getResources().updateConfiguration(config, ctx.getResources()
				.getDisplayMetrics());
	}

	/**
	 * Always sets Arabic and stores 0; langState receives the flag from before the change.
	 */
	public static void setArabic(Context ctx){
		langState = AppUtils.getIntPref(ctx, AppUtils.langFlag);
		Locale locale = null;

		locale = new Locale("ar");
		AppUtils.setStringPref(ctx, AppUtils.langFlag, "0");

		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		ctx.getResources().updateConfiguration(config, ctx.getResources()
				.getDisplayMetrics());
	}
	
	/**
	 * Flips the stored language: 0 becomes English and stores 1, and anything else, including an
	 * unset -1, becomes Arabic and stores 0.
	 */
	public static void switchLanguage(Context ctx) {
		langState = AppUtils.getIntPref(ctx, AppUtils.langFlag);
		Locale locale = null;

		if (langState == 0) {
			locale = new Locale("en");
			AppUtils.setStringPref(ctx, AppUtils.langFlag, "1");
		} else {
			locale = new Locale("ar");
			AppUtils.setStringPref(ctx, AppUtils.langFlag, "0");
		}

		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		ctx.getResources().updateConfiguration(config, ctx.getResources()
				.getDisplayMetrics());
	}

	/**
	 * Every call uses id 1, so each new notification replaces the last one; tapping it opens
	 * HomeActivity and clears it.
	 */
	public static void showNotification(String message, Context ctx) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(ns);

		int icon = R.drawable.ic_actionbar_logo;
		CharSequence tickerText = message;
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Intent notificationIntent = new Intent(ctx, HomeActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, 0);
		notification.contentIntent = contentIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, message);

		final int NOTIFICATION_ID = 0x001;
		mNotificationManager.notify(NOTIFICATION_ID, notification);
	}

	public static void openSmsComposer(Context ctx, String number) {
		Uri smsUri = Uri.parse("smsto:" + number);
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		smsIntent.putExtra("sms_body", "");
		ctx.startActivity(smsIntent);
	}

	public static void showHelp(Context ctx) {
		AppUtils.showAlert(ctx,ctx.getResources().getString(R.string.help),ctx.getResources().getString(R.string.help_text));
	}

	public static void placeCall(Context ctx, String number) {
		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + number));
			ctx.startActivity(callIntent);
		} catch (Exception e) {
		}
	}
	/**
	 * True only when the stored send time is between 0 and 30 minutes (1,800,000 ms) old. With no
	 * record the time is 0, so diff is the whole current epoch time and the result is false; a
	 * clock set back gives a negative diff, also false.
	 */
	public static boolean isRecentlySent(Context ctx, String number){
		boolean result = false;
		try {
			long current = System.currentTimeMillis();
			long lastsent = getSentTime(ctx, number);
			long diff = current - lastsent;
			result = diff >= 0 && diff < 30*60*1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;		
	}
	/**
	 * The phone number is the key; if that key holds a value that is not a long, the exception is
	 * printed and 0 is returned.
	 */
	public static long getSentTime(Context ctx, String key) {
		long result = 0;
		try {
			SharedPreferences mainPrefs =ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			result = mainPrefs.getLong(key, 0);
		}catch (Exception e) {
			//ignore
			e.printStackTrace();
		}
		return result;
	}
	public static boolean recordSentTime(Context ctx, String key) {
		long current = System.currentTimeMillis();
		SharedPreferences mainPrefs =ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mainPrefs.edit();
		editor.putLong(key, current);
		editor.commit();
		return true;
	}

	/**
	 * Uses ContactsContract.PhoneLookup through reflection when it exists, otherwise the older
	 * Contacts phone filter. The encoded number is appended to the filter URI, and the first row's
	 * name is returned, or "" when no contact matches.
	 */
	public static String getContactName(String phoneNumber, Context context) {
		Uri uri = android.provider.Contacts.Phones.CONTENT_FILTER_URL;
		String[] projection = new String[] { android.provider.Contacts.Phones.NAME };
		try {
			Field f = null;
			Class<?> cl = Class.forName("android.provider.ContactsContract$PhoneLookup");
			f = cl.getField("CONTENT_FILTER_URI");
			uri = (Uri) f.get(uri);
			projection = new String[] { "display_name" };
		} catch (Exception e) {
		}
		uri = Uri.withAppendedPath(uri, Uri.encode(phoneNumber));
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		String ret = "";

		if (cursor.moveToFirst()) {
			ret = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}
}
