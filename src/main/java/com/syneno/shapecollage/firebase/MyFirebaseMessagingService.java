/*
 * Turns each incoming Firebase data message into a big-picture notification. onMessageReceived
 * takes the "message" entry and hands it to handleDataMessage. That method splits it into text,
 * title and three URLs, downloads the icon and banner images, and builds a notification whose tap
 * opens the app URL. It then posts the notification and plays a bundled sound. The static helpers
 * convert HTML across API levels and clear this app's notifications.
 */
package com.syneno.shapecollage.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syneno.shapecollage.R;

import java.net.URL;
import java.util.Map;

@SuppressLint("Registered")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY); // or FROM_HTML_MODE_COMPACT
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Removes every notification this app has posted, including the one with id 101 created below.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    @SuppressWarnings("deprecation")
    private void handleDataMessage(String message) {
        try {
            // The payload is '#'-separated in the fixed order text, title, app URL, icon URL,
            // banner URL, so "Hi#New#u1#u2#u3" gives title "New" and text "Hi". Fewer than five
            // fields throw an index exception, which the catch swallows, and no notification
            // appears.
            String[] stringArray = message.split("#");
            String title = stringArray[1];
            String msg = stringArray[0];
            String appURL = stringArray[2];
            String iconURL = stringArray[3];
            String bannerURL = stringArray[4];

            Log.w("pushdebug", "title  :  " + title);
            Log.w("pushdebug", "message  :  " + msg);
            Log.w("pushdebug", "appURL  :  " + appURL);
            Log.w("pushdebug", "iconURL  :  " + iconURL);
            Log.w("pushdebug", "bannerURL  :  " + bannerURL);

            Intent intent = new Intent(new Intent(Intent.ACTION_VIEW, Uri.parse(appURL)));
            intent.putExtra("message", msg);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
            // Request code 0 with FLAG_CANCEL_CURRENT replaces the pending intent of any earlier
            // notification, so only the newest tap target stays valid.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Uri soundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName()
                    + "/raw/notification");
            // Both images are fetched synchronously on the calling thread, and a connection
            // failure ends in the catch before anything is posted.
            Bitmap icon = BitmapFactory.decodeStream(new URL(iconURL)
                    .openConnection()
                    .getInputStream());
            Bitmap bannerIcon = BitmapFactory.decodeStream(new URL(bannerURL)
                    .openConnection()
                    .getInputStream());
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bannerIcon);
            style.setBigContentTitle(title);
            style.setSummaryText(fromHtml(msg).toString());
            Notification notification = builder.setSmallIcon(R.drawable.bell)
                    .setTicker(title)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setSound(soundUri)
                    .setStyle(style)
                    .setLargeIcon(icon)
                    .setContentText(msg)
                    .setContentIntent(contentIntent)
                    .build();
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 101 means each new message replaces the previous notification instead
            // of stacking.
            notificationManager.notify(101, notification);
            playNotificationSound();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playNotificationSound() {
        try {
            // Plays the raw resource named notification through a Ringtone; any failure is only
            // printed.
            Uri alarmSound = Uri.parse("android.resource://" + getApplicationContext().getPackageName()
                    + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(),
                    alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the "message" entry is used. If it is absent, handleDataMessage receives null, and
        // the resulting exception is caught there.
        if (remoteMessage.getData() != null) {
            Map<String, String> params = remoteMessage.getData();

            Log.w("sbg1", "" + params.get("message"));
            Log.w("sbg1", "MessagingService :" + params.get("message"));
            handleDataMessage(params.get("message"));
        }
    }
}
