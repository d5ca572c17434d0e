/*
 * A static holder that lets code without a Context reach the application context. It is null until
 * set is called.
 */
package common;

import android.content.Context;

/**
 * Holds the application context, set once by the application's onCreate.
 */
public final class AppContext {
    private static Context context;

    private AppContext() {
    }

    public static void set(Context appContext) {
        // The application context is stored even when an Activity is passed, so the static field
        // keeps no screen alive.
        context = appContext.getApplicationContext();
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }
}
