package unnamed;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the player's listener interface, b. */
public interface d30 {
    interface b {
        void a(a30 error);
        void H0(boolean playWhenReady, int playbackState);
        void I0(ri error);
        void K0(ij0 trackGroups, mj0 trackSelections);
        void L0(ni0 timeline, Object manifest, int reason);
        void F0();
        void C0(int repeatMode);
        void D0(boolean shuffleModeEnabled);
        void E0(int reason);
        void G0(boolean isLoading);
    }
}
