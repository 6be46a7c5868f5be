package com.google.android.gms.ads;

/** STAND-IN for AdMob: told when an interstitial closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
