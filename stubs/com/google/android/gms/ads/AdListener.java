package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (not served): the callbacks InterstitialAd reports.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
