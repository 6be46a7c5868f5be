package com.google.android.gms.ads;

import android.content.Context;

/** STAND-IN for the AdMob movie (rewarded video) ad: it loads at once and counts its shows. */
public class RewardedVideoAd {
    private boolean loaded;
    public int shown;

    public RewardedVideoAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
        }
    }
}
