// Stand-in for the AdMob SDK, which cannot be had here: only what MainActivity calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
