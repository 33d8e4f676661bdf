/*
 * Builds the navigation drawer that the app's screens share. The constructor reads the current
 * student's record from DBHelper using the stored "UNAME" and "SCODE". It fills the drawer header
 * with registration number, name, class, section and an optional photo. It then wires the footer's
 * home and exit buttons, creates the drawer toggle and installs the menu handler. Each menu choice
 * and the home button close the drawer, start another screen and finish the host activity. Hosts
 * such as MyTimeTable keep the instance and forward their options-menu selections to its public
 * toggle.
 */
package in.co.evmetra.mychat;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Navigation_menu {
    /**
     * Public so each host activity can pass its options-menu items to it; it is created near the
     * end of the constructor.
     */
    public ActionBarDrawerToggle toggle;
    public NavigationView nv;
    /**
     * The DrawerLayout found as R.id.menu_right; the home button and every menu action close it
     * before starting a screen.
     */
    private DrawerLayout dl;
    Button exitButton;
    Button homeButton;

    /**
     * Expects the activity's content view to be set already and to contain R.id.nv and
     * R.id.menu_right. The student record for the stored "UNAME" and "SCODE" must hold at least
     * twelve entries, since index 11 is read.
     */
    public Navigation_menu(final Activity activity, View view) {

        //     Get Class ...
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String regno = preferences.getString("UNAME", "");
        String scode = preferences.getString("SCODE", "");

        //------------------------------------------  Starting of Navigation Menu ...
        ArrayList student;
        // The record is read by position: 0 fills the registration number view, 1 the name, 5 and
        // 6 class and section, and 11 the photo path.
        student = new DBHelper(activity).getAllCotactsnew(regno, scode);

        nv = (NavigationView)activity.findViewById(R.id.nv);

        View header=nv.getHeaderView(0);
        TextView nameView =(TextView) header.findViewById(R.id.sname);
        nameView.setText(student.get(1).toString());

        TextView regnoView =(TextView) header.findViewById(R.id.sregno);
        regnoView.setText(student.get(0).toString());

        TextView classView =(TextView) header.findViewById(R.id.sclass);
        // Class and section are joined with " - ", so "5" and "B" show as "5 - B".
        classView.setText(student.get(5).toString() + " - " + student.get(6).toString());

        if (!(student.get(11).toString()).equals("")) {
            String photoUrl = "https://"+scode+"."+QuickstartPreferences.url_name+student.get(11).toString();
            ImageView photoView = (ImageView) header.findViewById(R.id.sphoto);
            Picasso.with(activity).load(photoUrl)
                    .placeholder(R.drawable.pbar)
                    .into(photoView);
        }

        dl = (DrawerLayout) activity.findViewById(R.id.menu_right);
        MenuItem footerItem = nv.getMenu().findItem(R.id.nav_footers);
        // The home and exit buttons live in the action view of the nav_footers menu item, so they
        // are looked up there and not in the header.
        View footer = MenuItemCompat.getActionView(footerItem);

        homeButton = (Button) footer.findViewById(R.id.homebtn);
        homeButton.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens nextpage and finishes the current screen, the same steps the menu
                        // items below follow.
                        Intent homeIntent = new Intent(activity, nextpage.class);
                        dl.closeDrawers();
                        activity.startActivity(homeIntent);
                        activity.finish();
                    }
                });

        exitButton = (Button) footer.findViewById(R.id.exitbtn);
        exitButton.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finishAffinity finishes this activity together with the activities below
                        // it in the task that share its affinity.
                        activity.finishAffinity();
                    }
                });

        // R.string.Open and R.string.Close are the accessibility texts for opening and closing.
        // Adding the toggle as a drawer listener keeps its icon in step with drawer moves, and
        // syncState matches it to the drawer's current state.
        toggle = new ActionBarDrawerToggle(activity, dl, R.string.Open, R.string.Close);
        dl.addDrawerListener(toggle);
        toggle.syncState();

        //      Navigation Processing .....................
        nv.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each case opens one screen in four steps: build the Intent, close the drawer,
                // start the activity, then finish the host so it does not stay beneath the new
                // screen.
                switch (item.getItemId()) {

                    case R.id.uchange:
                        Intent addStudentIntent = new Intent(activity, addStudent.class);
                        dl.closeDrawers();
                        activity.startActivity(addStudentIntent);
                        activity.finish();
                        return true;


                    case R.id.attn:
                        Intent attendanceIntent = new Intent(activity, mycal.class);
                        dl.closeDrawers();
                        activity.startActivity(attendanceIntent);
                        activity.finish();
                        return true;

                    case R.id.acal:
                        Intent calendarIntent = new Intent(activity, School_Calendar.class);
                        dl.closeDrawers();
                        activity.startActivity(calendarIntent);
                        activity.finish();
                        return true;

                    case R.id.profile:
                        Intent profileIntent = new Intent(activity, profile.class);
                        dl.closeDrawers();
                        activity.startActivity(profileIntent);
                        activity.finish();
                        return true;


                    case R.id.homework:
                        Intent homeworkIntent = new Intent(activity, hwork.class);
                        dl.closeDrawers();
                        activity.startActivity(homeworkIntent);
                        activity.finish();
                        return true;


                    case R.id.achieve:
                        Intent achievementIntent = new Intent(activity, sachievement.class);
                        dl.closeDrawers();
                        activity.startActivity(achievementIntent);
                        activity.finish();
                        return true;


                    case R.id.buslo:
                        Intent busLocationIntent = new Intent(activity, sbuslocation.class);
                        dl.closeDrawers();
                        activity.startActivity(busLocationIntent);
                        activity.finish();
                        return true;

                    case R.id.transd:
                        Intent vehicleIntent = new Intent(activity, svehicle.class);
                        dl.closeDrawers();
                        activity.startActivity(vehicleIntent);
                        activity.finish();
                        return true;


                    case R.id.academic:
                        Intent academicsIntent = new Intent(activity,AcademicsMain.class);
                        dl.closeDrawers();
                        activity.startActivity(academicsIntent);
                        activity.finish();
                        return true;


                    case R.id.pgal:
                        Intent galleryIntent = new Intent(activity, photogallery.class);
                        dl.closeDrawers();
                        activity.startActivity(galleryIntent);
                        activity.finish();
                        return true;


                    case R.id.communication:
                        Intent communicationsIntent = new Intent(activity, communications_main.class);
                        dl.closeDrawers();
                        activity.startActivity(communicationsIntent);
                        activity.finish();
                        return true;

                    case R.id.feedetail:
                        Intent feesIntent = new Intent(activity, feesmain.class);
                        dl.closeDrawers();
                        activity.startActivity(feesIntent);
                        activity.finish();
                        return true;

                    case R.id.cdesc:
                        Intent discussionIntent = new Intent(activity, class_discussion.class);
                        dl.closeDrawers();
                        activity.startActivity(discussionIntent);
                        activity.finish();
                        return true;

                    case R.id.classmate:
                        Intent classmatesIntent = new Intent(activity, classmates.class);
                        dl.closeDrawers();
                        activity.startActivity(classmatesIntent);
                        activity.finish();
                        return true;


                    case R.id.connect:
                        Intent connectIntent = new Intent(activity, connectmain.class);
                        dl.closeDrawers();
                        activity.startActivity(connectIntent);
                        activity.finish();
                        return true;

                    case R.id.selfservice:
                        Intent selfCareIntent = new Intent(activity,self_care_main.class);
                        dl.closeDrawers();
                        activity.startActivity(selfCareIntent);
                        activity.finish();
                        return true;


                    case R.id.comps:
                        Intent complaintIntent = new Intent(activity, scomplaint.class);
                        dl.closeDrawers();
                        activity.startActivity(complaintIntent);
                        activity.finish();
                        return true;

                }

                // Ids without a case still return true, which marks the item as selected even
                // though nothing is opened.
                return true;
            }
        });
    }
}
