/*
 * Robolectric tests of push handling. The token service stores the token and notifies a resumed
 * MainActivity, which then subscribes to topics. The messaging service turns a '#'-separated
 * message extra into notification 101, which MainActivity removes when it starts. Both services
 * run through buildService with create and startCommand. Singleton and static state is reset first
 * because it outlives a single test.
 */
package com.syneno.shapecollage.firebase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.syneno.shapecollage.MainActivity;
import com.velberio.TabState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A token refresh stores regId and tells the resumed main screen, which subscribes its topics. */
    @Test
    public void tokenRefreshSubscribesMainScreen() {
        // The FirebaseMessaging singleton keeps its topics across tests; clearing it lets the
        // ordered check below see only this test's subscriptions.
        FirebaseMessaging.getInstance().topics.clear();
        TabState.registrationId = null;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
        // startCommand(0, 1) passes no flags and start id 1, as the system would for a first
        // start.
        Robolectric.buildService(FirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        // Runs the work the refresh queued on the main looper before the checks read its results.
        shadowOf(getMainLooper()).idle();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, main.getSharedPreferences("ah_firebase", 0).getString("regId", null));
        assertEquals(token, TabState.registrationId);
        assertEquals(Arrays.asList("global", "application"), Arrays.asList(FirebaseMessaging.getInstance().topics.toArray()));
    }

    /** A main screen that has closed no longer holds its receiver. */
    @Test
    public void closedMainScreenStopsListening() throws Exception {
        // Takes the activity through its whole lifecycle, with one extra pause and resume, up to
        // destroy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy().get();
        Field receiver = MainActivity.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Reads LocalBroadcastManager's private receiver map by reflection; its keys are the
        // registered receivers, so the activity's receiver must be absent.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        assertFalse(((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(main))).containsKey(receiver.get(main)));
    }

    /**
     * Writes an 8 by 8 PNG filled with one colour to a temp file and returns its file: URI, for
     * use as an image address inside a message.
     */
    private static String png(int color) throws Exception {
        File file = File.createTempFile("push", ".png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    private static void push(String message) {
        Intent intent = new Intent();
        // A null message leaves the extra out entirely, which is one of the malformed cases.
        if (message != null) intent.putExtra("message", message);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** A data message posts notification 101; malformed ones post nothing; resuming MainActivity clears it. */
    @Test
    public void dataMessagePostsNotificationClearedByMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowNotificationManager manager = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Three messages that must post nothing: no extra, only three fields, and five fields
        // whose fourth names a file that does not exist.
        push(null);
        push("Hello#Title#https://config.example/app");
        push("Hello#Title#https://config.example/app#file:/nowhere/icon.png#" + png(Color.BLUE));
        assertEquals(0, manager.size());
        // Fields in order are text, title, link, then two image addresses; the text keeps its HTML
        // and the summary is the same text with tags stripped.
        push("Try <b>this</b>#New shapes#https://config.example/app#" + png(Color.RED) + "#" + png(Color.BLUE));
        Notification notification = manager.getNotification(101);
        assertEquals("New shapes", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try <b>this</b>", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Try this", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals("https://config.example/app", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // Starting MainActivity must cancel the notification, leaving none posted.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(0, manager.size());
    }
}
