/*
 * Android logging under the fixed tag "ntloader", which the loader tests filter by; each method
 * formats the message with String.format before passing it to Log.i, Log.e or Log.d.
 */
package ntloader;

import android.util.Log;

/**
 * Log of the native-library loader; messages are format strings.
 */
public class NtLog {
    private static final String TAG = "ntloader";

    public static void info(String format, Object... args) {
        Log.i(TAG, String.format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
