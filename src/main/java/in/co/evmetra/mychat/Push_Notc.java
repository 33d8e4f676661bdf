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
        if (extras != null && savedInstanceState == null) {   // Code starts adding to the new entry to the Database

            if ((extras.getString("mtype")).equals("R")) {   //Device Removed by the school
                new DBHelper(this).removeuser(extras.getString("message"), extras.getString("scode"));

            } else {

                new Noti_save(this).insertnotice((extras.getString("message")) + "\nFor " + (extras.getString("sclass")) + " " + (extras.getString("ssection")), extras.getString("title"), extras.getString("subtitle"), extras.getString("tickerText"), extras.getString("scode"));


                if ((extras.getString("mtype")).equals("P")) {
                    long alv = Long.parseLong(extras.getString("time"));
                    if (alv > System.currentTimeMillis()) {
                        int rannum = (int) System.currentTimeMillis();
                        new DBPtm(this).insert_alarm(extras.getString("time"), "PTM Reminder\nFor " + (extras.getString("sclass")) + " " + (extras.getString("ssection")), extras.getString("scode"), extras.getString("schoolname"));

                        String ptime = "PTM Reminder" + "\n" + "For " + (extras.getString("sclass")) + " " + (extras.getString("ssection")) + "\n" + "Regards, " + (extras.getString("schoolname"));

                        Intent mintent = new Intent(this.getBaseContext(), AlarmReceiver.class);
                        mintent.putExtra("name", ptime);
                        PendingIntent pendingintent = PendingIntent.getBroadcast(this, rannum, mintent, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC_WAKEUP, alv, pendingintent);
                    }
                } //hhhh-----end of Parent Teacher metting

                else if ((extras.getString("mtype")).equals("V")) {
                    final String url = (extras.getString("webpath")) + (extras.getString("subtitle"));
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            timer.cancel();
                            MediaPlayer mobj = new MediaPlayer();
                            mobj.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            try{
                                mobj.setDataSource(url);
                                mobj.prepare();
                                mobj.setVolume(1f, 1f); //1f = Full Volume
                                mobj.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) { mp.release(); }
                                });
                                mobj.start();
                            }catch (Exception wwwww) {
                                Log.e("Push_Notc", "Voice message " + url + " could not be played", wwwww);
                                mobj.release();
                            }
                        }
                    }, 500);
                }      //hhhh---end of else if for voice message
            }          //hhhhh-------end of else for removing device from data
        }                 //hhhh--- end of if(extra)


     // Code End here ....Codes are for separting displayed Notification and appending old notification.


        ArrayList<listdata> nlist = getListData();
        final ListView lv1 = (ListView) findViewById(R.id.custom_list);
        CustomListAdapter customAdpt = new CustomListAdapter(this, nlist);
        lv1.setAdapter(customAdpt);

        // Selecting Last Record ....
        lv1.setSelection(customAdpt.getCount() - 1);
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Object o = lv1.getItemAtPosition(position);
            }
        });
    }


    private ArrayList getListData() {
        ArrayList<listdata> al=new ArrayList<listdata>();

        SharedPreferences getremaining = PreferenceManager.getDefaultSharedPreferences(Push_Notc.this);
        String clscode = getremaining.getString("SCODE", "");
        al = new Noti_save(this).getAllnotice(clscode);
        return al;
    }
}
