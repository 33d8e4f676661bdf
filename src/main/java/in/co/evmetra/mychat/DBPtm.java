/*
 * Keeps PTM reminders in table ptm; the autoincrement id makes each insert a separate row, even
 * for repeated time and text.
 */
package in.co.evmetra.mychat;

import android.content.Context;

// The parent-teacher meetings whose reminders are set.
public class DBPtm extends TableHelper {

    public DBPtm(Context context) {
        super(context, "ptm", "id integer primary key autoincrement, time text, text text, scode text, schoolname text");
    }

    public void insert_alarm(String time, String text, String scode, String schoolname) {
        insert("time", time, "text", text, "scode", scode, "schoolname", schoolname);
    }
}
