/*
 * Stores a boolean in the "ntloader" SharedPreferences; apply writes it to disk in the background.
 */
package ntloader;

import android.content.Context;

public class PrefsHelper {
    private static final String PREFS_NAME = "ntloader";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
