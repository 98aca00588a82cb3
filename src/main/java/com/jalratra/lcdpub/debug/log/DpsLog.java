/*
 * Static logging helpers: each level writes to android.util.Log with the category's enum name as
 * the tag. The message is run through `String.format` only when arguments are given. The throwable
 * variants attach the stack trace, and `toast` also shows its text on screen through the
 * application context.
 */
package com.jalratra.lcdpub.debug.log;

import android.util.Log;
import android.widget.Toast;

import com.jalratra.lcdpub.MainApplication;

/**
 * The viewer's log: each line goes to android.util.Log with its category as the tag. Messages are
 * String.format patterns.
 */
public final class DpsLog {

    private DpsLog() {}

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // The message is the throwable's `toString`, or "null" when the throwable is null.
        Log.e(category.name(), String.valueOf(throwable), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    /**
     * Logs the message and shows it in a Toast over whatever screen is current.
     */
    public static void toast(DpsLogCategory category, String message) {
        Log.i(category.name(), message);
        // Must run on a thread with a Looper, such as the main thread, or `makeText` throws. It
        // also needs `MainApplication.onCreate` to have set the context.
        Toast.makeText(MainApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    private static String format(String format, Object... args) {
        // With no arguments the pattern is not parsed, so "50% done" logs unchanged instead of
        // failing as a format.
        return args.length == 0 ? format : String.format(format, args);
    }
}
