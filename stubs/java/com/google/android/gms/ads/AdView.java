package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** STAND-IN for the AdMob banner: shows a plain grey placeholder with the word "AD". */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
    }
}
