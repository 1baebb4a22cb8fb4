// Stand-in for the Mobile Ads SDK's MobileAds entry point (no ad service here): initialize does nothing,
// the rewarded video ad it hands out never loads and reports "no fill" (posted to the main thread).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {}

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) { return new EmptyRewardedVideoAd(); }

    private static final class EmptyRewardedVideoAd implements RewardedVideoAd {
        private static final int NO_FILL = 3;
        private RewardedVideoAdListener listener;

        @Override public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

        @Override public void loadAd(String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                RewardedVideoAdListener l = listener;
                if (l != null) l.onRewardedVideoAdFailedToLoad(NO_FILL);
            });
        }

        @Override public boolean isLoaded() { return false; }
        @Override public void show() {}
        @Override public void resume(Context context) {}
        @Override public void pause(Context context) {}
        @Override public void destroy(Context context) { listener = null; }
    }
}
