package com.google.android.gms.ads;

/** STAND-IN for AdMob: an ad request, which carries nothing here. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
