// Stand-in for the game SDK's channel base class, which the host program supplies: only the
// members the plug-ins use. Replies to the game are logged through UniSdkUtils.
package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class SdkBase {
    private static final String TAG = "UniSDK Base";

    protected Context myCtx;
    private final Map<String, Integer> intProps = new HashMap<>();
    private final Map<String, String> strProps = new HashMap<>();
    private final Map<String, Boolean> features = new HashMap<>();

    public SdkBase(Context context) {
        myCtx = context;
    }

    public void setPropInt(String key, int value) {
        intProps.put(key, value);
    }

    public int getPropInt(String key, int def) {
        Integer value = intProps.get(key);
        return value == null ? def : value;
    }

    public void setPropStr(String key, String value) {
        strProps.put(key, value);
    }

    public String getPropStr(String key) {
        return strProps.get(key);
    }

    public void setFeature(String key, boolean value) {
        features.put(key, value);
    }

    public boolean hasLogin() {
        return getPropInt("LOGIN_STAT", 0) == 1;
    }

    public void loginDone(int code) {
        UniSdkUtils.i(TAG, getChannel() + " loginDone: " + code);
    }

    public void extendFuncCall(String json) {
        UniSdkUtils.i(TAG, getChannel() + " extendFuncCall: " + json);
    }

    public void saveClientLog(OrderInfo order, String json) {
        UniSdkUtils.i(TAG, getChannel() + " saveClientLog: " + json);
    }

    public abstract String getChannel();

    public abstract String getSDKVersion();

    protected abstract String getUniSDKVersion();

    public abstract void init(OnFinishInitListener listener);

    public abstract void login();

    public abstract void logout();

    public abstract void checkOrder(OrderInfo orderInfo);

    public abstract String getLoginSession();

    public abstract String getLoginUid();

    public abstract void upLoadUserInfo();

    public abstract void openManager();

    public abstract void extendFunc(String param);

    public void extendFunc(String param, Object... objects) {
    }

    public void exit() {
    }

    public boolean openExitView() {
        return false;
    }

    public void share(ShareInfo shareInfo) {
    }

    protected String specialShareChannel(ShareInfo shareInfo) {
        return "";
    }

    public void sdkOnResume() {
    }

    public void sdkOnRestart() {
    }

    public void sdkOnNewIntent(Intent intent) {
    }

    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
