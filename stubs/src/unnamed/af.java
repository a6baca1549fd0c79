package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the track selector handed to ti.a. */
public class af {
}
