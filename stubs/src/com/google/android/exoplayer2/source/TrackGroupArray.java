package com.google.android.exoplayer2.source;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the track groups passed to Player.EventListener.onTracksChanged. */
public class TrackGroupArray {
}
