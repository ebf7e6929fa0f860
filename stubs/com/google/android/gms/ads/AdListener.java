// Stand-in for the AdMob SDK (play-services-ads is not served): the callbacks an ad would call.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
