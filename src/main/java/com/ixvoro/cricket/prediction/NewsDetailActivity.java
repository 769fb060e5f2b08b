/*
 * Shows one news item. It reads the news_ID extra, posts it as JSON to the news detail URL, and on
 * a Success reply puts the heading in a TextView and the HTML content in a WebView. It also loads
 * a banner ad and keeps an interstitial loaded, replacing it after a failed load or a close. The
 * WhatsApp line uses whatever Global.whatsapp_number holds when the screen opens.
 */
package com.ixvoro.cricket.prediction;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.util.Global;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

import org.json.JSONObject;

public class NewsDetailActivity extends AppCompatActivity implements RequestManager.RequestListener {
    /**
     * Static, so it holds the id of the last opened item across instances.
     */
    static String news_ID;
    TextView headingTextView, whatsAppTextView;
    WebView contentWebView;

    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdView = findViewById(R.id.ad_view);
        AdRequest bannerAdRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(bannerAdRequest);

        adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd = newInterstitialAd();
        mInterstitialAd.loadAd(adRequest);

        initControls();
    }

    public void initControls() {
        headingTextView = findViewById(R.id.news_heading_textview);
        contentWebView = findViewById(R.id.news_detail_textview);
        whatsAppTextView = findViewById(R.id.text_whatsapp);

        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView draws in software on its transparent background.
        contentWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Prefix from the view's tag, followed by the number held in Global at this moment.
        whatsAppTextView.setText(whatsAppTextView.getTag().toString() + Global.whatsapp_number);

        news_ID = getIntent().getStringExtra("news_ID");
        try {
            // The body is a JSON object with one key, news_id. A failure while building or sending
            // it is caught, and the screen then gets no content.
            JSONObject obj = new JSONObject();
            obj.put("news_id", news_ID);
            String url = Global.url_news_detail;
            RequestManager.getInstance().post(url, obj.toString(), this, 1);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow acts like back, and the call still falls through to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequest() {
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int requestId) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optString("status").equals("Success")) {
                JSONObject news_detail = jsonObject.getJSONObject("news_detail");
                headingTextView.setText(news_detail.getString("heading"));
                // Inserts a style into each img tag so pictures scale to the WebView width. For
                // example, an img with src a becomes an img whose style sets max-width 100% and
                // height auto, placed before src.
                String content = news_detail.getString("content").replaceAll("<img", "<img style=\"max-width:100%;height:auto;\"  ");
                // With a null base URL the page loads as about:blank, so relative links in the
                // content have nothing to resolve against.
                contentWebView.loadDataWithBaseURL(null, content, "text/HTML", "UTF-8", null);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onError(String message, String url, int requestId) {

    }

    /**
     * Each failed load or closed ad swaps in a new interstitial and starts loading it with
     * adRequest.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd = newInterstitialAd();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {
                mInterstitialAd = newInterstitialAd();
                mInterstitialAd.loadAd(adRequest);
            }
        });
        return interstitialAd;
    }
}
