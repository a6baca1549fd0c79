package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the extractors factory handed to ej. */
public class me {
}
