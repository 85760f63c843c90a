/*
 * Application hook for the jingdong_auth channel: it logs the create and attach-base-context
 * callbacks and reports its channel name, handing attach on to the SdkApplication base while
 * onCreate only logs.
 */
package com.netease.ntunisdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.netease.ntunisdk.base.SdkApplication;

public class ApplicationJingDongAuth extends SdkApplication {
    private final static String TAG="ApplicationJingDongAuth";

    public ApplicationJingDongAuth(Context ctx){ super(ctx); }

    public void handleOnApplicationOnCreate(Context context, Application app) {
        Log.d(TAG, "#handleOnApplicationOnCreate#");
    }
    @Override
    public void handleOnApplicationAttachBaseContext(final Context base, final Application app) {
        Log.d(TAG, "#handleOnApplicationAttachBaseContext#");
        super.handleOnApplicationAttachBaseContext(base, app);
    }

    public String getChannel(){
        return "jingdong_auth";
    }
}
