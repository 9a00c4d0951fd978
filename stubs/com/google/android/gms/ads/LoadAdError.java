// Stand-in for the AdMob SDK, which cannot be had here: only what MainActivity calls.
package com.google.android.gms.ads;

public class LoadAdError {
}
