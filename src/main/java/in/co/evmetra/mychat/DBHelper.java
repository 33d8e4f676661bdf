/*
 * Stores each student added on this device in table contacts of contacts.db, keyed by regno and
 * school code. Inserts replace any row with the same pair, and lookups, deletes and the
 * registration flag all select by that pair.
 */
package in.co.evmetra.mychat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

// The students saved on this device, one row a student of a school.
public class DBHelper extends TableHelper {
    /**
     * Shared selection; its arguments bind regno first, then scode.
     */
    private static final String KEY = "regno=? and scode=?";

    public DBHelper(Context context) {
        // Column order here is the order getAllCotactsnew returns, so regstatus is index 4;
        // columns not given on insert take these defaults.
        super(context, "contacts", "regno text, sname text, scode text, schoolname text default '', regstatus text default 'N',"
                + " sclass text, ssection text, fname text default '', mname text default '', dob text default '',"
                + " address text default '', photo text default '', primary key (regno, scode)");
    }

    /**
     * Only the five form fields are set; as the row is replaced, re-adding a student resets
     * regstatus to N and empties the other defaulted columns.
     */
    public void insertContact(String regno, String sname, String scode, String sclass, String ssection) {
        insert("regno", regno, "sname", sname, "scode", scode, "sclass", sclass, "ssection", ssection);
    }

    // The student's row as its column values, in table order; empty when there is no such student.
    public ArrayList<String> getAllCotactsnew(String regno, String scode) {
        ArrayList<String> row = new ArrayList<String>();
        Cursor res = getReadableDatabase().query(table, null, KEY, new String[]{regno, scode}, null, null, null);
        if (res.moveToFirst()) {
            for (int i = 0; i < res.getColumnCount(); i++) row.add(res.getString(i));
        }
        res.close();
        return row;
    }

    public void removeuser(String regno, String scode) {
        getWritableDatabase().delete(table, KEY, new String[]{regno, scode});
    }

    /**
     * Marks the student registered with the school; a pair that matches no row changes nothing.
     */
    public void setregstatus(String regno, String scode) {
        ContentValues cv = new ContentValues();
        cv.put("regstatus", "Y");
        getWritableDatabase().update(table, cv, KEY, new String[]{regno, scode});
    }
}
