/*
 * Drives MainActivity's boom menu and each page it opens against the backend replacement. openMenu
 * clicks the menu button and takes the entries from the newest dialog. choose clicks one entry by
 * index and returns the view of the new current fragment. As the tests' casts and assertions show,
 * entry 0 is prediction, 1 schedule, 2 package, 3 news and 4 disclaimer. Further tests cover the
 * news detail, back navigation, the refresh on restart, ignored failed answers and the
 * interstitial ad.
 */
package com.ixvoro.cricket.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ixvoro.cricket.prediction.fragment.FragmentNews;
import com.ixvoro.cricket.prediction.fragment.FragmentPrediction;
import com.ixvoro.cricket.prediction.util.Global;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the boom menu and returns its entries. */
    static ViewGroup openMenu(MainActivity main) {
        main.bmb.performClick();
        // The entries are taken to be the first child of the dialog's content view, so a
        // differently nested menu would break every test that uses openMenu.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /** Chooses menu entry index and returns the page that it shows. */
    static View choose(MainActivity main, int index) {
        openMenu(main).getChildAt(index).performClick();
        // Idling runs the queued main-thread work, so the page change has happened before the
        // current fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentFragment().getView();
    }

    @Test
    public void menuListsFiveEntriesAndAClickSwapsThePage() throws Exception {
        MainActivity main = launch();
        ViewGroup entries = openMenu(main);
        assertEquals(5, entries.getChildCount());
        TextView news = (TextView) entries.getChildAt(3);
        assertEquals("News", news.getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so the entry must carry an icon
        // there.
        assertNotNull(news.getCompoundDrawables()[0]);
        news.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an entry must also close the menu dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.getCurrentFragment() instanceof FragmentNews);
    }

    @Test
    public void predictionEntryRequestsAndRefillsThePrediction() throws Exception {
        MainActivity main = launch();
        // A stale value, so only a fresh answer can make the page show the expected team.
        Global.team_a = "stale";
        View page = choose(main, 0);
        waitFor(() -> text(page, R.id.team_A_textView).equals("Harbour Hawks"));
        assertEquals("Harbour Hawks", Global.team_a);
    }

    @Test
    public void scheduleListsTheBackendsMatches() throws Exception {
        ListView list = (ListView) choose(launch(), 1);
        // The count is polled because the request answers asynchronously; the backend data is
        // expected to hold two matches.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("22 Dec, 10:00", text(row, R.id.list_item_heading_text_view));
        // The row shows the time as its heading and, below it, the match and stadium joined by a
        // newline.
        assertEquals("Hill Rangers v Bay Strikers\nNorth Park", text(row, R.id.list_item_text_view));
    }

    @Test
    public void packageAndDisclaimerPagesShowTheirTexts() throws Exception {
        MainActivity main = launch();
        View page = choose(main, 2);
        assertEquals("Weekly tips: 50", text(page, R.id.text_package2));
        assertEquals("WhatsApp: +10 555 0101", text(page, R.id.text_whatsapp));
        assertEquals(main.getString(R.string.disclaimer), ((TextView) choose(main, 4)).getText().toString());
    }

    @Test
    public void newsTapOpensItsDetail() throws Exception {
        MainActivity main = launch();
        ListView list = (ListView) choose(main, 3);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Clicking row 0 must start NewsDetailActivity with that row's id, "11", taken from the
        // parallel id list.
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("11", intent.getStringExtra("news_ID"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.headingTextView.length() > 0);
        assertEquals("Hawks name an unchanged side", detail.headingTextView.getText().toString());
        // The article HTML must reach the web view through loadDataWithBaseURL, with the image
        // width style present.
        assertTrue(shadowOf(detail.contentWebView).getLastLoadDataWithBaseURL().data.contains("<img style=\"max-width:100%"));
        assertEquals("WhatsApp: +10 555 0101", detail.whatsAppTextView.getText().toString());
        // The up button, android.R.id.home, must close the detail screen.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownNewsLeavesTheDetailBlank() throws Exception {
        Intent intent = new Intent().putExtra("news_ID", "99");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Sleeping and then idling gives the request time to answer, since an unknown id changes
        // nothing that could be polled for.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", detail.headingTextView.getText().toString());
        // Nothing may be loaded into the web view when the backend answers "Not found".
        assertNull(shadowOf(detail.contentWebView).getLastLoadData());
    }

    @Test
    public void backReturnsToPredictionThenLeaves() throws Exception {
        MainActivity main = launch();
        choose(main, 2);
        // The first back press from another page returns to the prediction page, and the second
        // finishes the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof FragmentPrediction);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void restartRefreshesUnlessARequestIsRunning() throws Exception {
        MainActivity main = launch();
        Global.team_a = "stale";
        // With isLoading set, onRestart must skip the request, so after half a second
        // Global.team_a is still stale.
        main.isLoading = true;
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("stale", Global.team_a);

        main.isLoading = false;
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(main);
        waitFor(() -> Global.team_a.equals("Harbour Hawks"));
    }

    @Test
    public void answerWithoutSuccessChangesNothing() throws Exception {
        MainActivity main = launch();
        // Fed directly, with no network involved. The "Failed" status must leave both Global and
        // the shown page unchanged even though the answer carries other team data.
        main.onSuccess("{\"status\":\"Failed\",\"prediction_info\":{\"prediction\":{\"team_a\":\"Other\"}}}", null, Global.url_prediction_info, 1);
        assertEquals("Harbour Hawks", Global.team_a);
        assertEquals("Harbour Hawks", text(main.getCurrentFragment().getView(), R.id.team_A_textView));
    }

    @Test
    public void interstitialShowsAfterAPageChangeAndReloadsWhenClosed() throws Exception {
        MainActivity main = launch();
        // The banner view is expected to read "Ad" in this setup.
        assertEquals("Ad", text(main.getWindow().getDecorView(), R.id.ad_view));
        for (int round = 0; round < 2; round++) {
            choose(main, 2);
            // Two seconds of main-thread time let the interstitial appear after the page change.
            // The loop runs twice to show that a closed ad is loaded and shown again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Dialog ad = ShadowDialog.getLatestDialog();
            assertEquals("Ad", text(ad.getWindow().getDecorView(), android.R.id.message));
            ad.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
