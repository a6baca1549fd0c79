package unnamed;

import android.net.Uri;
import android.os.Handler;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves: the media source for one URI. */
public class ej {
    final Uri uri;
    final he dataSource;

    public ej(Uri uri, he dataSource, me extractors, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSource = dataSource;
    }
}
