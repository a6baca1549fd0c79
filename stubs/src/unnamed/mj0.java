package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the track selections passed to d30.b.K0. */
public class mj0 {
}
