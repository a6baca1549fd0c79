package com.google.android.ump;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: the request parameters, made by ConsentRequestParameters.Builder. */
public class ConsentRequestParameters {
    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
