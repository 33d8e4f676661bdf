/*
 * Posts a high-importance notification whose short and expanded body are both the alarm intent's
 * text.
 */
package in.co.evmetra.mychat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

// Fires at a PTM's time and reminds of it with the text it was given under "name".
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String text = intent.getStringExtra("name");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; there a notification on an unregistered channel
        // is not shown, and creating an existing channel id again does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("my_channel_01", "my_channel", NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is the current time in milliseconds cut to an int, so reminders fired in
        // different milliseconds don't replace one another.
        nm.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, "my_channel_01")
                .setSmallIcon(R.drawable.small)
                .setContentTitle("PTM Reminder")
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .build());
    }
}
