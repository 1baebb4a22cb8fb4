// Stand-in for the Mobile Ads SDK's InterstitialAd (no ad service here): never loaded,
// loadAd reports "no fill" to the listener (posted to the main thread), show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private static final int NO_FILL = 3;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener;
            if (l != null) l.onAdFailedToLoad(NO_FILL);
        });
    }

    public boolean isLoaded() { return false; }

    public void show() {}
}
