/*
 * Answers channel-filtered JSON requests for the moment page. extendFunc drops requests for other
 * channels, launches a VIEW intent for an openMoment url and keeps that request in pending.
 * sdkOnActivityResult later answers it with the page's result code. reply writes respCode and
 * respMsg into the request object itself, so each answer echoes the request's fields.
 */
package com.netease.ntunisdk.ccmomentsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.ntunisdk.base.SdkBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles cc_moment extendFunc requests: openMoment opens the request's url and answers when the
 * page returns its activity result.
 */
public class UniCcMomentImpl {
    private static final String TAG = "UniCcMomentImpl";

    private static final String METHOD_OPEN_MOMENT = "openMoment";
    /**
     * Ties the page's result back to openMoment; sdkOnActivityResult ignores every other request
     * code.
     */
    private static final int REQUEST_OPEN_MOMENT = 0x6363;

    private final SdkBase sdk;
    private final Activity activity;
    // 等待页面返回的 openMoment 请求
    private JSONObject pending;

    public UniCcMomentImpl(SdkBase sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    public void extendFunc(String param) {
        String channel = "";
        try {
            JSONObject obj = new JSONObject(param);
            channel = obj.optString("channel");
            if (!sdk.getChannel().equalsIgnoreCase(channel)) {
                return;
            }
            CmLog.i(TAG, "extendFunc", param);
            if (METHOD_OPEN_MOMENT.equals(obj.optString("methodId"))) {
                // getString throws when url is missing, so neither pending nor the launch happens
                // and the catch answers 10000.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getString("url")));
                // Set before launching because pending is what sdkOnActivityResult answers; a
                // second openMoment before the result replaces it, and the first request then gets
                // no answer.
                pending = obj;
                activity.startActivityForResult(intent, REQUEST_OPEN_MOMENT);
            } else {
                reply(obj, 1, "methodId not exist");
            }
        } catch (JSONException e) {
            // channel is still empty when param itself is not JSON, so no reply goes out; once the
            // channel has been read, any later JSON error is answered with 10000.
            if (!TextUtils.isEmpty(channel)) {
                try {
                    reply(new JSONObject(param), 10000, "unknow error:" + e.getMessage());
                } catch (JSONException e1) {
                }
            }
        }
    }

    public void extendFunc(String param, Object... objects) {
        extendFunc(param);
    }

    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_OPEN_MOMENT || pending == null) {
            return;
        }
        try {
            pending.put("resultCode", resultCode);
            reply(pending, 0, "succ");
        } catch (JSONException e) {
            CmLog.i(TAG, "sdkOnActivityResult", e.getMessage());
        }
        // Cleared even when put fails, so a repeated result for the same code is ignored.
        pending = null;
    }

    private void reply(JSONObject obj, int code, String msg) throws JSONException {
        obj.put("respCode", code);
        obj.put("respMsg", msg);
        sdk.extendFuncCall(obj.toString());
    }
}
