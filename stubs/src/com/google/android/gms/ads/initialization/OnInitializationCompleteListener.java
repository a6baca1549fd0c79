package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the listener told when it has started. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
