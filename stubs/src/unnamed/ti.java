package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the player factory. */
public class ti {
    public static nc0 a(ue renderers, af trackSelector) {
        return new nc0();
    }
}
