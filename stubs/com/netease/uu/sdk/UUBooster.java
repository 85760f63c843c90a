// Stand-in for the UU booster SDK, which is not served: it works through Android's own APIs on the
// UU app's package, and remembers which gids it started boosting in this process.
package com.netease.uu.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public class UUBooster {
    public static final String UU_PACKAGE = "com.netease.uu";
    public static final String EXTRA_LAUNCHED_FROM_UU = "launched_from_uu";

    private static final Set<String> BOOSTED = new HashSet<>();

    public interface CheckCallback {
        void onCheckBoosting(int boosting);
    }

    public static boolean isLaunchedFromUU(Intent intent) {
        return intent.getBooleanExtra(EXTRA_LAUNCHED_FROM_UU, false);
    }

    public static boolean isUUInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(UU_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean boost(Activity activity, String gid) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(UU_PACKAGE);
        if (launch == null) {
            return false;
        }
        activity.startActivity(launch.putExtra("gid", gid));
        BOOSTED.add(gid);
        return true;
    }

    /**
     * Answers at once on the caller's thread; the plug-in passes no Handler.
     */
    public static void checkBoosting(Context context, String gid, CheckCallback callback, Handler handler) {
        callback.onCheckBoosting(BOOSTED.contains(gid) ? 1 : 0);
    }

    public static void navigateDownloadUU(Activity activity, int scene) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + UU_PACKAGE))
                .putExtra("scene", scene));
    }
}
