/*
 * Shared constant key strings and static helpers: one places a phone call, one checks that a
 * string is a number in the default locale, and one splits a string on a literal separator.
 */
package com.brirotra.numberblocker.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Vector;

public class StringUtils {

	public static String appVersion = "1.0.1";
	static String savedPinsKey = "SAUDOIPINS";

	public static String premiumKey = "ISPREMIUM";
	public static String modeActivatedKey = "FIELD_MODE_ACTIVATED";
	public static String saveContactFlagKey = "FIELD_SAVECONTFLAG1";
	public static String modeIpKey = "FIELD_MODE_IP";
	public static String modeFlagKey = "FIELD_MODE_FLAG";

	
	public static String blockCallsKey = "isblockcalls";
	public static String blockSmsKey = "isblocksms";
	public static String blockPrivateKey = "isblockprivatenumbers";
	public static String askPasswordKey = "askpassword";
	public static String showNotificationsKey = "shownotifications";
	public static String hangUpKey = "ishangup";

	public static String passwordKey = "password";
	public static String notifySmsKey = "notifysms";
	public static String notifyMessageKey = "notifmessage";
	public static String  spamMessageKey= "spammessage";

	public static String blockModeKey = "blockmode1";

	public static String shortCodeKey = "SHORTCODE";
	public static String regTypeKey = "REGTYPE";
	public static String checkRegKey = "CHECK_REG";
	public static String langFlagKey = "LANG_FLAG";	
	public static String checkBillFlagKey="FIELD_CHECKBILL_FLAG";
	public static String forceUpdateKey="IS_FORCE_UPDATE";
	public static String appBannedKey="IS_APPLICATION_BANNED";
	public static String banListKey="BANSTRING";

	public static int defaultMode = 0;
	public static String linkMessageKey = "FIELD_linkmessage";

	
	/**
	 * Starts an ACTION_CALL intent for a tel: URI. Any exception, such as a missing call
	 * permission, is swallowed, so the caller gets no sign that the call failed.
	 */
	public static void placeCall(Context context, String number) {

		try {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + number));

			context.startActivity(callIntent);

		} catch (Exception e) {

		}
	}

	/**
	 * Parses with the default locale's NumberFormat and returns true only if parsing used the
	 * whole string. "12a" stops at index 2 of length 3 and gives false; "" leaves the index at 0,
	 * which equals its length, and gives true.
	 */
	public static boolean isNumeric(String str) {
		NumberFormat formatter = NumberFormat.getInstance();
		ParsePosition pos = new ParsePosition(0);
		formatter.parse(str, pos);
		return str.length() == pos.getIndex();
	}

	/**
	 * The separator is matched as literal text, not as a regular expression, and empty pieces are
	 * kept, including a trailing one: "a,,b" with "," gives a, empty, b, and "a," gives a and an
	 * empty string.
	 */
	public static String[] splitString(String mainStr, String strSeparator) {
		int intIndex;
		String strTemp;
		String[] strReturn = null;
		Vector vecList = new Vector();
		intIndex = mainStr.indexOf(strSeparator);
		while (intIndex >= 0) {
			strTemp = mainStr.substring(0, intIndex);
			vecList.addElement(strTemp);
			mainStr = mainStr.substring(intIndex + strSeparator.length());
			intIndex = mainStr.indexOf(strSeparator);
		} // end while

		// adds the remainder after the last separator
		vecList.addElement(mainStr);

		// The result always has at least one element because the remainder is always added, so an
		// empty input gives one empty string.
		strReturn = new String[vecList.size()];
		if (vecList.size() > 0) {
			for (int i = 0; i < vecList.size(); i++)
				strReturn[i] = (String) vecList.elementAt(i);
		}
		return (strReturn);
	}

	
}
