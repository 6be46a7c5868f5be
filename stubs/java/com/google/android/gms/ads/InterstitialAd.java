package com.google.android.gms.ads;

import android.content.Context;

/**
 * STAND-IN for the AdMob interstitial: it loads at once, opens on show() and closes when
 * {@link #close()} is called, as the player's tap on its close button would.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;
    private boolean showing;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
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
            showing = true;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        if (showing) {
            showing = false;
            listener.onAdClosed();
        }
    }
}
