/*
 * Wraps the app's SQLite database for the black and white lists, call logs, SMS logs and SMS
 * lists, with add, query, delete-by-id or clear methods per table. The single instance is built
 * when the class loads, which opens the database through DatabaseHelper with the Application
 * context, so ApplicationContext must already exist. Every method goes through the static database
 * field; the add and clear methods are synchronized.
 */
package com.brirotra.numberblocker.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brirotra.numberblocker.ApplicationContext;
import com.brirotra.numberblocker.util.AppUtils;

public class BlockDao {

    /**
     * Static and reassigned by every BlockDao constructor, while getInstance returns the one built
     * at class load.
     */
    public static SQLiteDatabase database;
    private static final BlockDao instance = new BlockDao();

    public BlockDao() {
        database = new DatabaseHelper(ApplicationContext
                .getAppContext()).getWritableDatabase();
    }

    public static BlockDao getInstance() {
        return instance;
    }

    /**
     * Scans the chosen list newest first and stops at the first NUMBER that AppUtils.isSameNumber
     * matches. Any exception, including a failed query, yields false, so a broken database reads
     * as not listed.
     */
    public static boolean isListed(boolean black, String number) {
        boolean isListed = false;
        try {
            Cursor cursor = BlockDao.getInstance().queryList(black);
            while (cursor.moveToNext()) {
                String phnNumber = cursor.getString(cursor
                        .getColumnIndex("NUMBER"));
                if (AppUtils.isSameNumber(phnNumber, number)) {
                    isListed = true;
                    break;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isListed;
    }

    private ContentValues toNameNumberValues(String name, String number) {
        ContentValues cv = new ContentValues();
        cv.put("NAME", name);
        cv.put("NUMBER", number);
        return cv;
    }

    private ContentValues toNameNumberDateValues(String name, String number, String date) {
        ContentValues cv = new ContentValues();
        cv.put("NAME", name);
        cv.put("NUMBER", number);
        cv.put("DATE", date);
        return cv;
    }

    public synchronized long addSmsEntry(String name, String number) {
        ContentValues cv = toNameNumberValues(name, number);
        // Returns the new row id, or -1 if SQLite rejects the row; there is no catch here, so
        // anything insert throws reaches the caller.
        return database.insert("smslists", null, cv);
    }

    public synchronized long addLogEntry(String name, String number, String date) {
        ContentValues cv = toNameNumberDateValues(name, number, date);
        long id = 0;
        try {
            // A thrown exception is dropped and leaves id at 0.
            id = database.insert("loglists", null, cv);
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * black picks blacklists, otherwise whitelists; both tables have the same NAME and NUMBER
     * columns.
     */
    public synchronized long addListEntry(String name, String number, boolean black) {
        ContentValues cv = toNameNumberValues(name, number);
        long id = 0;
        try {
            if (black)
                id = database.insert("blacklists", null, cv);
            else
                id = database.insert("whitelists", null, cv);
        } catch (Exception e) {
        }
        return id;
    }

    public Cursor queryList(boolean isBlack) {
        // Either list comes back with _id, NAME and NUMBER in descending _id order, so the latest
        // insert is first; the caller must close the cursor.
        return isBlack ? database.query("blacklists", new String[]{"_id",
                "NAME", "NUMBER"}, null, null, null, null, "_id DESC", null)
                : database.query("whitelists", new String[]{"_id", "NAME",
                "NUMBER"}, null, null, null, null, "_id DESC", null);
    }

    public boolean deleteLogEntry(long id) {
        // True only if a row with that id existed; the id is a long, so the clause is always a
        // plain number comparison.
        return database.delete("loglists", "_id=" + id, null) > 0;
    }

    public boolean deleteListEntry(long id, boolean black) {
        // Same id rule as deleteLogEntry, applied to the list that black selects.
        return black ? database.delete("blacklists", "_id=" + id, null) > 0
                : database.delete("whitelists", "_id=" + id, null) > 0;
    }

    /**
     * Returns the row id, as addLogEntry does: -1 from a failed insert, or 0 if it threw.
     */
    public synchronized long addSmsLog(String name, String number, String date) {
        ContentValues cv = toNameNumberDateValues(name, number, date);
        long id = 0;
        try {
            id = database.insert("smslogs", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public Cursor queryLogs() {
        // Columns come back as _id, NAME, NUMBER, DATE, newest first.
        return database.query("loglists", new String[]{"_id", "NAME",
                "NUMBER", "DATE"}, null, null, null, null, "_id DESC", "");
    }

    public boolean deleteSmsEntry(long id) {
        return database.delete("smslists", "_id=" + id, null) > 0;
    }

    public synchronized boolean clearList(boolean black) {
        return black ? database.delete("blacklists", null, null) > 0
                : database.delete("whitelists", null, null) > 0;
    }

    public Cursor querySmsLogs() {
        // Same columns and order as queryLogs, read from smslogs.
        return database.query("smslogs", new String[]{"_id", "NAME",
                "NUMBER", "DATE"}, null, null, null, null, "_id DESC", null);
    }

    public boolean deleteSmsLog(long id) {
        return database.delete("smslogs", "_id=" + id, null) > 0;
    }

    public synchronized boolean clearLogs() {
        return database.delete("loglists", null, null) > 0;
    }

    public Cursor querySmsEntries() {
        // SMS list rows have no DATE column, so only _id, NAME and NUMBER are returned, newest
        // first.
        return database.query("smslists", new String[]{"_id", "NAME",
                "NUMBER"}, null, null, null, null, "_id DESC", null);
    }

    public synchronized boolean clearSmsLogs() {
        return database.delete("smslogs", null, null) > 0;
    }

}
