// Stand-in for Google Mobile Ads (no registry here serves it, and there is no ad server): there
// is nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Never calls the listener, unlike the library, which reports once initialization completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
