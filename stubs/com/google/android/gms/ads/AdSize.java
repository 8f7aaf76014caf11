// Stand-in for Google Mobile Ads (no registry here serves it, and there is no ad server): a
// banner size that no ad fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    /**
     * Context and width are ignored here; the library's size depends on them.
     */
    public static AdSize getCurrentOrientationBannerAdSizeWithWidth(Context context, int width) {
        return new AdSize();
    }
}
