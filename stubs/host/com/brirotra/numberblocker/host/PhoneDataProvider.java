/*
 * Host stand-in: the phone's contacts and call-log providers, which Robolectric lacks. One small
 * ContentProvider over an in-memory table of contacts and one of calls; tests and the start
 * register it for the authorities "com.android.contacts" and "call_log".
 */
package com.brirotra.numberblocker.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

public class PhoneDataProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("create table contacts(_id integer primary key autoincrement, display_name text, number text)");
		db.execSQL("create table calls(_id integer primary key autoincrement, number text, date integer,"
				+ " duration integer, type integer)");
		return true;
	}

	/**
	 * content://call_log/calls, and for the contacts: phone_lookup/NUMBER (display_name),
	 * contacts/ID (_id, display_name) and data/phones (data1 is the number, contact_id the contact).
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (uri.getAuthority().equals(CallLog.AUTHORITY)) {
			return db.query("calls", projection, selection, args, null, null, sortOrder);
		}
		String kind = uri.getPathSegments().get(0);
		if (kind.equals("phone_lookup")) {
			// Matches the stored number exactly, while Android's phone lookup also finds
			// differently formatted forms of the same number.
			return db.query("contacts", projection, "number=?", new String[] { uri.getLastPathSegment() },
					null, null, null);
		}
		if (kind.equals("contacts")) {
			return db.query("contacts", projection, "_id=?", new String[] { uri.getLastPathSegment() },
					null, null, null);
		}
		return db.query("(select _id as contact_id, number as data1 from contacts)", projection, selection,
				args, null, null, sortOrder);
	}

	/**
	 * Adds a contact (display_name, number) or a call (number, date, duration, type).
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		boolean call = uri.getAuthority().equals(CallLog.AUTHORITY);
		long id = db.insert(call ? "calls" : "contacts", null, values);
		return Uri.withAppendedPath(call ? CallLog.Calls.CONTENT_URI : ContactsContract.Contacts.CONTENT_URI,
				String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(uri.getAuthority().equals(CallLog.AUTHORITY) ? "calls" : "contacts", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		// Always returns 0 and changes no row, unlike Android's contacts and call-log providers,
		// which update the matching rows.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
