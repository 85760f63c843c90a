/*
 * Runs billing-assistant requests through one shared instance in two stages. extendFunc launches a
 * VIEW intent for the request's url and parks the request in waiting. onActivityResult adds the
 * page's resultCode and moves the request to returned, and onResume then sends it with SUCCESS.
 * Any other methodId is answered at once with METHOD_NOT_EXIST, and every answer is written into
 * the request object itself.
 */
package com.netease.ntunisdk.ngbillingassistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.UniSdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the billing assistant's extendFunc methods. openBillingAssistant opens the request's url;
 * its result is noted, and the answer goes out on the next resume, once the player is back.
 */
public class ExtendFuncManager {
    private static final String TAG = "ExtendFuncManager";

    private static final String METHOD_OPEN_BILLING_ASSISTANT = "openBillingAssistant";
    /**
     * onActivityResult only takes results that carry this code.
     */
    private static final int REQUEST_BILLING_ASSISTANT = 0x6e67;

    private static final ExtendFuncManager INSTANCE = new ExtendFuncManager();

    // 已拉起、等待页面返回的请求
    private JSONObject waiting;
    // 页面已返回、等待回到游戏时回复的请求
    private JSONObject returned;

    public static ExtendFuncManager getInstance() {
        return INSTANCE;
    }

    public void init(SdkBase sdk) {
        // Drops any request still in flight, so nothing is answered after a re-init.
        waiting = null;
        returned = null;
    }

    public void extendFunc(String methodId, JSONObject json, SdkBase sdk, Context ctx) throws JSONException {
        if (METHOD_OPEN_BILLING_ASSISTANT.equals(methodId)) {
            // A missing url throws JSONException to the caller before waiting is set or anything
            // is launched.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(json.getString("url")));
            waiting = json;
            ((Activity) ctx).startActivityForResult(intent, REQUEST_BILLING_ASSISTANT);
        } else {
            reply(json, ExtendCode.METHOD_NOT_EXIST, sdk);
        }
    }

    public void extendFunc(String methodId, JSONObject json, SdkBase sdk, Context ctx, Object... objects) throws JSONException {
        extendFunc(methodId, json, sdk, ctx);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, SdkBase sdk, Context ctx) {
        if (requestCode != REQUEST_BILLING_ASSISTANT || waiting == null) {
            return;
        }
        try {
            waiting.put("resultCode", resultCode);
            // The reply now waits for onResume; if put fails, returned is not set while waiting is
            // still cleared, so that request never gets an answer.
            returned = waiting;
        } catch (JSONException e) {
            UniSdkUtils.w(TAG, e.getMessage());
        }
        waiting = null;
    }

    public void onResume(SdkBase sdk, Context ctx) {
        if (returned == null) {
            return;
        }
        try {
            reply(returned, ExtendCode.SUCCESS, sdk);
        } catch (JSONException e) {
            UniSdkUtils.w(TAG, e.getMessage());
        }
        // Cleared so that a further resume sends nothing more.
        returned = null;
    }

    private void reply(JSONObject json, ExtendCode code, SdkBase sdk) throws JSONException {
        json.put("respCode", code.getCode());
        json.put("respMsg", code.getDescribe());
        sdk.extendFuncCall(json.toString());
    }
}
