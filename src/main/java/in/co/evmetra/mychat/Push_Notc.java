/*
 * Shows the saved notices for the current school. When opened with message extras, it first
 * handles that message the way MyGcmListenerService.onMessageReceived does. On a first creation
 * with extras, mtype "R" removes a student through DBHelper, and any other type stores a notice
 * through Noti_save. "P" with a future time also records a PTM reminder in DBPtm and sets a
 * wake-up alarm for AlarmReceiver. "V" plays a voice file half a second later. The list is then
 * read back from Noti_save for the stored "SCODE".
 */
package in.co.evmetra.mychat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Push_Notc extends AppCompatActivity {

    private Navigation_menu nmenu;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first; only if it declines does the up arrow finish this
        // screen.
        if(nmenu.toggle.onOptionsItemSelected(item)){
            return true;
        }if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push__noti);
        View decorView = getWindow().getDecorView();
        View rcView = decorView.getRootView();
        nmenu = new Navigation_menu(this, rcView);     ///////   For Navigation Menu  .....
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Bundle extras = getIntent().getExtras();
        // Checking savedInstanceState keeps a recreate, such as a rotation, from storing the same
        // notice and alarm twice. The intent built by MyGcmListenerService for a notification tap
        // carries no extras, so that path only builds the list.
        if (extras != null && savedInstanceState == null) {   // Code starts adding to the new entry to the Database

            // For "R" the "message" extra and "scode" go to removeuser, and no notice is stored.
            if (extras.getString("mtype").equals("R")) {   //Device Removed by the school
                new DBHelper(this).removeuser(extras.getString("message"), extras.getString("scode"));

            } else {

                // The saved text gets class and section appended: message "Holiday", sclass "5"
                // and ssection "B" become "Holiday\nFor 5 B".
                new Noti_save(this).insertnotice((extras.getString("message")) + "\nFor " + (extras.getString("sclass")) + " " + (extras.getString("ssection")), extras.getString("title"), extras.getString("subtitle"), extras.getString("tickerText"), extras.getString("scode"));


                if (extras.getString("mtype").equals("P")) {
                    // "time" holds epoch milliseconds; a time not after now stores no reminder and
                    // sets no alarm.
                    long ptmTime = Long.parseLong(extras.getString("time"));
                    if (ptmTime > System.currentTimeMillis()) {
                        // The request code comes from the current milliseconds cast to int, so
                        // reminders created at different moments get their own PendingIntents
                        // rather than replacing each other.
                        int requestCode = (int) System.currentTimeMillis();
                        new DBPtm(this).insert_alarm(extras.getString("time"), "PTM Reminder\nFor " + (extras.getString("sclass")) + " " + (extras.getString("ssection")), extras.getString("scode"), extras.getString("schoolname"));

                        String reminder = "PTM Reminder" + "\n" + "For " + (extras.getString("sclass")) + " " + (extras.getString("ssection")) + "\n" + "Regards, " + (extras.getString("schoolname"));

                        Intent alarmIntent = new Intent(this.getBaseContext(), AlarmReceiver.class);
                        alarmIntent.putExtra("name", reminder);
                        // FLAG_ONE_SHOT lets the PendingIntent be used once; RTC_WAKEUP fires at
                        // the wall-clock time ptmTime and wakes the device if it is asleep.
                        PendingIntent pendingintent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, ptmTime, pendingintent);
                    }
                } //hhhh-----end of Parent Teacher metting

                else if (extras.getString("mtype").equals("V")) {
                    final String url = extras.getString("webpath") + extras.getString("subtitle");
                    final Timer timer = new Timer();
                    // Runs once on the Timer's own thread after 500 ms. cancel ends that thread,
                    // prepare blocks while the file at webpath plus subtitle loads, and the player
                    // is released on completion or on any exception.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            MediaPlayer player = new MediaPlayer();
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try{
                                player.setDataSource(url);
                                player.prepare();
                                player.setVolume(1f, 1f); //1f = Full Volume
                                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) { mp.release(); }
                                });
                                player.start();
                            }catch (Exception e) {
                                Log.e("Push_Notc", "Voice message " + url + " could not be played", e);
                                player.release();
                            }
                        }
                    }, 500);
                }      //hhhh---end of else if for voice message
            }          //hhhhh-------end of else for removing device from data
        }                 //hhhh--- end of if(extra)


     // Code End here ....Codes are for separting displayed Notification and appending old notification.


        ArrayList<listdata> notices = getListData();
        final ListView listView = (ListView) findViewById(R.id.custom_list);
        CustomListAdapter adapter = new CustomListAdapter(this, notices);
        // Once the adapter is set, the list is scrolled to its last row so the end of the list is
        // in view.
        listView.setAdapter(adapter);

        // Selecting Last Record ....
        listView.setSelection(adapter.getCount() - 1);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
            }
        });
    }


    /**
     * Reads the notices stored under the current "SCODE" through Noti_save; that result replaces
     * the empty list created first.
     */
    private ArrayList getListData() {
        ArrayList<listdata> notices=new ArrayList<listdata>();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String scode = preferences.getString("SCODE", "");
        notices = new Noti_save(this).getAllnotice(scode);
        return notices;
    }
}
