package unnamed;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the listener told when it has started. */
public interface j10 {
    void a(wo initializationStatus);
}
