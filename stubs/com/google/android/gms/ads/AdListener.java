// Stand-in for the ads SDK's ad listener (play-services-ads is not served).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
