// Stand-in for Google Mobile Ads (no registry here serves it, and there is no ad server).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
