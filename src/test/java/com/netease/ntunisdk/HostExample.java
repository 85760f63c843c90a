/*
 * Runs each component once the way a host would, with no assertions: the application hooks, a cc
 * moment round trip, a billing-assistant round trip that ends on resume, the four UU methods, a
 * dialog click and a native-library copy, all printed to standard output.
 */
package com.netease.ntunisdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.soloader.NativeLibLoader;
import com.netease.uu.sdk.UUBooster;
import com.tencent.tmgp.dwrg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the SDK host's part once, printing every log line and reply: `mvn -q test -Dtest=HostExample`.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        // Sends every log line, the replies included, to standard output.
        ShadowLog.stream = System.out;
        // The UU launch extra makes the activity look as if UU started it.
        Intent launch = new Intent().putExtra(UUBooster.EXTRA_LAUNCHED_FROM_UU, true);
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        Application app = activity.getApplication();
        OnFinishInitListener listener = code -> System.out.println("finishInit: " + code);

        ApplicationJingDongAuth hook = new ApplicationJingDongAuth(app);
        hook.handleOnApplicationAttachBaseContext(app, app);
        hook.handleOnApplicationOnCreate(app, app);

        SdkBase moment = new SdkCcMoment(activity);
        // DEBUG_MODE is set before init, the same order SdkCcMomentTest uses to turn CmLog's debug
        // flag on.
        moment.setPropInt("DEBUG_MODE", 1);
        moment.init(listener);
        moment.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"openMoment\",\"url\":\"https://cc.example/m\"}");
        // The recorded launch supplies the request code, which is fed back as a result so that the
        // reply gets printed.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        moment.sdkOnActivityResult(started.requestCode, Activity.RESULT_OK, null);

        SdkBase billing = new SdkNgBillingAssistant(activity);
        billing.init(listener);
        billing.login();
        billing.extendFunc("{\"channel\":\"ngbilling_assistant\",\"methodId\":\"openBillingAssistant\",\"url\":\"https://pay.example/a\"}");
        started = shadowOf(activity).getNextStartedActivityForResult();
        billing.sdkOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // The billing reply only appears on this resume, not at the result.
        billing.sdkOnResume();

        SdkBase uu = new SdkUusdk(activity);
        uu.init(listener);
        // Each method gets the same gid and scene; navigateDownloadUU prints no reply.
        for (String method : new String[] {"isUUInstalled", "boost", "checkBoosting", "navigateDownloadUU"}) {
            uu.extendFunc("{\"channel\":\"uusdk\",\"methodId\":\"" + method + "\",\"gid\":\"g1\",\"scene\":1}");
        }

        DialogInterface.OnClickListener clicked = (dialog, which) -> System.out.println("dialog button: " + which);
        new UniAlertDialog(activity).alert("扫码登录？", "确定", "取消", clicked, clicked, true);
        // Clicks the positive button so that the listener prints its button value.
        ShadowDialog.getLatestDialog().findViewById(R.id.ntunisdk_scanner_alert_btn_positive).performClick();

        System.out.println("copySoFiles: " + NativeLibLoader.copySoFiles("libfoo.so"));
    }
}
