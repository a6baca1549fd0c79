package com.google.android.ump;

import android.app.Activity;

import java.util.function.Consumer;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: the consent information.
 * No consent server is here, so every update succeeds.
 */
public class ConsentInformation {
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters, Runnable onUpdated, Consumer<FormError> onFailure) {
        // Succeeds at once and ignores the parameters.
        onUpdated.run();
    }
}
