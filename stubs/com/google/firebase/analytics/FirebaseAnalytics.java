// Stand-in for Firebase Analytics, which cannot be had here: only what MainActivity calls. It records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
