/*
 * Static debug helpers: Logcat output and toasts, both gated by the bDeveloperMode switch.
 * Crashlytics wrappers report exceptions, out-of-memory errors and log lines, and catch any
 * Exception the library throws so reporting does not crash the caller.
 */
package com.tortafen.installer.utility;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

public class DebugHelper {
    static String TAG = "DebugHelper";

    /**
     * Read only through checkOpen, which gates both debugLog and debugToast.
     */
    private static boolean bDeveloperMode = false;

    public static boolean checkOpen() {
        return bDeveloperMode;
    }

    /**
     * Read only through checkWriteTxtOpen; nothing in this class acts on it.
     */
    private static boolean bWriteToTxt = false;

    public static boolean checkWriteTxtOpen() {
        return bWriteToTxt;
    }

    /**
     * Per-call switch layered over the global one: a line is logged only when isDebug and
     * checkOpen are both true.
     */
    public static void debugLog(boolean isDebug, String TAG, String content) {
        if (isDebug) {
            debugLog(TAG, content);
        }
    }

    public static void debugLog(String TAG, String content) {
        // A null tag or content is skipped silently instead of being passed to Log.d.
        if ((TAG != null) && (content != null) && (checkOpen())) {
            Log.d(TAG, content);
        }
    }

    public static void debugToast(Context c, String str) {
        if (c != null && str != null && checkOpen()) {
            // Toasts need a thread with a Looper, normally the UI thread.
            Toast.makeText(c, str, Toast.LENGTH_LONG).show();
        }
    }

    public static void crashlyticsLogException(Exception e) {
        // The two specific catches do the same as the general one: any Exception from Crashlytics
        // is printed, not rethrown.
        try {
            Crashlytics.logException(e);
        } catch (IllegalThreadStateException ie) {
            ie.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Separate overload because OutOfMemoryError is an Error, not an Exception, so the Exception
     * version cannot take it.
     */
    public static void crashlyticsLogException(OutOfMemoryError e) {
        try {
            Crashlytics.logException(e);
        } catch (IllegalThreadStateException ie) {
            ie.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static void crashlyticsLog(String tag, String msg) {
        try {
            // Recorded at Log.DEBUG priority under the given tag.
            Crashlytics.log(Log.DEBUG, tag, msg);
        } catch (IllegalThreadStateException ie) {
            ie.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
