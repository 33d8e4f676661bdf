/*
 * Saves every notice received in table notice of notice.db and reads one school's notices back as
 * title and message pairs.
 */
package in.co.evmetra.mychat;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

// The notices received, kept for the Push_Notc list.
public class Noti_save extends TableHelper {

    public Noti_save(Context context) {
        super(context, "notice", "id integer primary key autoincrement, message text, title text, subtitle text, tickertext text, scode text");
    }

    public void insertnotice(String message, String title, String subtitle, String tickerText, String scode) {
        insert("message", message, "title", title, "subtitle", subtitle, "tickertext", tickerText, "scode", scode);
    }

    // The school's notices, oldest first.
    public ArrayList<listdata> getAllnotice(String scode) {
        ArrayList<listdata> list = new ArrayList<listdata>();
        // The autoincrement id gives arrival order; only title and message are read, so column 0
        // is the title and column 1 the message.
        Cursor res = getReadableDatabase().query(table, new String[]{"title", "message"}, "scode=?", new String[]{scode}, null, null, "id");
        while (res.moveToNext()) list.add(new listdata(res.getString(0), res.getString(1)));
        res.close();
        return list;
    }
}
