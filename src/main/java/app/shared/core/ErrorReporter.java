/*
 * Single static entry point for caught exceptions. The class cannot be instantiated, and a null
 * argument is ignored.
 */
package app.shared.core;

import android.util.Log;

import tw.com.zensatra.LogExceptionHandler;

/**
 * Reports a caught exception: to logcat, and to the crash-report files kept by LogExceptionHandler
 * (which writes nothing until App has built its handler).
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Exception e) {
        if (e == null) {
            return;
        }
        // The exception goes to Log.e as the throwable, so its stack trace reaches logcat before
        // the file handler receives it.
        Log.e(TAG, "reported: " + e, e);
        LogExceptionHandler.log(e);
    }
}
