// Stand-in for the Mobile Ads SDK's RewardedVideoAd (no ad service here): the calls the app makes;
// the instance from MobileAds.getRewardedVideoAdInstance never loads.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void setRewardedVideoAdListener(RewardedVideoAdListener listener);
    void loadAd(String adUnitId, AdRequest request);
    boolean isLoaded();
    void show();
    void resume(Context context);
    void pause(Context context);
    void destroy(Context context);
}
