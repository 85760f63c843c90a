/*
 * Adapter that plugs a CC Moment implementation into the SdkBase framework as a second-level
 * channel that takes no payments. Init builds a UniCcMomentImpl from this object and the current
 * context. Afterwards, activity results and both extendFunc forms are forwarded to it, and calls
 * arriving before init are dropped by null checks. Login, logout, order and user-info calls do
 * nothing, and the login uid and session are null.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.ccmomentsdk.CmLog;
import com.netease.ntunisdk.ccmomentsdk.UniCcMomentImpl;

public class SdkCcMoment extends SdkBase {
    private final static String TAG = "SdkCcMoment";

    private final static String CHANNEL = "cc_moment";
    private final static String VER = "2.0.0.5";

    private UniCcMomentImpl uniCcMoment;

    public SdkCcMoment(Context ctx) {
        super(ctx);
        setFeature("INNER_MODE_SECOND_CHANNEL", true); // 作为二级渠道出现
        setFeature("INNER_MODE_NO_PAY", true); // 不负责支付
    }

    @Override
    public void init(final OnFinishInitListener oncomplete) {
        // Any nonzero DEBUG_MODE turns CmLog debug output on; the fallback 0 keeps it off when the
        // property is absent.
        CmLog.setIsDebug(this.getPropInt("DEBUG_MODE", 0) != 0);
        CmLog.i(TAG,"init", "CmLog.isDebug= ", CmLog.isDebug);

        // The cast throws ClassCastException if myCtx is not an Activity, and in that case
        // finishInit is never reached.
        uniCcMoment = new UniCcMomentImpl(
                this,
                (Activity) myCtx // 确保为 Activity
        );

        // Reports success code 0 at once; a null listener is tolerated.
        if (oncomplete != null) oncomplete.finishInit(0);
    }

    @Override
    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.sdkOnActivityResult(requestCode, resultCode, data);
        if (uniCcMoment != null) {
            uniCcMoment.sdkOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void exit() {
        super.exit();
    }

    @Override
    public void extendFunc(String param) {
        if (uniCcMoment != null) {
            uniCcMoment.extendFunc(param);
        }
    }

    @Override
    public void extendFunc(String param, Object... objects) {
        if (uniCcMoment != null) {
            uniCcMoment.extendFunc(param, objects);
        }
    }

    @Override
    protected String getUniSDKVersion() {
        return getSDKVersion();
    }

    // 以下方法都是跑龙套的.

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void checkOrder(OrderInfo orderinfo) {
    }

    @Override
    public String getSDKVersion() {
        return VER;
    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public void upLoadUserInfo() {
    }

    @Override
    public void openManager() {
    }

    @Override
    public String getLoginUid() {
        return null;
    }

    @Override
    public String getLoginSession() {
        return null;
    }
}
