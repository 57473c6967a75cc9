/*
 * SQLite helper that opens history.db at construction and creates the single visited_pages table
 * on first use.
 */
package app.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browsing history: table visited_pages holds one row per link with its title and the time of
 * the last visit ("yyyy MM dd HH mm ss SSS").
 */
public final class HistoryDatabase extends SQLiteOpenHelper {
    public final SQLiteDatabase db;

    public HistoryDatabase(Context context) {
        super(context, "history.db", null, 1);
        // Opened eagerly on the calling thread, so construction does disk I/O and creates the file
        // and table on first run.
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // No key or unique constraint, so keeping one row per link is up to the code that writes
        // rows.
        database.execSQL("CREATE TABLE visited_pages (title TEXT, link TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
