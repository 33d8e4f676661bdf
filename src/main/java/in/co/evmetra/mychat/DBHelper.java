package in.co.evmetra.mychat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

// The students saved on this device, one row a student of a school.
public class DBHelper extends SQLiteOpenHelper {
    private static final String KEY = "regno=? and scode=?";

    public DBHelper(Context context) {
        super(context, "MyDBName.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table contacts (regno text, sname text, scode text, schoolname text default '',"
                + " regstatus text default 'N', sclass text, ssection text, fname text default '', mname text default '',"
                + " dob text default '', address text default '', photo text default '', primary key (regno, scode))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists contacts");
        onCreate(db);
    }

    public void insertContact(String regno, String sname, String scode, String sclass, String ssection) {
        ContentValues cv = new ContentValues();
        cv.put("regno", regno);
        cv.put("sname", sname);
        cv.put("scode", scode);
        cv.put("sclass", sclass);
        cv.put("ssection", ssection);
        getWritableDatabase().insertWithOnConflict("contacts", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // The student's row as its column values, in table order; empty when there is no such student.
    public ArrayList<String> getAllCotactsnew(String regno, String scode) {
        ArrayList<String> row = new ArrayList<String>();
        Cursor res = getReadableDatabase().query("contacts", null, KEY, new String[]{regno, scode}, null, null, null);
        if (res.moveToFirst()) {
            for (int i = 0; i < res.getColumnCount(); i++) row.add(res.getString(i));
        }
        res.close();
        return row;
    }

    public void removeuser(String regno, String scode) {
        getWritableDatabase().delete("contacts", KEY, new String[]{regno, scode});
    }

    public void setregstatus(String regno, String scode) {
        ContentValues cv = new ContentValues();
        cv.put("regstatus", "Y");
        getWritableDatabase().update("contacts", cv, KEY, new String[]{regno, scode});
    }
}
