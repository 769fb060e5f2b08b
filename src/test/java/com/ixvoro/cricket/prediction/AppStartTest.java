/*
 * Checks the app's start end to end against the backend replacement. The first test confirms that
 * SplashActivity is the launcher entry. It then checks that after launch Global, the saved
 * preferences and the first page all hold the backend's prediction. The second test stops the
 * backend and checks that the prediction saved by an earlier launch comes back in several cases: a
 * failed request, a non-JSON answer, a "Failed" status, and PushActivity's own reload.
 */
package com.ixvoro.cricket.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.fragment.FragmentPrediction;
import com.ixvoro.cricket.prediction.util.Global;
import com.ixvoro.cricket.prediction.util.PrefEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class AppStartTest extends AppTest {

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void launchLoadsThePredictionAndShowsItsPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(SplashActivity.class.getName(), context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        // Cleared first, so the assertion below proves that launch filled it rather than an
        // earlier test.
        Global.team_a = "";
        MainActivity main = launch();

        assertEquals("Harbour Hawks", Global.team_a);
        assertEquals("Series tips: 150", PrefEditor.getData(main, "package_3", null));
        assertTrue(main.getCurrentFragment() instanceof FragmentPrediction);
        assertEquals("Valley Lions", text(main, R.id.team_B_textView));
        assertEquals("20 Dec, 14:00\nRiverside Oval", text(main, R.id.match_detail_text_view));
        assertEquals("Winner: Valley Lions", text(main, R.id.prediction_status_text_view_2));
        assertEquals("WhatsApp: +10 555 0101", text(main, R.id.text_whatsapp));
        ImageView flag = main.findViewById(R.id.team_A_flag);
        // The flag image loads asynchronously, so the test polls until a drawable is set.
        waitFor(() -> flag.getDrawable() != null);
    }

    @Test
    public void offlineOrJunkAnswerRestoresTheSavedPrediction() throws Exception {
        // A launch with the backend running stores the prediction that the offline launches below
        // must restore.
        launch();
        Backend.stop();
        try {
            Global.team_a = "";
            Global.package_1 = "";
            MainActivity main = launch();
            assertEquals("Harbour Hawks", Global.team_a);
            assertEquals("Daily tips: 10", Global.package_1);
            assertEquals("Harbour Hawks", text(main, R.id.team_A_textView));

            for (String answer : new String[] {"<html>junk</html>", "{\"status\":\"Failed\"}"}) {
                Global.team_a = "";
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                // Calls onSuccess directly with each bad answer instead of going over the network.
                // The splash must still finish and keep the restored team.
                splash.onSuccess(answer, null, Global.url_prediction_info, 1);
                assertEquals("Harbour Hawks", Global.team_a);
                assertTrue(splash.isFinishing());
            }

            Global.team_a = "";
            PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
            waitFor(push::isFinishing);
            assertEquals("Harbour Hawks", Global.team_a);
        } finally {
            // Restarted in finally, so later tests in the class find the backend running even if
            // an assertion fails.
            Backend.start();
        }
    }
}
