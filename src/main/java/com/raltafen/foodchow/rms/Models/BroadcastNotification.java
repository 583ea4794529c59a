/*
 * Reacts to a broadcast by alerting a logged-in restaurant user to a new order. onReceive checks
 * the login flag from AppPref, posts a high-priority notification, restarts BackgroundSoundService
 * and brings MainActivity to the front. The context field is set at the top of onReceive and read
 * by sendNotification, so sendNotification may only run after that assignment. Exceptions thrown
 * after the login check are caught and printed instead of leaving the receiver.
 */
package com.raltafen.foodchow.rms.Models;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;

public class BroadcastNotification extends BroadcastReceiver {

    AppPref appPref;
    private NotificationManager notificationManager;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        appPref = new AppPref(context);
        // Without a restaurant login the receiver does nothing: no notification, no sound and no
        // activity launch.
        if ( appPref.isRestaurantLogin()) {
            try {
                sendNotification("New Order Arrived!!!","New Order");

                // The service is stopped before being started again, so an already running sound
                // service is restarted rather than left as it was.
                context.stopService(new Intent(context, BackgroundSoundService.class));
                // From API 26 (O), a service started from the background must go through
                // startForegroundService; older versions use plain startService.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, BackgroundSoundService.class));
                } else {
                    context.startService(new Intent(context, BackgroundSoundService.class));
                }

                Intent startActivity = new Intent(context, MainActivity.class);
                // NEW_TASK is required because the launch comes from a receiver context rather
                // than an activity; CLEAR_TOP drops any activities stacked above an existing
                // MainActivity.
                startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(startActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendNotification(final String messageBody,String messageTitle) {
        try {
            // Casting the millisecond clock to int keeps only its low 32 bits, which still gives
            // pending intents made at different milliseconds different request codes, so one-shot
            // intents from earlier alerts are not reused.
            int pendingIntentId = (int) System.currentTimeMillis();
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // MainActivity receives these extras when the notification is tapped; the message
            // extra carries the same text shown in the notification body.
            intent.putExtra("from_notification", "from_fcm");
            intent.putExtra("notification_message", messageBody);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ONE_SHOT lets the intent fire only once. Android 12 and later require a
            // mutability flag, which FLAG_IMMUTABLE supplies.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, pendingIntentId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // The channel id notify_001 must match the channel created below, or the notification
            // is not shown on O and later. The vibration pattern is 0 ms delay, 1000 ms on, 200 ms
            // off, 1000 ms on. Before O the builder's sound, vibration and lights apply directly;
            // from O the channel settings govern them.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "notify_001")
                            .setSmallIcon(R.drawable.appicon)
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setVibrate(new long[]{0, 1000, 200, 1000})
                            .setLights(Color.MAGENTA, 500, 500)
                            .setContentIntent(pendingIntent)

                            .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert));

            final Uri defaultSoundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert);

            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                // The channel is named after the title. Creating a channel that already exists
                // keeps its first sound and importance settings, so changing them here does not
                // affect devices that already have the channel.
                NotificationChannel notificationChannel = new NotificationChannel("notify_001",
                        messageTitle, NotificationManager.IMPORTANCE_HIGH);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();

                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setSound(defaultSoundUri, audioAttributes);

                notificationManager.createNotificationChannel(notificationChannel);

                System.out.println("We got error!!! ffffffccccccccccc");
            }
            System.out.println("We got error!!! ffffff");
            // The fixed id 0 makes each new order replace the previous notification instead of
            // adding another.
            notificationManager.notify(0, mBuilder.build());

        } catch (Exception e) {
            System.out.println("We got error!!!");
            e.printStackTrace();
        }
    }
}
