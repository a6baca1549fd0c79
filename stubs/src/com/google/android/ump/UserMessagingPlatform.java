package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

import java.util.function.Consumer;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: its entry points.
 * No consent server is here, so no form is required; formError, which only a test sets, is
 * what loading the form reports instead of success.
 */
public class UserMessagingPlatform {
    public static FormError formError;

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    /** Loads and shows the form if one is required, then reports to onDismissed. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, Consumer<FormError> onDismissed) {
        // Calls back at once and shows no form.
        onDismissed.accept(formError);
    }
}
