/*
 * Reacts to a Firebase instance-ID token refresh by reading the new token, saving it in private
 * preferences, logging it, and announcing it to in-app listeners through a local broadcast. The
 * preferences file "ah_firebase" and key "regId" are where other code can read the token back.
 */
package com.syneno.shapecollage.firebase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG =
            FirebaseInstanceIDService.class.getSimpleName();

    /**
     * Only logs the token at error level; no network request is made here.
     */
    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    private void storeRegIdInPref(String token) {
        SharedPreferences pref = getApplicationContext().getSharedPreferences
                ("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // apply() writes asynchronously, so the value is visible in memory at once but may reach
        // disk later.
        editor.putString("regId", token);
        editor.apply();
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.w("sbg1", "" + refreshedToken);

        storeRegIdInPref(refreshedToken);

        sendRegistrationToServer(refreshedToken);
        // Receivers registered with LocalBroadcastManager for "registrationComplete" get the token
        // in the "token" extra, and the broadcast stays inside the app.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
