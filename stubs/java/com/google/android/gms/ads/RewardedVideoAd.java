package com.google.android.gms.ads;

import android.content.Context;

/** STAND-IN for the AdMob movie (rewarded video) ad: like the interstitial, it loads at once. */
public class RewardedVideoAd extends InterstitialAd {
    public RewardedVideoAd(Context context) {
        super(context);
    }
}
