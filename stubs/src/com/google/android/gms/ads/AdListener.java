package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the banner's listener. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
