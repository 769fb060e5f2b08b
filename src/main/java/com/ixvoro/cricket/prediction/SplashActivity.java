/*
 * Shows the splash screen, registers for push messages and, after a one-second delay, loads the
 * match data before opening MainActivity. onCreate starts GcmIntentService with a register command
 * and, if a token is already saved in the default preferences, posts it to the push-registration
 * URL. The delayed run() fetches prediction info; a good response is copied into Global fields and
 * saved with PrefEditor, while an error or bad response restores the saved copies. Each outcome of
 * that request ends by finishing the splash and starting MainActivity.
 */
package com.ixvoro.cricket.prediction;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.gcm.GcmIntentService;
import com.ixvoro.cricket.prediction.util.Global;
import com.ixvoro.cricket.prediction.util.PrefEditor;

import java.util.Map;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Runnable, RequestManager.RequestListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The service is started on every launch, with the "register" value under the "key" extra
        // as its command.
        Intent i = new Intent(this, GcmIntentService.class);
        i.putExtra("key", "register");
        startService(i);

        // Posting through a view runs run() on the main thread after about 1000 ms; onDestroy
        // removes it through the same view.
        findViewById(R.id.textView1).postDelayed(this, 1000);

        // A null result means no token has been saved, and then nothing is posted on this launch.
        String token = PreferenceManager.getDefaultSharedPreferences(this).getString("token", null);

        if (token != null) {
            sendRegistrationToServer(token);
        }
    }

    /**
     * Sends the token as a one-key JSON body, for example {"device_token":"abc"}; no listener is
     * passed, so no callback here learns the result.
     */
    private void sendRegistrationToServer(String token) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("device_token", token);

            String url = Global.url_push_notification_register;
            RequestManager.getInstance().post(url, obj.toString(), null, 1);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // A back press during the first second leaves before run(), so it is not run afterwards.
        findViewById(R.id.textView1).removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
            // Request code 1 is passed, but onSuccess and onError do not look at it.
            String url = Global.url_prediction_info;
            RequestManager.getInstance().get(url, this, 1);

    }

    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String tag, int requestCode) {
        try {
            JSONObject object = new JSONObject(response);

            // Any status other than "Success", including a missing one read as "", and a missing
            // key throwing below, fall back to the saved values in getData.
            if (object.optString("status").equals("Success")) {

                // The team, match, caption and time fields come from the nested prediction object,
                // whatsapp_number from prediction_info itself, and the packages from its package
                // object.
                JSONObject prediction_info = object.getJSONObject("prediction_info");
                JSONObject prediction = prediction_info.getJSONObject("prediction");
                
                // Globals are set one at a time, so a key missing part way leaves the earlier ones
                // updated until getData overwrites all of them from the saved copies.
                Global.team_a = prediction.getString("team_a");
                Global.team_a_image = prediction.getString("team_a_image");
                Global.team_b = prediction.getString("team_b");
                Global.team_b_image = prediction.getString("team_b_image");
                Global.match = prediction.getString("match");
                Global.stadium = prediction.getString("stadium");
                Global.time = prediction.getString("time");
                Global.caption_1 = prediction.getString("caption_1");
                Global.caption_2 = prediction.getString("caption_2");
                Global.caption_3 = prediction.getString("caption_3");
                Global.whatsapp_number = prediction_info.getString("whatsapp_number");

                JSONObject packages = prediction_info.getJSONObject("package");

               Global.package_1 = packages.getString("package_1");
                Global.package_2 = packages.getString("package_2");
                Global.package_3 = packages.getString("package_3");

                // These fourteen keys are saved only after all their reads succeeded, so a missing
                // key leaves every saved copy as it was.
                PrefEditor.setData(this, "team_a", Global.team_a);
                PrefEditor.setData(this, "team_a_image", Global.team_a_image);
                PrefEditor.setData(this, "team_b", Global.team_b);
                PrefEditor.setData(this, "team_b_image", Global.team_b_image);
                PrefEditor.setData(this, "match", Global.match);
                PrefEditor.setData(this, "stadium", Global.stadium);
                PrefEditor.setData(this, "time", Global.time);
                PrefEditor.setData(this, "caption_1", Global.caption_1);
                PrefEditor.setData(this, "caption_2", Global.caption_2);
                PrefEditor.setData(this, "caption_3", Global.caption_3);
                PrefEditor.setData(this, "whatsapp_number", Global.whatsapp_number);
                PrefEditor.setData(this, "package_1", Global.package_1);
                PrefEditor.setData(this, "package_2", Global.package_2);
                PrefEditor.setData(this, "package_3", Global.package_3);

            } else {
                getData();
                return;
            }
            // Leaving the splash after a good response means it drops out of the back stack once
            // MainActivity opens.
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } catch (Exception e) {
            // Catches malformed JSON, missing keys and anything thrown by the saves or by
            // startActivity, then falls back to the saved copies.
            getData();
        }

    }

    @Override
    public void onError(String url, String message, int requestCode) {
        // A network or server failure takes the same fallback as a bad response, so the app still
        // opens with the last saved data.
        getData();
    }

    private void getData() {
        // A key never saved, as on a first launch with no successful response, comes back as "".
        Global.team_a = PrefEditor.getData(this, "team_a", "");
        Global.team_a_image = PrefEditor.getData(this, "team_a_image", "");
        Global.team_b = PrefEditor.getData(this, "team_b", "");
        Global.team_b_image = PrefEditor.getData(this, "team_b_image", "");
        Global.match = PrefEditor.getData(this, "match", "");
        Global.stadium = PrefEditor.getData(this, "stadium", "");
        Global.time = PrefEditor.getData(this, "time", "");
        Global.caption_1 = PrefEditor.getData(this, "caption_1", "");
        Global.caption_2 = PrefEditor.getData(this, "caption_2", "");
        Global.caption_3 = PrefEditor.getData(this, "caption_3", "");
        Global.whatsapp_number = PrefEditor.getData(this, "whatsapp_number", "");
        Global.package_1 = PrefEditor.getData(this, "package_1", "");
        Global.package_2 = PrefEditor.getData(this, "package_2", "");
        Global.package_3 = PrefEditor.getData(this, "package_3", "");

        // Unlike the push screen there is no push check here, so this fallback always closes the
        // splash and opens MainActivity.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
