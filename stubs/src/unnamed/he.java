package unnamed;

import android.content.Context;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the data source factory; it carries the user agent. */
public class he {
    final String userAgent;

    public he(Context context, String userAgent) {
        this.userAgent = userAgent;
    }
}
