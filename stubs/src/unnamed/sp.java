package unnamed;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the full-screen ad's load callback. */
public abstract class sp {
    public abstract void a(rs loadAdError);

    public abstract void b(rp interstitialAd);
}
