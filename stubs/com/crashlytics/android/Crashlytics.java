/*
 * Only logs here; Crashlytics itself also sends these with crash reports.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Fabric Crashlytics kit, which no registry here serves: the members that the app
 * calls, each writing what it is given to android.util.Log.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
