// Replacement for the maker's core SDK (not served here): holds the application for the others.
package com.bridador.sdk.core;

import android.app.Application;

public class CoreSdk {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
