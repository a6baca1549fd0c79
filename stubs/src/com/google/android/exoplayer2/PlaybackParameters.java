package com.google.android.exoplayer2;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the playback parameters passed to Player.EventListener.onPlaybackParametersChanged. */
public class PlaybackParameters {
}
