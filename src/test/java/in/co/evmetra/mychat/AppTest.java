/*
 * Robolectric tests that drive the app through its entry points: the launcher, the add-student
 * form, drawer items, push messages, alarms and notification taps. Each test then checks the
 * database rows, preferences, notifications and started activities left behind. Helpers fill the
 * form, open activities from intents, read the drawer menu and the next started activity, and
 * collect the extras of posted notifications. Tests that need a current student call saveStudent
 * first, because Robolectric gives each test fresh databases and preferences.
 */
package in.co.evmetra.mychat;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The test application; the databases and preferences opened through it start empty in each
     * test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
    private final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Robolectric records alarms set here; they fire only when a test sends their PendingIntent.
     */
    private final AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);

    // Fills the add-student form (school code, reg no, name, class, section) and clicks Save.
    static Activity fillForm(String... values) {
        // setupActivity runs create through resume, so the form's views exist before they are
        // filled.
        Activity form = Robolectric.setupActivity(addStudent.class);
        int[] ids = {R.id.code, R.id.regno, R.id.name, R.id.cls, R.id.section};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        // Clicking Save must reach addStudent.save for the student to be stored.
        form.findViewById(R.id.save).performClick();
        return form;
    }

    static void saveStudent() {
        // School demo, regno R100, class V and section A: the student that later assertions and
        // push messages refer to.
        fillForm("demo", "R100", "Asha", "V", "A");
    }

    private static Class<?> started(Activity from) throws Exception {
        // Robolectric records started intents instead of launching them; this loads the target
        // class of the latest one and throws a NullPointerException if nothing was started.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Building with a given intent opens a screen exactly as another activity or a
        // notification asked for it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Menu menu(Activity screen) {
        // Menu items of the drawer view found under id nv.
        return ((NavigationView) screen.findViewById(R.id.nv)).getMenu();
    }

    @Test
    public void startOpensAddStudentThenHomeWithDrawer() throws Exception {
        // Uses whatever activity the manifest marks as launcher, so the test follows the real
        // entry point.
        Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity home = open(launcher, launch);
        // With no student saved, the launcher finishes at once and hands over to addStudent.
        assertTrue(home.isFinishing());
        assertEquals(addStudent.class, started(home));

        saveStudent();
        // After saving, the same launch stays open as Home with its drawer.
        home = open(launcher, launch);
        assertFalse(home.isFinishing());
        assertEquals("Home", home.getTitle().toString());
        assertNotNull(home.findViewById(R.id.nv));
    }

    @Test
    public void addStudentRefusesAnEmptyFieldElseSavesAndOpensHome() throws Exception {
        // The name is empty, so save must toast and stop before any insert or navigation.
        Activity form = fillForm("demo", "R100", "", "V", "A");
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(new DBHelper(ctx).getAllCotactsnew("R100", "demo").isEmpty());

        form = fillForm("demo", "R100", "Asha", "V", "A");
        // The full contacts row in column order: the five given fields, empty defaults, and
        // regstatus N at index 4.
        assertEquals("[R100, Asha, demo, , N, V, A, , , , , ]", new DBHelper(ctx).getAllCotactsnew("R100", "demo").toString());
        // Concatenation checks all three current-student preferences in one assertion.
        assertEquals("R100Ashademo", pref.getString("UNAME", "") + pref.getString("SNAME", "") + pref.getString("SCODE", ""));
        assertEquals(nextpage.class, started(form));
        assertTrue(form.isFinishing());
    }

    @Test
    public void drawerShowsStudentAndOpensEveryScreen() throws Exception {
        saveStudent();
        Activity home = Robolectric.setupActivity(nextpage.class);
        // The drawer header shows the current student's name, regno, and class and section joined
        // by " - ".
        assertEquals("Asha", ((TextView) home.findViewById(R.id.sname)).getText().toString());
        assertEquals("R100", ((TextView) home.findViewById(R.id.sregno)).getText().toString());
        assertEquals("V - A", ((TextView) home.findViewById(R.id.sclass)).getText().toString());

        // Sets a photo path on every contacts row before the screens below are opened.
        new DBHelper(ctx).getWritableDatabase().execSQL("update contacts set photo = ?", new Object[]{"photos/R100.jpg"});
        // items[i] must open screens[i]; the two arrays are paired by index.
        int[] items = {R.id.uchange, R.id.attn, R.id.acal, R.id.profile, R.id.homework, R.id.achieve, R.id.buslo,
                R.id.transd, R.id.academic, R.id.pgal, R.id.communication, R.id.feedetail, R.id.cdesc, R.id.classmate,
                R.id.connect, R.id.selfservice, R.id.comps};
        Class<?>[] screens = {addStudent.class, mycal.class, School_Calendar.class, profile.class, hwork.class,
                sachievement.class, sbuslocation.class, svehicle.class, AcademicsMain.class, photogallery.class,
                communications_main.class, feesmain.class, class_discussion.class, classmates.class, connectmain.class,
                self_care_main.class, scomplaint.class};
        for (int i = 0; i < items.length; i++) {
            // A fresh screen each time, since choosing an item finishes the screen it was chosen
            // on.
            Activity screen = Robolectric.setupActivity(mycal.class);
            menu(screen).performIdentifierAction(items[i], 0);
            assertTrue(screen.isFinishing());
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Opening the target with the started intent checks that it can be created from that
            // intent.
            assertEquals(screens[i], open((Class<Activity>) screens[i], next).getClass());
        }

        Activity screen = Robolectric.setupActivity(profile.class);
        // The footer's home button starts nextpage and finishes the current screen; the exit
        // button only finishes it.
        menu(screen).findItem(R.id.nav_footers).getActionView().findViewById(R.id.homebtn).performClick();
        assertEquals(nextpage.class, started(screen));
        assertTrue(screen.isFinishing());
        screen = Robolectric.setupActivity(profile.class);
        menu(screen).findItem(R.id.nav_footers).getActionView().findViewById(R.id.exitbtn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void academicsOpensTimeTableAndNextTestOnlyWithNetwork() {
        saveStudent();
        Activity academics = Robolectric.setupActivity(AcademicsMain.class);
        String site = "https://demo." + QuickstartPreferences.url_name;
        academics.findViewById(R.id.timetable).performClick();
        WebView web = open(MyTimeTable.class, shadowOf(academics).getNextStartedActivity()).findViewById(R.id.webView);
        // The timetable page gets the current regno as its query.
        assertEquals(site + "get_mytimetable.php?regno=R100", shadowOf(web).getLastLoadedUrl());
        academics.findViewById(R.id.nexttest).performClick();
        web = open(NextTest.class, shadowOf(academics).getNextStartedActivity()).findViewById(R.id.webView);
        assertEquals(site + "get_nextclasstest.php?regno=R100", shadowOf(web).getLastLoadedUrl());

        // With no active network, NextTest loads no URL and shows a toast instead.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web = Robolectric.setupActivity(NextTest.class).findViewById(R.id.webView);
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Internet Connection Not Available"));
    }

    /**
     * Builds a push's data pairs: mtype selects how the service treats it, time is in
     * milliseconds, and the rest address school demo, class V, section A.
     */
    private static Map<String, String> message(String mtype, String message, long time) {
        Map<String, String> data = new HashMap<>();
        String[] pairs = {"mtype", mtype, "message", message, "time", "" + time, "scode", "demo", "sclass", "V", "ssection", "A",
                "title", "Notice", "subtitle", "n.mp3", "tickerText", "Read it", "schoolname", "Demo School"};
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }

    // The service as the messaging service calls it; a millisecond passes after each message, as the app's
    // notification ids are the time in milliseconds.
    private void receive(Map<String, String> message) throws InterruptedException {
        Robolectric.setupService(MyGcmListenerService.class).onMessageReceived(new RemoteMessage(message));
        Thread.sleep(2);
    }

    private String posted(String key) {
        TreeSet<String> values = new TreeSet<>();
        // A sorted set makes assertions independent of posting order, though equal values merge
        // into one.
        for (Notification n : shadowOf(nm).getAllNotifications()) values.add(String.valueOf(n.extras.get(key)));
        return values.toString();
    }

    @Test
    public void pushMessagesAreSavedAndNotifiedAndRemoveStudent() throws Exception {
        saveStudent();
        receive(message("N", "Sports day", 0));
        // A PTM at 1000 ms after the epoch is already past, so no alarm is scheduled for it.
        receive(message("P", "PTM past", 1000));
        assertNull(shadowOf(am).getNextScheduledAlarm());
        receive(message("C", "Fees", 0));
        // Each kind gets its own title prefix; the sorted set lists the titles alphabetically.
        assertEquals("[School Circular Fees, School Notice Sports day, School PTM Notice PTM past]", posted(Notification.EXTRA_TITLE));
        // All three notices are stored for school demo.
        assertEquals(3, new Noti_save(ctx).getAllnotice("demo").size());

        // Type R with the regno as its message removes that student and posts no new notification.
        receive(message("R", "R100", 0));
        assertTrue(new DBHelper(ctx).getAllCotactsnew("R100", "demo").isEmpty());
        assertEquals(3, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void ptmAlarmFiresItsReminder() throws Exception {
        // One hour ahead, so the PTM alarm must be scheduled at exactly this time.
        long at = System.currentTimeMillis() + 3600000;
        receive(message("P", "PTM", at));
        ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // Sending the alarm's PendingIntent queues the broadcast; idling the main looper runs
        // AlarmReceiver.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Both the PTM notice and the reminder are posted.
        assertEquals("[PTM Reminder, School PTM Notice PTM]", posted(Notification.EXTRA_TITLE));
        // Some posted text carries the reminder with class and section and the school name on
        // separate lines.
        assertTrue(posted(Notification.EXTRA_TEXT).contains("PTM Reminder\nFor V A\nRegards, Demo School"));
    }

    @Test
    public void tappingANoticeListsTheSchoolsNoticesAndHandlesExtrasOnce() throws Exception {
        saveStudent();
        receive(message("N", "Sports day", 0));
        receive(message("H", "Maths", 0));
        // The intent saved in the first notification's PendingIntent, which a tap would deliver.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        ListView list = open(Push_Notc.class, tap).findViewById(R.id.custom_list);
        // Both the N and the H notices of school demo are listed.
        assertEquals(2, list.getCount());
        // Stored messages have "For" plus class and section appended.
        assertEquals("Sports day\nFor V A", ((listdata) list.getItemAtPosition(0)).message);

        // Adds the extras of a V push to the tap intent, as if the notification carried them.
        for (Map.Entry<String, String> e : message("V", "Song", 0).entrySet()) tap.putExtra(e.getKey(), e.getValue());
        // recreate() builds the activity again with the same intent; the list grows by only one,
        // so the extras are handled once, not on each creation.
        list = Robolectric.buildActivity(Push_Notc.class, tap).setup().recreate().get().findViewById(R.id.custom_list);
        assertEquals(3, list.getCount());
        assertEquals("Song\nFor V A", ((listdata) list.getItemAtPosition(2)).message);
    }

    @Test
    public void newTokenIsStored() {
        Robolectric.setupService(MyGcmListenerService.class).onNewToken("token-1");
        // The new token is kept in preference TAG.
        assertEquals("token-1", pref.getString("TAG", ""));
    }
}
