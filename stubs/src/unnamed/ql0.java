package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: its entry points.
 * No consent server is here, so no form is required; formError, which only a test sets, is
 * what loading the form reports instead of success.
 */
public class ql0 {
    public static ik formError;

    public static ta a(Context context) {
        return new ta();
    }

    /** Loads and shows the form if one is required, then reports to onDismissed. */
    public static void b(Activity activity, Consumer<ik> onDismissed) {
        onDismissed.accept(formError);
    }
}
