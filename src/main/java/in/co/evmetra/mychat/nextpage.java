/*
 * Home screen that, before building its drawer, checks that the student named in the preferences
 * has a saved row.
 */
package in.co.evmetra.mychat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

// Home: hands over to addStudent while no student is saved.
public class nextpage extends Screen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // With no UNAME or SCODE saved, the lookup uses empty values that addStudent never stores,
        // so a first launch goes to the form.
        if (new DBHelper(this).getAllCotactsnew(pref.getString("UNAME", ""), pref.getString("SCODE", "")).isEmpty()) {
            startActivity(new Intent(this, addStudent.class));
            finish();
        }
        // super must still run after finish(); Screen then sees isFinishing and skips the layout.
        super.onCreate(savedInstanceState);
    }
}
