package com.google.android.exoplayer2;

import android.content.Context;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the renderers factory handed to ExoPlayerFactory.newSimpleInstance. */
public class DefaultRenderersFactory {
    /**
     * Both arguments are ignored here, unlike in ExoPlayer.
     */
    public DefaultRenderersFactory(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
