package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the player's error report passed to d30.b.a. */
public class a30 {
}
