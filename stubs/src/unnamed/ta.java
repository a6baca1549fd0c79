package unnamed;

import android.app.Activity;

import java.util.function.Consumer;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: the consent information.
 * No consent server is here, so every update succeeds.
 */
public class ta {
    public void a(Activity activity, ua parameters, Runnable onUpdated, Consumer<ik> onFailure) {
        onUpdated.run();
    }
}
