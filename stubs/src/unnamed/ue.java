package unnamed;

import android.content.Context;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the renderers factory handed to ti.a. */
public class ue {
    public ue(Context context, Object drmSessionManager, int extensionRendererMode) {
    }
}
