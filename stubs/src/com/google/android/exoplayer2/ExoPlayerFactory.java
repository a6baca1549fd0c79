package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the player factory. */
public class ExoPlayerFactory {
    /**
     * Both factories are ignored here, unlike in ExoPlayer, where the player is built from them.
     */
    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
