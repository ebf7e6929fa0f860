// Stand-in for the AdMob SDK (play-services-ads is not served): the reward of a watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
