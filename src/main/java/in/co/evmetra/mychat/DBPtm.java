package in.co.evmetra.mychat;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The parent-teacher meetings whose reminders are set.
public class DBPtm extends SQLiteOpenHelper {

    public DBPtm(Context context) {
        super(context, "ptm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table ptm (id integer primary key autoincrement, time text, text text, scode text, schoolname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists ptm");
        onCreate(db);
    }

    public void insert_alarm(String time, String text, String scode, String schoolname) {
        ContentValues cv = new ContentValues();
        cv.put("time", time);
        cv.put("text", text);
        cv.put("scode", scode);
        cv.put("schoolname", schoolname);
        getWritableDatabase().insert("ptm", null, cv);
    }
}
