package com.google.android.gms.ads;

import android.content.Context;

import unnamed.j10;
import unnamed.wo;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: its start, which reports itself done. */
public class MobileAds {
    public static void a(Context context, j10 listener) {
        listener.a(new wo());
    }
}
