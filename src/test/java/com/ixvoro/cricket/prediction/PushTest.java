/*
 * Covers push registration and push messages. The first test runs the registration service that
 * SplashActivity starts, waits for its token in preferences, and checks that the next launch sends
 * that token to the backend. The other tests start PushActivity with a push intent. As task root,
 * it reloads the prediction, finishes and starts MainActivity, which then shows the message. Over
 * the running app, it shows the message in a dialog that back cannot close and a new push
 * replaces; only OK finishes it. Without the push extra, no dialog appears.
 */
package com.ixvoro.cricket.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixvoro.cricket.prediction.gcm.GcmIntentService;
import com.ixvoro.cricket.prediction.util.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class PushTest extends AppTest {

    static Intent push(String message) {
        // Builds the extras PushActivity reads: the push flag, a fixed title and the given
        // message.
        return new Intent().putExtra("push", true).putExtra("title", "Toss").putExtra("message", message);
    }

    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reads the text of the newest dialog, first asserting that it is still on screen.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void firstLaunchStoresATokenAndTheNextRegistersIt() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent register = shadowOf(splash).getNextStartedService();
        assertEquals("register", register.getStringExtra("key"));
        Robolectric.buildService(GcmIntentService.class, register).create().startCommand(0, 1);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(splash);
        // Polled, because the token need not be saved by the time startCommand returns.
        waitFor(() -> preferences.contains("token"));

        launch();
        waitFor(() -> Backend.deviceTokens.contains(preferences.getString("token", null)));
    }

    @Test
    public void pushOnAClosedAppIsShownByMainActivity() throws Exception {
        Global.team_a = "";
        PushActivity pushActivity = Robolectric.buildActivity(PushActivity.class, push("Hawks bat first")).setup().get();
        assertTrue(pushActivity.isFinishing());
        waitFor(() -> Global.team_a.equals("Harbour Hawks"));
        Intent next = shadowOf(pushActivity).getNextStartedActivity();
        // Exactly one activity may be started; a second queued start fails this check.
        assertNull(shadowOf(pushActivity).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("Hawks bat first", shownMessage());
    }

    @Test
    public void pushOverTheAppShowsADialogThatOnlyOkCloses() throws Exception {
        ActivityController<PushActivity> controller = Robolectric.buildActivity(PushActivity.class, push("Hawks bat first"));
        // Not being task root stands for the app already being open, which selects the in-app
        // dialog path.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Global.team_a = "";
        controller.setup();
        waitFor(() -> Global.team_a.equals("Harbour Hawks"));
        assertFalse(controller.get().isFinishing());
        assertEquals("Hawks bat first", shownMessage());
        // Back must not dismiss the dialog; the same message stays on screen.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals("Hawks bat first", shownMessage());

        // A new push delivered to the open activity must replace the shown message.
        controller.newIntent(push("Rain delay"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rain delay", shownMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutPushNoDialogShows() {
        Robolectric.buildActivity(PushActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
