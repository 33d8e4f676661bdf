/*
 * Form that saves a new student: every field must be filled, then the student is stored, made the
 * current student in the preferences, and home opens.
 */
package in.co.evmetra.mychat;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class addStudent extends AppCompatActivity {
    /**
     * Form order is code, regno, name, class, section; save reads f[0] to f[4] by these positions.
     */
    private static final int[] FIELDS = {R.id.code, R.id.regno, R.id.name, R.id.cls, R.id.section};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addstudent);
    }

    public void save(View button) {
        String[] f = new String[FIELDS.length];
        for (int i = 0; i < f.length; i++) {
            f[i] = ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
            // Input is trimmed, so blanks count as empty; nothing is saved until all five fields
            // pass.
            if (f[i].isEmpty()) {
                Toast.makeText(this, "Please fill in every field", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        new DBHelper(this).insertContact(f[1], f[2], f[0], f[3], f[4]);
        // UNAME, SNAME and SCODE name the current student that nextpage looks up.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("UNAME", f[1]).putString("SNAME", f[2]).putString("SCODE", f[0]).apply();
        startActivity(new Intent(this, nextpage.class));
        // Finishing keeps the form off the back stack.
        finish();
    }
}
