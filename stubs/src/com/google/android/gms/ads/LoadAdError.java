package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: a failed ad load. */
public class LoadAdError {
}
