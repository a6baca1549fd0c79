package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the playback error. */
public class ri extends Exception {
    public ri(Throwable cause) {
        super(cause);
    }
}
