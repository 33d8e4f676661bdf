package in.co.evmetra.mychat;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";

    //------------Handling the token Id from the server------------
    @Override
    public void onNewToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("TAG",token).apply();  //Save Token in shred preference
    }



    //------------Handling the received Messages----------------
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Bundle nb = new Bundle();

        //Retrived the data from remoteMessage, convert it in to a Bundle

        Map<String, String> afk = remoteMessage.getData();
        for(Map.Entry<String, String> AF: afk.entrySet())
            nb.putString(AF.getKey(), AF.getValue());

          /*
            mtype = > N = Notice ; P = Notice with PTM time ; C = Circular ; H = Homwork ; V = Voice Notice ; R = Device Removed
          */

        if ((nb.getString("mtype")).equals("R") ) {   //Delete the Student Data Permanently
            new DBHelper(this).removeuser(nb.getString("message"), nb.getString("scode"));   //Delete the Entry from the Local Database
        } else {
            //Insert the Notification in to local Database
            new Noti_save(this).insertnotice((nb.getString("message")) + "\nFor " + (nb.getString("sclass")) + " " + (nb.getString("ssection")), nb.getString("title"), nb.getString("subtitle"), nb.getString("tickerText"), nb.getString("scode"));

            //Save notice in a Alarm object , in case of Parent Teacher metting ("P") is dotected
            if ((nb.getString("mtype")).equals("P")) {
                long alv = Long.parseLong(nb.getString("time"));
                if (alv > System.currentTimeMillis()) {
                    int rannum = (int) System.currentTimeMillis();     //Create Unique integer for the alarm
                    new DBPtm(this).insert_alarm(nb.getString("time"), "PTM Reminder\nFor " + (nb.getString("sclass")) + " " + (nb.getString("ssection")), nb.getString("scode"), nb.getString("schoolname"));
                    String ptime = "PTM Reminder" + "\n" + "For " + (nb.getString("sclass")) + " " + (nb.getString("ssection")) + "\n" + "Regards, " + (nb.getString("schoolname"));
                    Intent mintent = new Intent(this.getBaseContext(), AlarmReceiver.class);
                    mintent.putExtra("name", ptime);
                    PendingIntent pendingintent = PendingIntent.getBroadcast(this, rannum, mintent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager alarmManager = (AlarmManager) this.getSystemService(this.ALARM_SERVICE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alv, pendingintent);
                }
            }
            //hhhh-hhhh-hhhhh = = = End Parent Teacher metting Notice
            sendNotification(nb);
        }
    }



    //---------Creates and displays a notification----------
    private void sendNotification(Bundle nb) {

        //Saving the Scode in the preference ... Used after tap on the Notification bar
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("SCODE",nb.getString("scode")).apply();

        Intent intent = new Intent(this, Push_Notc.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);
        String nctitle = "";               //   Depending upon the Notice Type (mtype) ........
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if ((nb.getString("mtype")).equals("N")) {
            nctitle = "School Notice "+(nb.getString("message"));
        } else if ((nb.getString("mtype")).equals("H")) {
            nctitle = "School Homework "+(nb.getString("message"));
        } else if ((nb.getString("mtype")).equals("C")) {
            nctitle = "School Circular "+(nb.getString("message"));
        } else if ((nb.getString("mtype")).equals("P")) {
            nctitle = "School PTM Notice "+(nb.getString("message"));
        } else if ((nb.getString("mtype")).equals("V")) {
            nctitle = "School Voice Notice "+(nb.getString("message"));
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", "my_channel", importance);

            // Configure the notification channel.
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setSmallIcon(R.drawable.small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.snoti))
                .setContentTitle(nctitle)
                .setContentText(nb.getString("tickerText"))
                .setTicker(nb.getString("tickerText"))
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pintent);

        int idv = (int) System.currentTimeMillis();
        notificationManager.notify(idv, notificationBuilder.build());

        if ((nb.getString("mtype")).equals("V")) {
            final String url = (nb.getString("webpath")) + (nb.getString("subtitle"));

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {  // Play the Voice Message after 1000 Millisecond
                @Override
                public void run() {
                    timer.cancel();
                    MediaPlayer mobj = new MediaPlayer();
                    mobj.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mobj.setDataSource(url);
                        mobj.prepare();
                        mobj.setVolume(1f, 1f);  // 1f - Full Volume
                        mobj.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) { mp.release(); }
                        });
                        mobj.start();
                    } catch (Exception wwwww) {
                        Log.e(TAG, "Voice message " + url + " could not be played", wwwww);
                        mobj.release();
                    }
                }
            }, 1000);
        }
    }   //hhhhh-----------end of sendNotification()------------------hhhhh
}
