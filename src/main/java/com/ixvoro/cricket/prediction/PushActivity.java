/*
 * Handles a launch that may carry a push message in its push, title and message extras, while
 * refreshing the shared match data. Each creation first fetches the prediction info; a good
 * response is copied into Global fields and saved through PrefEditor, while an error or bad data
 * loads the saved copies back instead. When this activity is the task's root, a push is handed on
 * to MainActivity and this activity finishes; otherwise the push is shown in a dialog whose OK
 * button closes the activity. Without a push, the request's outcome finishes this activity and
 * opens MainActivity.
 */
package com.ixvoro.cricket.prediction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.util.Global;
import com.ixvoro.cricket.prediction.util.PrefEditor;

import java.util.Map;

import org.json.JSONObject;

public class PushActivity extends AppCompatActivity implements RequestManager.RequestListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // The request is made with this activity as listener before any push handling,
            // including the early return below; with a push its answer only refreshes the data.
            String url = Global.url_prediction_info;
            RequestManager.getInstance().get(url, this, 1);

        // isTaskRoot is true when nothing below this activity is in its task, so the push extras
        // are passed on to a new MainActivity instead of a dialog here.
        if (isTaskRoot()) {
            boolean pushFlag = getIntent().getBooleanExtra("push", false);
            if (pushFlag) {
                String title = getIntent().getStringExtra("title");
                String message = getIntent().getStringExtra("message");
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.putExtra("push", true);
                mainIntent.putExtra("title", title);
                mainIntent.putExtra("message", message);
                startActivity(mainIntent);
                finish();
                return;
            }
        }

        // Reached when other activities lie below in the task, or when there is no push; the
        // dialog then appears over the screens already open.
        boolean pushFlag = getIntent().getBooleanExtra("push", false);
        if (pushFlag) {
            String title = getIntent().getStringExtra("title");
            String message = getIntent().getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            // Not cancelable, so back or a tap outside cannot dismiss it; OK is the only way out
            // and it also finishes the activity.
            builder.setCancelable(false);
            builder.show();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the getIntent calls below and in the response handlers
        // see the new push extras instead of the ones from launch.
        setIntent(intent);
        // Same dialog as onCreate shows, without the task-root check, since the activity is
        // already running.
        boolean pushFlag = getIntent().getBooleanExtra("push", false);
        if (pushFlag) {
            String title = getIntent().getStringExtra("title");
            String message = getIntent().getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            builder.show();
        }
    }


    @Override
    public void onRequest() {

    }

    /**
     * A missing key makes getString throw, and any exception falls back to the saved values in
     * getData, as does any status other than "Success". A missing status counts too, since
     * optString turns it into "".
     */
    @Override
    public void onSuccess(String response, Map<String, String> headers, String tag, int requestCode) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.optString("status").equals("Success")) {

                // Team, match, caption and time fields come from the nested prediction object;
                // whatsapp_number and schedule come from prediction_info itself, and the packages
                // from its package object.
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
                Global.schedule = prediction_info.getString("schedule");


                JSONObject packages = prediction_info.getJSONObject("package");

                Global.package_1 = packages.getString("package_1");
                Global.package_2 = packages.getString("package_2");
                Global.package_3 = packages.getString("package_3");

                // Saving starts only after all fifteen reads succeeded, so a missing key leaves
                // every saved copy as it was.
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
                PrefEditor.setData(this, "schedule", Global.schedule);
                PrefEditor.setData(this, "package_1", Global.package_1);
                PrefEditor.setData(this, "package_2", Global.package_2);
                PrefEditor.setData(this, "package_3", Global.package_3);

            } else {
                getData();
                return;
            }
            // With a push, its dialog here or the MainActivity it went to stays in front.
            if (getIntent().getBooleanExtra("push", false)) return;
            // finish only marks the activity to close, so starting MainActivity after it still
            // works.
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);

            } catch (Exception e) {
            // Catches malformed JSON and missing keys as well as anything thrown by the saves or
            // by startActivity.
            getData();
        }
    }

    @Override
    public void onError(String url, String message, int requestCode) {
        // A network or server failure takes the same fallback as a bad response.
        getData();
    }


    /**
     * Restores saved fields after a failed or unparsable response, then opens MainActivity unless a
     * push is shown or forwarded. A key that was never saved comes back as "".
     */
    private void getData() {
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
        Global.schedule = PrefEditor.getData(this, "schedule", "");
        Global.package_1 = PrefEditor.getData(this, "package_1", "");
        Global.package_2 = PrefEditor.getData(this, "package_2", "");
        Global.package_3 = PrefEditor.getData(this, "package_3", "");

        // The same push check as in onSuccess, so a shown dialog or a forwarded push is not
        // replaced by MainActivity.
        if (getIntent().getBooleanExtra("push", false)) return;
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
}
