package com.google.android.gms.ads.initialization;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the start status handed to OnInitializationCompleteListener. */
public class InitializationStatus {
}
