/*
 * Creates and versions the SQLite file behind BlockDao. It holds six tables, each with an
 * autoincrement _id and text NAME and NUMBER columns; the log tables also hold DATE.
 * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is below
 * DATABASE_VERSION.
 */
package com.brirotra.numberblocker.b;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column order here is NAME, DATE, NUMBER, unlike the argument order of BlockDao's add
     * methods; inserts use named ContentValues, so the order does not matter.
     */
    private static final String SMSLOG_CREATE = "create table smslogs( _id integer primary key autoincrement, "
            + " NAME text, DATE text, NUMBER text);";

    private static final String BLACKLIST_CREATE = "create table blacklists( _id integer primary key autoincrement, "
            + " NAME text, NUMBER text);";

    private static final String WHITELIST_CREATE = "create table whitelists( _id integer primary key autoincrement, "
            + " NAME text, NUMBER text);";

    private static final String CALLLOG_CREATE = "create table loglists( _id integer primary key autoincrement, "
            + " NAME text, DATE text, NUMBER text);";

    private static final String SMSLIST_CREATE = "create table smslists( _id integer primary key autoincrement, "
            + " NAME text, NUMBER text);";

    private static final String SMSBLOCK_CREATE = "create table smsblocklist( _id integer primary key autoincrement, "
            + " NAME text, DATE text, NUMBER text);";

    private static final String DATABASE_NAME = "numberblocker";
    /**
     * Raising this number makes the next open run onUpgrade, which drops every table along with
     * its data.
     */
    private static final int DATABASE_VERSION = 10;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this inside a transaction, so a failing statement leaves no
        // partial schema.
        db.execSQL(SMSLOG_CREATE);
        db.execSQL(BLACKLIST_CREATE);
        db.execSQL(WHITELIST_CREATE);
        db.execSQL(CALLLOG_CREATE);
        db.execSQL(SMSLIST_CREATE);
        db.execSQL(SMSBLOCK_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // IF EXISTS lets each drop succeed even when an older schema lacked that table.
        db.execSQL("DROP TABLE IF EXISTS blacklists");
        db.execSQL("DROP TABLE IF EXISTS whitelists");
        db.execSQL("DROP TABLE IF EXISTS smslists");
        db.execSQL("DROP TABLE IF EXISTS smslogs");
        db.execSQL("DROP TABLE IF EXISTS loglists");
        db.execSQL("DROP TABLE IF EXISTS smsblocklist");
        // Recreating afterwards leaves the same empty schema a fresh install gets, whatever the
        // jump in versions, for example 9 to 10 or 3 to 10.
        onCreate(db);
    }

}
