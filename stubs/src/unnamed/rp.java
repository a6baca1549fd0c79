package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** Stand-in for the Google Mobile Ads service, which no registry here serves: the full-screen ad.
 * No ad server is here, so every load reports loaded, later, on the main thread, and showing
 * shows nothing.
 */
public class rp {
    public static void b(Context context, String adUnitId, AdRequest request, sp callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new rp()));
    }

    public void e(Activity activity) {
    }
}
