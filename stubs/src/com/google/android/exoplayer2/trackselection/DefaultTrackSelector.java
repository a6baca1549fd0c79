package com.google.android.exoplayer2.trackselection;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the track selector handed to ExoPlayerFactory.newSimpleInstance. */
public class DefaultTrackSelector {
}
