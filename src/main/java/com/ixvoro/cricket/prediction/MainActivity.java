/*
 * Hosts a five-entry boom menu that swaps one fragment in the frame container. It also fetches
 * prediction data and copies it into Global fields, saved preferences and any matching views on
 * screen. onCreate loads banner and interstitial ads, builds the menu from the static resource
 * arrays, then posts the first fragment. A menu tap sets navItemIndex, which getHomeFragment maps
 * to a fragment class, and loadHomeFragment posts the swap on mHandler and may show the
 * interstitial two seconds later. Menu entry 0 and onRestart request the prediction URL, and
 * onSuccess parses the reply; isLoading keeps onRestart from starting a second request while one
 * is pending.
 */
package com.ixvoro.cricket.prediction;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.manager.RequestManager;
import com.ixvoro.cricket.prediction.fragment.FragmentDisclaimer;
import com.ixvoro.cricket.prediction.fragment.FragmentNews;
import com.ixvoro.cricket.prediction.fragment.FragmentPackage;
import com.ixvoro.cricket.prediction.fragment.FragmentPrediction;
import com.ixvoro.cricket.prediction.fragment.FragmentSchedule;
import com.ixvoro.cricket.prediction.util.Global;
import com.ixvoro.cricket.prediction.util.PrefEditor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.HamButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListenerAdapter;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;
import com.nightonke.boommenu.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements RequestManager.RequestListener {
    /**
     * Icons for a highlighted entry. Index i matches menu position i and navItemIndex i, so the
     * three arrays must stay parallel and in the same order as the cases in getHomeFragment.
     */
    public static int[] imageResourcesSel = {
            R.drawable.ic_prediction_sel,
            R.drawable.ic_schedule_sel,
            R.drawable.ic_package_sel,
            R.drawable.ic_news_sel,
            R.drawable.ic_disclaimer_sel
    };
    /**
     * Icons for the normal state, read in order by getImageResourceNonSel while the menu is built.
     */
    public static int[] imageResourcesNonSel = {
            R.drawable.ic_prediction_nonsel,
            R.drawable.ic_schedule_nonsel,
            R.drawable.ic_package_nonsel,
            R.drawable.ic_news_nonsel,
            R.drawable.ic_disclaimer_nonsel
    };
    /**
     * Menu labels, read in order by getStringResource with their own cursor.
     */
    public static int[] stringResources = {
            R.string.nav_prediction,
            R.string.nav_schedule,
            R.string.nav_package,
            R.string.nav_news,
            R.string.nav_disclaimer
    };
    /**
     * Cursor shared by getImageResourceSel and getImageResourceNonSel. Being static, it keeps its
     * value across activity instances, and it wraps to 0 once it reaches the array length.
     */
    private static int imageResourceIndex = 0;
    private static int stringResourceIndex = 0;

    private static final String TAG_PREDICTION = "fragment_prediction";

    /**
     * Selected menu position, 0 to 4. Values outside that range fall to the default case in
     * getHomeFragment and show the prediction fragment.
     */
    private static int navItemIndex;

    /**
     * Created in initControls, so loadHomeFragment and showAd need initControls to have run first.
     */
    private Handler mHandler;

    public BoomMenuButton bmb;
    boolean doubleTapExitPressedOnce;

    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Request reused for every interstitial load, including the reloads after a failed load or a
     * closed ad.
     */
    AdRequest adRequest;

    /**
     * Returns the next selected icon and advances the shared cursor. With the cursor at 5 it
     * resets to 0, returns imageResourcesSel[0] and leaves the cursor at 1. Calls to
     * getImageResourceNonSel move the same cursor.
     */
    public static int getImageResourceSel() {
        if (imageResourceIndex >= imageResourcesSel.length)
            imageResourceIndex = 0;
        return imageResourcesSel[imageResourceIndex++];
    }

    public static int getImageResourceNonSel() {
        if (imageResourceIndex >= imageResourcesNonSel.length)
            imageResourceIndex = 0;
        return imageResourcesNonSel[imageResourceIndex++];
    }

    /**
     * Returns the next label and wraps the same way, so labels line up with icons only while both
     * cursors advance together.
     */
    public static int getStringResource() {
        if (stringResourceIndex >= stringResources.length)
            stringResourceIndex = 0;
        return stringResources[stringResourceIndex++];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The image loader must be initialised before onSuccess calls displayImage for the team
        // flags.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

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

        // initControls must come before loadHomeFragment, which posts on the Handler that
        // initControls creates.
        initControls();
        loadHomeFragment();

        // When the activity is launched with the push extra set, the title and message extras are
        // shown in a dialog that only its OK button closes.
        if (getIntent().getBooleanExtra("push", false)) {
            new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("title"))
                    .setMessage(getIntent().getStringExtra("message"))
                    .setPositiveButton("OK", null).setCancelable(false).show();
        }
    }

    /**
     * Resets navigation to position 0 and builds one HamButton for each piece of the HAM_5 layout.
     * Each builder takes the next non-selected icon and label from the static cursors, so entry
     * order follows the resource arrays.
     */
    public void initControls() {
        navItemIndex = 0;
        mHandler = new Handler();
        doubleTapExitPressedOnce = false;

        bmb = findViewById(R.id.bmb);
        assert bmb != null;

        bmb.setButtonEnum(ButtonEnum.Ham);
        bmb.setPiecePlaceEnum(PiecePlaceEnum.HAM_5);
        bmb.setButtonPlaceEnum(ButtonPlaceEnum.HAM_5);
        // Menu clicks are routed to changeBoomButton with the tapped position.
        bmb.setOnBoomListener(new OnBoomListenerAdapter() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {
                super.onClicked(index, boomButton);
                changeBoomButton(index);

            }
        });

        for (int i = 0; i < bmb.getPiecePlaceEnum().pieceNumber(); i++) {
            HamButton.Builder builder = new HamButton.Builder()
                    .normalImageRes(getImageResourceNonSel())
                    .normalTextRes(getStringResource())
                    .normalTextColor(Color.BLACK)
                    .normalColor(Color.WHITE)
                    .textSize(19)
                    .buttonWidth(Util.dp2px(261))
                    .buttonHeight(Util.dp2px(55))
                    .rippleEffect(true)
                    .imagePadding(new Rect(7, 7, 7, 7))
                    .highlightedTextColor(Color.WHITE)
                    .highlightedColor(ContextCompat.getColor(this, R.color.themeColor));
            bmb.addBuilder(builder);
        }
    }

    /**
     * Records the tapped position, sets that entry's highlighted icon from imageResourcesSel, and
     * reloads the fragment. Position 0 also requests fresh prediction data with request id 1,
     * whose reply arrives in onSuccess. A position outside 0 to 4 changes nothing.
     */
    private void changeBoomButton(int index) {
        HamButton.Builder builder = (HamButton.Builder) bmb.getBuilder(index);

        if (index == 0) {
            navItemIndex = 0;
            builder.highlightedImageRes(imageResourcesSel[0]);
            String url = Global.url_prediction_info;
            RequestManager.getInstance().get(url, this, 1);
            loadHomeFragment();
        } else if (index == 1) {
            navItemIndex = 1;
            builder.highlightedImageRes(imageResourcesSel[1]);
            loadHomeFragment();
        } else if (index == 2) {
            navItemIndex = 2;
            builder.highlightedImageRes(imageResourcesSel[2]);
            loadHomeFragment();
        } else if (index == 3) {
            navItemIndex = 3;
            builder.highlightedImageRes(imageResourcesSel[3]);
            loadHomeFragment();
        } else if (index == 4) {
            navItemIndex = 4;
            builder.highlightedImageRes(imageResourcesSel[4]);
            loadHomeFragment();
        }
    }

    /**
     * Builds an interstitial bound to the ad unit string. Its listener replaces mInterstitialAd
     * with a new, loading one whenever a load fails or a shown ad is closed, so a loaded ad is
     * normally ready for the next fragment swap.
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

    /**
     * Posts the fragment replacement to the Handler rather than running it inline, so it runs
     * after the current callback returns. The fragment is chosen from navItemIndex when the
     * runnable runs, not when it is posted. If an interstitial is already loaded, it is shown 2000
     * ms later.
     */
    public void loadHomeFragment() {
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                // Replacing inside R.id.frame keeps a single content fragment, which
                // getCurrentFragment reads back by the same container id. commitAllowingStateLoss
                // lets the commit go through even after the activity state has been saved.
                fragmentTransaction.replace(R.id.frame, fragment, TAG_PREDICTION);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        if (mPendingRunnable != null) {
            mHandler.post(mPendingRunnable);
        }

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            }, 2000);
        }
    }

    /**
     * Returns a new fragment instance on every call. For example, 3 gives FragmentNews, and any
     * value outside 0 to 4 gives FragmentPrediction.
     */
    private Fragment getHomeFragment() {
        Fragment fragment;
        switch (navItemIndex) {
            case 0:
                fragment = new FragmentPrediction();
                break;
            case 1:
                fragment = new FragmentSchedule();
                break;
            case 2:
                fragment = new FragmentPackage();
                break;
            case 3:
                fragment = new FragmentNews();
                break;
            case 4:
                fragment = new FragmentDisclaimer();
                break;
            default:
                fragment = new FragmentPrediction();
                break;
        }
        return fragment;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Back from any other section returns to the prediction section, and back from the prediction
     * section uses the default behaviour. If the frame is still empty, the instanceof test also
     * fails and the prediction fragment is loaded.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (!(fragment instanceof FragmentPrediction)) {
            navItemIndex = 0;
            loadHomeFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True from onRequest until onSuccess or onError; only onRestart reads it.
     */
    boolean isLoading = false;

    @Override
    public void onRequest() {
        isLoading = true;
    }

    @Override
    public void onSuccess(String response, Map<String, String> headers, String url, int requestId) {
        isLoading = false;
        try {
            JSONObject object = new JSONObject(response);
            if (object.optString("status").equals("Success")) {
                // Expected shape: prediction_info holds a prediction object, a whatsapp_number
                // string and a package object.
                JSONObject prediction_info = object.getJSONObject("prediction_info");
                JSONObject prediction = prediction_info.getJSONObject("prediction");
                Global.team_a = prediction.getString("team_a");
                Global.team_a_image = prediction.getString("team_a_image");
                Global.team_b = prediction.getString("team_b");
                Global.team_b_image = prediction.getString("team_b_image");
                Global.match = prediction.getString("match");
                Global.series = prediction.getString("series");
                Global.stadium = prediction.getString("stadium");
                Global.time = prediction.getString("time");
                Global.caption_1 = prediction.getString("caption_1");
                Global.caption_2 = prediction.getString("caption_2");
                Global.caption_3 = prediction.getString("caption_3");
                Global.url_audio = prediction.getString("audio");
                Global.whatsapp_number = prediction_info.getString("whatsapp_number");

                JSONObject packages = prediction_info.getJSONObject("package");
                Global.package_1 = packages.getString("package_1");
                Global.package_2 = packages.getString("package_2");
                Global.package_3 = packages.getString("package_3");

                PrefEditor.setData(MainActivity.this, "team_a", Global.team_a);
                PrefEditor.setData(MainActivity.this, "team_a_image", Global.team_a_image);
                PrefEditor.setData(MainActivity.this, "team_b", Global.team_b);
                PrefEditor.setData(MainActivity.this, "team_b_image", Global.team_b_image);
                PrefEditor.setData(MainActivity.this, "match", Global.match);
                PrefEditor.setData(MainActivity.this, "series", Global.series);
                PrefEditor.setData(MainActivity.this, "stadium", Global.stadium);
                PrefEditor.setData(MainActivity.this, "time", Global.time);
                PrefEditor.setData(MainActivity.this, "caption_1", Global.caption_1);
                PrefEditor.setData(MainActivity.this, "caption_2", Global.caption_2);
                PrefEditor.setData(MainActivity.this, "caption_3", Global.caption_3);
                PrefEditor.setData(MainActivity.this, "url_audio", Global.url_audio);
                PrefEditor.setData(MainActivity.this, "whatsapp_number", Global.whatsapp_number);
                PrefEditor.setData(MainActivity.this, "package_1", Global.package_1);
                PrefEditor.setData(MainActivity.this, "package_2", Global.package_2);
                PrefEditor.setData(MainActivity.this, "package_3", Global.package_3);

                if (findViewById(R.id.team_A_textView) != null) {
                    TextView textTeam = findViewById(R.id.team_A_textView);
                    textTeam.setText(Global.team_a);
                }
                if (findViewById(R.id.team_B_textView) != null) {
                    TextView textTeam = findViewById(R.id.team_B_textView);
                    textTeam.setText(Global.team_b);
                }
                if (findViewById(R.id.match_detail_text_view) != null) {
                    TextView textStadium = findViewById(R.id.match_detail_text_view);
                    // Time and stadium are joined by a newline so they show on two lines.
                    textStadium.setText(Global.time + '\n' + Global.stadium);
                }
                if (findViewById(R.id.prediction_status_text_view_0) != null) {
                    TextView textCaption = findViewById(R.id.prediction_status_text_view_0);
                    textCaption.setText(Global.caption_1);
                }
                if (findViewById(R.id.prediction_status_text_view_1) != null) {
                    TextView textCaption = findViewById(R.id.prediction_status_text_view_1);
                    textCaption.setText(Global.caption_2);
                }
                if (findViewById(R.id.prediction_status_text_view_2) != null) {
                    TextView textCaption = findViewById(R.id.prediction_status_text_view_2);
                    textCaption.setText(Global.caption_3);
                }
                if (findViewById(R.id.text_whatsapp) != null) {
                    TextView textwhatsapp = findViewById(R.id.text_whatsapp);
                    // The view's tag holds the prefix that is placed before the number.
                    textwhatsapp.setText(textwhatsapp.getTag().toString() + Global.whatsapp_number);
                }
                if (findViewById(R.id.text_package1) != null) {
                    TextView textPackage = findViewById(R.id.text_package1);
                    textPackage.setText(Global.package_1);
                }
                if (findViewById(R.id.text_package2) != null) {
                    TextView textPackage = findViewById(R.id.text_package2);
                    textPackage.setText(Global.package_2);
                }
                if (findViewById(R.id.text_package3) != null) {
                    TextView textPackage = findViewById(R.id.text_package3);
                    textPackage.setText(Global.package_3);
                }
                if (findViewById(R.id.team_A_flag) != null) {
                    ImageView teamAImageView = findViewById(R.id.team_A_flag);
                    // Flag images load from the URLs given in the reply, using the loader
                    // initialised in onCreate.
                    ImageLoader.getInstance().displayImage(Global.team_a_image, teamAImageView);
                }
                if (findViewById(R.id.team_B_flag) != null) {
                    ImageView teamBImageView = findViewById(R.id.team_B_flag);
                    ImageLoader.getInstance().displayImage(Global.team_b_image, teamBImageView);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(String message, String url, int requestId) {
        isLoading = false;
    }

    /**
     * Returning from the background resets navItemIndex to 0 without swapping the fragment. It
     * asks for fresh prediction data unless a request is already pending.
     */
    @Override
    protected void onRestart() {
        navItemIndex = 0;
        super.onRestart();
        if (!isLoading) {
            String url = Global.url_prediction_info;
            RequestManager.getInstance().get(url, this, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending fragment swaps and delayed interstitial shows, so none of them runs after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);

    }

    /**
     * Shows the interstitial after one second, but only if one is loaded at the time of the call.
     */
    public void showAd() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.show();
                }
            }, 1000);
        }
    }
}
