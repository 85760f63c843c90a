// Stand-in for the game SDK's application hook base class, which the host program supplies.
package com.netease.ntunisdk.base;

import android.app.Application;
import android.content.Context;

public class SdkApplication {
    private static final String TAG = "UniSDK Application";

    public SdkApplication(Context context) {
    }

    public void handleOnApplicationAttachBaseContext(Context base, Application app) {
        UniSdkUtils.d(TAG, getChannel() + " attachBaseContext");
    }

    public void handleOnApplicationOnCreate(Context context, Application app) {
    }

    public String getChannel() {
        return "";
    }
}
