package com.ixvoro.cricket.prediction.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;

/**
 * Push registration: for the "register" key it gets this install's token from the push service
 * and keeps it under "token" in the default preferences, where SplashActivity finds it.
 */
public class GcmIntentService extends IntentService {

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("register".equals(intent.getStringExtra("key"))) {
            String token = InstanceID.getInstance(this).getToken();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("token", token).apply();
        }
    }
}
