/*
 * Channel adapter that acts as a second-level, non-paying channel and routes JSON extension
 * requests to the ExtendFuncManager singleton. Init registers this object with the manager before
 * reporting success. Later forwarded calls (extendFunc, resume and activity results) go through
 * that shared manager, with this adapter and myCtx passed along. Login is simulated with fixed
 * strings, requests addressed to another channel are ignored, and parse failures are answered with
 * an UNKNOWN_ERROR reply through extendFuncCall.
 */
package com.netease.ntunisdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.ShareInfo;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.ntunisdk.ngbillingassistant.ExtendCode;
import com.netease.ntunisdk.ngbillingassistant.ExtendFuncManager;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkNgBillingAssistant extends SdkBase {

    private static final String TAG = "SdkNgBillingAssistant";

    private final static String SDK_VERSION = "1.0.3";
    private static final String CHANNEL = "ngbilling_assistant";


    public SdkNgBillingAssistant(Context ctx) {
        super(ctx);
        // The second-channel and no-pay modes are flagged here as integer properties set to 1.
        setPropInt("INNER_MODE_SECOND_CHANNEL", 1);
        setPropInt("INNER_MODE_NO_PAY", 1);

    }

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * 执行初始化流程
     */
    @Override
    public void init(OnFinishInitListener listener) {
        setFeature("FEATURE_HAS_SHARE", true);
        UniSdkUtils.d(TAG, "init...");
        // Must run before any forwarded call, since the manager receives this adapter here; the
        // listener is then told 0 with no null check, so callers must pass one.
        ExtendFuncManager.getInstance().init(this);
        listener.finishInit(0);
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        // No real account is used: placeholder values become UIN and SESSION, LOGIN_STAT is set to
        // 1, and loginDone(0) signals success.
        setPropStr("UIN", "SdkNgBillingAssistantUid");
        setPropStr("SESSION", "SdkNgBillingAssistantSession");
        setPropInt("LOGIN_STAT", 1);
        loginDone(0);
    }

    /**
     * 注销
     */
    @Override
    public void logout() {

    }

    /**
     * 拉起支付接口
     */
    @Override
    public void checkOrder(OrderInfo orderinfo) {
    }

    /**
     * @return 登录会话
     */
    @Override
    public String getLoginSession() {
        // Once hasLogin is true this returns the stored placeholder session; otherwise it returns
        // the literal not_login, so callers never receive null.
        if (hasLogin()) return getPropStr("SESSION");
        else return "not_login"; // 不是 null
    }

    /**
     * @return 第三方平台的用户id
     */
    @Override
    public String getLoginUid() {
        if (hasLogin()) return getPropStr("UIN");
        else return ""; // 不是null
    }


    @Override
    public void sdkOnResume() {
        ExtendFuncManager.getInstance().onResume(this, myCtx);
    }

    /**
     * 上报用户信息
     */
    @Override
    public void upLoadUserInfo() {

    }

    /**
     * 进入渠道管理界面
     */
    @Override
    public void openManager() {

    }

    /**
     * 获取 UniSDK 的版本
     */
    @Override
    protected String getUniSDKVersion() {
        return "" + getSDKVersion();
    }


    /**
     * 转发扩展接口请求，忽略其他渠道的请求
     */
    @Override
    public void extendFunc(String param) {
        UniSdkUtils.i(TAG, "extendFunc: " + param);
        // Declared outside the try so the catch can tell whether the channel field was read; if
        // the first parse fails it stays empty and no reply is sent.
        String channel = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            String methodId = jsonObject.optString("methodId");
            channel = jsonObject.optString("channel");
            // An empty or absent channel counts as addressed here, and the match ignores case, so
            // NGBILLING_ASSISTANT is accepted while {"channel":"cc_moment"} returns silently.
            if (!TextUtils.isEmpty(channel) && !this.getChannel().equalsIgnoreCase(channel)) {
                return;
            }
            ExtendFuncManager.getInstance().extendFunc(methodId, jsonObject, this, myCtx);
        } catch (JSONException e) {
            e.printStackTrace();
            UniSdkUtils.d(TAG, "extendFunc JSONException:" + e.getMessage());
            // A non-empty channel means param already parsed once, so it parses again here and is
            // echoed back with respCode and respMsg added.
            if (!TextUtils.isEmpty(channel)) {
                try {
                    JSONObject respObject = new JSONObject(param);
                    respObject.put("respCode", ExtendCode.UNKNOWN_ERROR.getCode());
                    respObject.put("respMsg", ExtendCode.UNKNOWN_ERROR.getDescribe());
                    extendFuncCall(respObject.toString());
                } catch (JSONException ex) {
                }
            }
        }
    }

    /**
     * 是否包括特别的分享渠道方法
     */
    @Override
    protected String specialShareChannel(ShareInfo sdkInfo) {
        // Share channel code 308 is claimed by returning this adapter's own channel name; any
        // other code gets an empty string.
        if (sdkInfo.getShareChannel() == 308) {
            return getChannel();  // 依赖于channel实现自分享
        }
        return "";
    }

    /**
     * 转发扩展接口请求，忽略其他渠道的请求
     */
    @Override
    public void extendFunc(String param, Object... objects) {
        // Same routing as the single-argument form, except the extra objects are logged and passed
        // on to the manager.
        UniSdkUtils.i(TAG, "extendFunc: " + param + ", " + Arrays.toString(objects));
        String channel = "";
        try {
            JSONObject jsonObject = new JSONObject(param);
            String methodId = jsonObject.optString("methodId");
            channel = jsonObject.optString("channel");
            if (!TextUtils.isEmpty(channel) && !this.getChannel().equalsIgnoreCase(channel)) {
                return;
            }
            ExtendFuncManager.getInstance().extendFunc(methodId, jsonObject, this, myCtx, objects);
        } catch (JSONException e) {
            e.printStackTrace();
            UniSdkUtils.d(TAG, "extendFunc JSONException:" + e.getMessage());
            if (!TextUtils.isEmpty(channel)) {
                try {
                    JSONObject respObject = new JSONObject(param);
                    respObject.put("respCode", ExtendCode.UNKNOWN_ERROR.getCode());
                    respObject.put("respMsg", ExtendCode.UNKNOWN_ERROR.getDescribe());
                    extendFuncCall(respObject.toString());
                } catch (JSONException ex) {
                }
            }
        }
    }

    @Override
    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
        ExtendFuncManager.getInstance().onActivityResult(requestCode, resultCode, data, this, myCtx);
    }

    @Override
    public void share(ShareInfo sdkInfo) {
    }

    @Override
    public void sdkOnRestart() {
    }
}
