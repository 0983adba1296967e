/*
 * Stand-in for the Google Mobile Ads SDK: a full-screen ad. There is no ad server, so loadAd fills
 * nothing and isLoaded stays false; only a test marks one loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * This does nothing here, so isLoaded stays false, whereas the SDK fetches an ad and then
     * reports it as loaded.
     */
    public void loadAd(AdRequest request) {
    }

    /** For tests: as if the ad server had filled the request. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad, which closes on the main looper's next turn. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // This calls onAdClosed on the next turn of the main looper without showing anything,
        // whereas the SDK calls it only once the user closes the full-screen ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
