/*
 * Wraps Google Mobile Ads setup for an activity: SDK initialization with an optional
 * child-directed tag, and creation of ads stored in Constant statics so that later screens can
 * reuse them. Both load methods only start a request and return at once; an ad becomes usable only
 * after the SDK finishes loading it.
 */
package com.telnotia.mathgame.helper;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.telnotia.mathgame.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAdsHelper{
    private Activity activity;

    public MobileAdsHelper(Activity activity){
        this.activity = activity;
    }

    //INITIALIZE GOOGLE_ADS_SDK
    public void MobileAdsCreator() {

        //IS APPLICATION FOR CHILDREN
        if (activity.getResources().getBoolean(R.bool.application_for_children)) {
            // When the resource is true, requests are tagged child-directed. This is set before
            // initialize, so it applies to every request.
            RequestConfiguration configuration =
                    MobileAds.getRequestConfiguration()
                            .toBuilder()
                            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                            .build();
            MobileAds.setRequestConfiguration(configuration);
        }

        // The completion callback is empty, so nothing waits for initialization before loads are
        // requested.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Each call replaces Constant.mInterstitialAd with a new object, so a listener set on the
     * previous one does not carry over.
     */
    public void loadInterstitialAd() {
        Constant.mInterstitialAd = new InterstitialAd(activity);
        Constant.mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.INTERSTITIAL_AD_ID));
        Constant.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void loadBanner(){
        // The banner outlives this activity in a static, so it holds the application context.
        Constant.mAdView = new AdView(activity.getApplicationContext());

        Constant.mAdView.setAdSize(AdSize.BANNER);
        Constant.mAdView.setAdUnitId(activity.getResources().getString(R.string.BANNER_AD_ID));

        Constant.mAdView.loadAd(new AdRequest.Builder().build());

        // RelativeLayout params, which match the RelativeLayout that MainActivity adds the banner
        // to: full width, wrapped height, centered and pinned to the top.
        RelativeLayout.LayoutParams bannerParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        Constant.mAdView.setLayoutParams(bannerParams);
    }
}
