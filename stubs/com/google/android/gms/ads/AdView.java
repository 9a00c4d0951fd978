// Stand-in for the AdMob SDK, which cannot be had here: only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never gets an ad here: every request fails with no fill. */
public class AdView extends View {

    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        adListener.onAdFailedToLoad(new LoadAdError());
    }
}
