/*
 * Plays a bundled beep sound in a loop from a foreground service. onCreate posts the foreground
 * notification and prepares the MediaPlayer. On Android 8.0 and later it first creates a silent
 * notification channel. onStartCommand starts playback, and a completion listener restarts it each
 * time it ends, so the sound repeats until onDestroy stops and releases the player. The player is
 * created in onCreate and used in onStartCommand, and the Service lifecycle runs onCreate first.
 */
package com.raltafen.foodchow.rms.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.raltafen.foodchow.rms.R;

public class BackgroundSoundService extends Service {
    private static final String TAG = null;

    public  void onPause() {
    }
    public  void onStop() {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, and the notification below names this
        // channel's id, so the channel is registered before the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "com.raltafen.foodchow.rms";
            String channelName = "My Background Service";
            // IMPORTANCE_NONE keeps the channel silent, so the only sound comes from the
            // MediaPlayer and not from the notification.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle("App is running in background")                 .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // startForeground runs in onCreate, so the service is in the foreground before any
            // start command is handled; the notification id only has to be non-zero.
            startForeground(2, notification);
        } else {
            startForeground(1, new Notification());
        }

        // The URI is built from the package name and the raw resource id; MediaPlayer.create
        // returns a player that is already prepared, so start() can be called directly later.
        player = MediaPlayer.create(this, Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.beep_notify));
        // Loop the sound: restart playback whenever it completes
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                System.out.println("Started!!!!!!!!!!!!!!!!");
            }
        });
    }

    @Override
    public void onLowMemory() {

    }

    MediaPlayer player;

    @Override
    public void onStart(Intent intent, int startId) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again, which restarts the sound.
        player.start();
        System.out.println("Started1!!!!!!!!!!!!!!!!");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
          return null;
     }

    public IBinder onUnBind(Intent arg0) {
         return null;
    }
    @Override
    public void onDestroy() {
        // After release the player cannot be reused, so playing again needs a new service instance
        // whose onCreate builds a new player.
        player.stop();
        player.release();
        System.out.println("Stop!!!!!!!!!!!!!!!!");
    }
}
