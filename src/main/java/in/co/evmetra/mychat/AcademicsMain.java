/*
 * Academics menu screen: the timetable view passed to open starts MyTimeTable, and any other view
 * starts NextTest.
 */
package in.co.evmetra.mychat;

import android.content.Intent;
import android.view.View;

public class AcademicsMain extends Screen {

    @Override
    protected int layout() {
        return R.layout.academics;
    }

    public void open(View button) {
        startActivity(new Intent(this, button.getId() == R.id.timetable ? MyTimeTable.class : NextTest.class));
    }
}
