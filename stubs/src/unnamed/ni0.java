package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the timeline passed to d30.b.L0. */
public class ni0 {
}
