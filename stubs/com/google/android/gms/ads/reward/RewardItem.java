// Stand-in for the Mobile Ads SDK's RewardItem: only a parameter type for the app; no reward is ever given.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
