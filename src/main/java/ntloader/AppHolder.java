package ntloader;

import android.app.Application;

/**
 * Finds the running Application; nothing registers it, so it is asked of the framework.
 */
public class AppHolder {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            NtLog.error("get application error :%s", e.getMessage());
            return null;
        }
    }
}
