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

/**
 * Receives Firebase pushes. A removal ("R") only deletes the stored student. Any other type is
 * saved locally, may schedule a PTM alarm, and is then shown as a notification.
 */
public class MyGcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";

    //------------Handling the token Id from the server------------
    @Override
    public void onNewToken(String token) {
        // The token is stored under the key "TAG". MyInstanceIDListenerService reads the same key
        // and asks Firebase for a token only when this value is empty.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("TAG",token).apply();  //Save Token in shred preference
    }



    //------------Handling the received Messages----------------
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Every field is copied as a string. Each key read below has to be in the push payload,
        // because a missing "mtype" makes the equals calls throw.
        Bundle data = new Bundle();

        //Retrived the data from remoteMessage, convert it in to a Bundle

        for(Map.Entry<String, String> entry: remoteMessage.getData().entrySet())
            data.putString(entry.getKey(), entry.getValue());

          /*
            mtype = > N = Notice ; P = Notice with PTM time ; C = Circular ; H = Homwork ; V = Voice Notice ; R = Device Removed
          */

        if (data.getString("mtype").equals("R") ) {   //Delete the Student Data Permanently
            // The "message" field is passed as removeuser's first argument together with the
            // school code. No notice is saved or shown for this type.
            new DBHelper(this).removeuser(data.getString("message"), data.getString("scode"));   //Delete the Entry from the Local Database
        } else {
            //Insert the Notification in to local Database
            new Noti_save(this).insertnotice((data.getString("message")) + "\nFor " + (data.getString("sclass")) + " " + (data.getString("ssection")), data.getString("title"), data.getString("subtitle"), data.getString("tickerText"), data.getString("scode"));

            //Save notice in a Alarm object , in case of Parent Teacher metting ("P") is dotected
            if (data.getString("mtype").equals("P")) {
                // "time" is read as epoch milliseconds. A non-numeric value throws here, after the
                // notice has been saved but before any notification is shown.
                long ptmTime = Long.parseLong(data.getString("time"));
                // A meeting time already in the past stores no alarm row and sets no alarm.
                if (ptmTime > System.currentTimeMillis()) {
                    // The cast keeps only the low 32 bits of the clock, so the value can be
                    // negative. Pushes that arrive in different milliseconds get different request
                    // codes.
                    int requestCode = (int) System.currentTimeMillis();     //Create Unique integer for the alarm
                    new DBPtm(this).insert_alarm(data.getString("time"), "PTM Reminder\nFor " + (data.getString("sclass")) + " " + (data.getString("ssection")), data.getString("scode"), data.getString("schoolname"));
                    String reminder = "PTM Reminder" + "\n" + "For " + (data.getString("sclass")) + " " + (data.getString("ssection")) + "\n" + "Regards, " + (data.getString("schoolname"));
                    Intent alarmIntent = new Intent(this.getBaseContext(), AlarmReceiver.class);
                    alarmIntent.putExtra("name", reminder);
                    // A different request code gives a separate PendingIntent, so an earlier PTM
                    // alarm is not replaced. FLAG_ONE_SHOT lets this one fire once.
                    PendingIntent pendingintent = PendingIntent.getBroadcast(this, requestCode, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
                    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device at ptmTime.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, ptmTime, pendingintent);
                }
            }
            //hhhh-hhhh-hhhhh = = = End Parent Teacher metting Notice
            sendNotification(data);
        }
    }



    //---------Creates and displays a notification----------
    private void sendNotification(Bundle data) {

        //Saving the Scode in the preference ... Used after tap on the Notification bar
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("SCODE",data.getString("scode")).apply();

        // No extras are put on this intent, so Push_Notc skips its insert block and only lists the
        // notices for the SCODE saved above.
        Intent intent = new Intent(this, Push_Notc.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no flags, so every notification shares this one PendingIntent.
        PendingIntent pintent = PendingIntent.getActivity(this, 0, intent, 0);
        // Stays empty for any mtype other than N, H, C, P or V.
        String title = "";               //   Depending upon the Notice Type (mtype) ........
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (data.getString("mtype").equals("N")) {
            title = "School Notice "+(data.getString("message"));
        } else if (data.getString("mtype").equals("H")) {
            title = "School Homework "+(data.getString("message"));
        } else if (data.getString("mtype").equals("C")) {
            title = "School Circular "+(data.getString("message"));
        } else if (data.getString("mtype").equals("P")) {
            title = "School PTM Notice "+(data.getString("message"));
        } else if (data.getString("mtype").equals("V")) {
            title = "School Voice Notice "+(data.getString("message"));
        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Lights, vibration and importance take effect only
        // when the channel is first created; later changes need a new channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("my_channel_01", "my_channel", importance);

            // Configure the notification channel.
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);

            mChannel.enableVibration(true);
            // The first value is the delay before vibration starts. The values after it alternate
            // on and off durations in milliseconds.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }


        // The channel id must match the one created above. Below Android O it is ignored.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01")
                .setSmallIcon(R.drawable.small)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.snoti))
                .setContentTitle(title)
                .setContentText(data.getString("tickerText"))
                .setTicker(data.getString("tickerText"))
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pintent);

        // Each push gets its own id from the clock's low 32 bits, so a new notice does not replace
        // the previous notification.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notificationBuilder.build());

        if (data.getString("mtype").equals("V")) {
            // The "subtitle" file name is appended directly to "webpath" with no separator added.
            final String url = data.getString("webpath") + data.getString("subtitle");

            final Timer timer = new Timer();
            // Runs once on the Timer's own thread. Cancelling inside run ends that thread after
            // this single playback.
            timer.schedule(new TimerTask() {  // Play the Voice Message after 1000 Millisecond
                @Override
                public void run() {
                    timer.cancel();
                    MediaPlayer player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        player.setDataSource(url);
                        // prepare() blocks while the stream is fetched, which keeps that wait off
                        // the main thread.
                        player.prepare();
                        player.setVolume(1f, 1f);  // 1f - Full Volume
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) { mp.release(); }
                        });
                        player.start();
                    } catch (Exception e) {
                        // The player is released here on failure and by the completion listener on
                        // success, so it is freed on both paths.
                        Log.e(TAG, "Voice message " + url + " could not be played", e);
                        player.release();
                    }
                }
            }, 1000);
        }
    }   //hhhhh-----------end of sendNotification()------------------hhhhh
}
