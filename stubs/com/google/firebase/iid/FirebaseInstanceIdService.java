// Stand-in for Firebase's FirebaseInstanceIdService: an Intent started on it is a token refresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Calls onTokenRefresh() for each start, then stops.
 */
public class FirebaseInstanceIdService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The token changed; read it with FirebaseInstanceId.getInstance().getToken(). */
    public void onTokenRefresh() {
    }
}
