package com.google.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the data source factory; it carries the user agent. */
public class DefaultDataSourceFactory {
    public final String userAgent;

    /**
     * The context is ignored here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
