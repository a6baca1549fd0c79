package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the player's states and its listener interface. */
public interface Player {
    /**
     * Unlike ExoPlayer, this stub defines no STATE_ENDED.
     */
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    interface EventListener {
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onPlayerError(ExoPlaybackException error);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);
        void onSeekProcessed();
        void onRepeatModeChanged(int repeatMode);
        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);
        void onPositionDiscontinuity(int reason);
        void onLoadingChanged(boolean isLoading);
    }
}
