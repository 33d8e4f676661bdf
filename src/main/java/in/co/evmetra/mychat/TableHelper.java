package in.co.evmetra.mychat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// A database of one table, made from its columns; dropped and made anew on upgrade.
abstract class TableHelper extends SQLiteOpenHelper {
    protected final String table;
    private final String columns;

    TableHelper(Context context, String table, String columns) {
        // Each table has its own database file, named after the table, at version 1.
        super(context, table + ".db", null, 1);
        this.table = table;
        this.columns = columns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + table + " (" + columns + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version drops the table, so every saved row is lost.
        db.execSQL("drop table if exists " + table);
        onCreate(db);
    }

    // Inserts a row from column, value pairs; a row with the same key is replaced.
    protected void insert(String... pairs) {
        ContentValues cv = new ContentValues();
        // Arguments must come as column, value pairs; an odd count throws on the last column.
        for (int i = 0; i < pairs.length; i += 2) cv.put(pairs[i], pairs[i + 1]);
        // Replace deletes the old row, so columns not given here fall back to their defaults.
        getWritableDatabase().insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
