package in.co.evmetra.mychat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// The notices received, kept for the Push_Notc list.
public class Noti_save extends SQLiteOpenHelper {

    public Noti_save(Context context) {
        super(context, "notice.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table notice (id integer primary key autoincrement, message text, title text, subtitle text, tickertext text, scode text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists notice");
        onCreate(db);
    }

    public void insertnotice(String message, String title, String subtitle, String tickerText, String scode) {
        ContentValues cv = new ContentValues();
        cv.put("message", message);
        cv.put("title", title);
        cv.put("subtitle", subtitle);
        cv.put("tickertext", tickerText);
        cv.put("scode", scode);
        getWritableDatabase().insert("notice", null, cv);
    }

    // The school's notices, oldest first.
    public ArrayList<listdata> getAllnotice(String scode) {
        ArrayList<listdata> list = new ArrayList<listdata>();
        Cursor res = getReadableDatabase().query("notice", new String[]{"title", "message"}, "scode=?", new String[]{scode}, null, null, "id");
        while (res.moveToNext()) list.add(new listdata(res.getString(0), res.getString(1)));
        res.close();
        return list;
    }
}
