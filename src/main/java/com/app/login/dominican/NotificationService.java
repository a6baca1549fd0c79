/*
 * Shows an ongoing notification while a station plays, driven only by the action of each start
 * intent. "action.startforeground" creates a low-importance channel on Android O and later. It
 * then calls startForeground, using the name saved under "Key_RadioName" as the notification text.
 * "stopforeground" removes the notification and stops the service, and a null intent or any other
 * action does nothing.
 */
package com.app.login.dominican;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.app.login.comonia.R;

import unnamed.AppPrefs;

/**
 * Keeps the playing station in the foreground with a notification: "action.startforeground"
 * starts it, "stopforeground" drops the notification and stops the service.
 */
public class NotificationService extends Service {
    /** The backend's folder of the data files, under AppPrefs.baseUrl. */
    public static String dataFolder = "radio";
    /**
     * Channel id, the same when creating the channel and when building the notification.
     */
    private static final String CHANNEL = "radio";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("action.startforeground".equals(action)) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, CHANNEL);
            } else {
                builder = new Notification.Builder(this);
            }
            // Id 1 is reused, so each later start replaces the one notification rather than adding
            // another.
            startForeground(1, builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(AppPrefs.getString(this, "Key_RadioName"))
                    .setOngoing(true)
                    .build());
        } else if ("stopforeground".equals(action)) {
            stopForeground(true);
            stopSelf();
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
