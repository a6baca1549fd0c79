package unnamed;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the start status handed to j10. */
public class wo {
}
