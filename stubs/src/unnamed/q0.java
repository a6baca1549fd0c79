package unnamed;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the banner's listener. */
public class q0 {
    /** The ad loaded. */
    public void o() {
    }

    /** The ad failed to load. */
    public void f(rs error) {
    }
}
