package com.google.android.exoplayer2;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the playback error. */
public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
