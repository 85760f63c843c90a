/*
 * Adapts the UU booster library to the UniSDK channel model as a channel with no login and no
 * payment. init and sdkOnNewIntent read the launch intent to learn whether the game was started
 * from UU, and publish that as the global IS_LAUNCHED_FROM_UU property. extendFunc takes JSON
 * requests addressed to the uusdk channel and maps each methodId to one UUBooster call. It answers
 * through extendFuncCall by echoing the request with respCode and respMsg added: 0 for success, 1
 * for an unknown methodId, 2 for a missing gid and 10000 for a JSON error.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.SdkMgr;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.netease.uu.sdk.UUBooster;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUusdk extends SdkBase {
    private static final String TAG = "UniSDK uusdk";

    private static final String CHANNEL          = "uusdk";
    private static final String VERSION          = "1.0.3"; //组件版本号

    /**
     * Latches to true: once any intent shows a UU launch, init and sdkOnNewIntent stop checking,
     * so a later ordinary intent cannot reset the property to 0.
     */
    private boolean fromUu = false;

    private static final String METHOD_BOOST = "boost";
    private static final String METHOD_CHECK_BOOSTING = "checkBoosting";
    private static final String METHOD_IS_UU_INSTALLED = "isUUInstalled";
    private static final String METHOD_NAVIGATE_DOWNLOAD_UU = "navigateDownloadUU";

    public SdkUusdk(Context context) {
        super(context);

        //INNER_MODE_NO_PAY  类似单机渠道，用户无需登录，无需支付
        setPropInt("INNER_MODE_NO_PAY", 1);
        setPropInt("INNER_MODE_SECOND_CHANNEL", 1);
    }
    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return VERSION;
    }

    @Override
    protected String getUniSDKVersion() {
        return VERSION;
    }

    @Override
    public boolean openExitView() {
        return true;
    }

    @Override
    public void init(OnFinishInitListener listener) {
        UniSdkUtils.i(TAG, "init ... ");
        if (!fromUu){

            // Assumes the context given to the constructor is an Activity; any other Context fails
            // this cast with a ClassCastException.
            Activity activity = (Activity) myCtx;
            if(activity.getIntent() != null) {
                UniSdkUtils.i(TAG, "isLaunchedFromUU...");
                fromUu = UUBooster.isLaunchedFromUU(activity.getIntent());
                // The property is written only when an intent exists, so a launch with a null
                // intent leaves IS_LAUNCHED_FROM_UU unset rather than 0.
                SdkMgr.getInst().setPropInt("IS_LAUNCHED_FROM_UU",(fromUu?1:0));
            }
        }
        // Init always reports code 0, whether or not the UU check ran.
        listener.finishInit(0);
    }

    @Override
    public void sdkOnNewIntent(Intent intent) {
        if (!fromUu){
            UniSdkUtils.i(TAG, "isLaunchedFromUU...");
            fromUu = UUBooster.isLaunchedFromUU(intent);
            SdkMgr.getInst().setPropInt("IS_LAUNCHED_FROM_UU",(fromUu?1:0));
        }
    }

    @Override
    public void login() {
    }

    @Override
    public void logout() {
    }

    @Override
    public String getLoginSession() {
        // Without a login the session is the literal "not_login", while getLoginUid returns an
        // empty string in the same state.
        if(hasLogin())
            return getPropStr("SESSION");
        else
            return "not_login";

    }

    @Override
    public String getLoginUid() {
        if(!hasLogin())
            return "";
        else
            return getPropStr("UIN");
    }

    @Override
    public void upLoadUserInfo() {
    }

    @Override
    public void openManager() {

    }
    @Override
    public void exit() {

    }

    @Override
    public void checkOrder(OrderInfo oinfo) {

    }

    @Override
    public void extendFunc(String params) {
        String channel = "";
        try {
            JSONObject obj = new JSONObject(params);
            channel =  obj.optString("channel");
            // The match ignores case, so "UUSDK" is accepted; requests for other channels, or with
            // no channel, return with no callback at all.
            if(!this.getChannel().equalsIgnoreCase(channel)) {
                return;
            }

            UniSdkUtils.i(TAG, "extendFunc, json="+params);
            String methodId = obj.optString("methodId");
            if(METHOD_BOOST.equals(methodId)) {
                String gid = obj.optString("gid");
                if(TextUtils.isEmpty(gid)) {
                    obj.put("respCode", 2);
                    obj.put("respMsg", "gid required");
                    extendFuncCall(obj.toString());
                }else {
                    // The boost result is reported under "boost", alongside respCode 0, regardless
                    // of its value.
                    boolean boost = UUBooster.boost((Activity) myCtx, gid);
                    obj.put("respCode", 0);
                    obj.put("respMsg", "succ");
                    obj.put("boost", boost);
                    extendFuncCall(obj.toString());
                }
            }else if(METHOD_CHECK_BOOSTING.equals(methodId)) {
                String gid = obj.optString("gid");
                if(TextUtils.isEmpty(gid)) {
                    obj.put("respCode", 2);
                    obj.put("respMsg", "gid required");
                    extendFuncCall(obj.toString());
                }else {
                    // The answer arrives asynchronously from the callback, which adds to the same
                    // request object; the boosting int is passed through unchanged as checkResult.
                    UUBooster.checkBoosting(myCtx, gid, new UUBooster.CheckCallback() {
                            @Override
                            public void onCheckBoosting(int boosting) {
                                try {
                                    obj.put("respCode", 0);
                                    obj.put("respMsg", "succ");
                                    obj.put("checkResult", boosting);
                                    extendFuncCall(obj.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null);
                }
            }else if(METHOD_IS_UU_INSTALLED.equals(methodId)){
                boolean isUUInstalled = UUBooster.isUUInstalled(myCtx);
                obj.put("respCode", 0);
                obj.put("respMsg", "succ");
                obj.put("isUUInstalled", isUUInstalled);
                extendFuncCall(obj.toString());
            }else if(METHOD_NAVIGATE_DOWNLOAD_UU.equals(methodId)){
                // A missing scene defaults to 0; this method sends no extendFuncCall reply.
                int scene = obj.optInt("scene",0);
                UUBooster.navigateDownloadUU((Activity) myCtx, scene);
            }else{
                if(!TextUtils.isEmpty(channel)){
                    obj.put("respCode", 1);
                    obj.put("respMsg", "methodId not exist");
                    extendFuncCall(obj.toString());
                }
            }

        } catch (JSONException e) {
            UniSdkUtils.d(TAG, "extendFunc JSONException:" + e.getMessage());
            // Channel is still empty when the JSON could not be parsed at all, so malformed input
            // gets no reply. A reply is sent only if the failure came after the channel was read.
            if(!TextUtils.isEmpty(channel)){
                try {
                    JSONObject obj = new JSONObject(params);
                    obj.put("respCode", 10000);
                    obj.put("respMsg", "unknow error:" + e.getMessage());
                    extendFuncCall(obj.toString());
                } catch (JSONException e1) {
                }
            }
        }
    }

    /**
     * Params are read as key/value pairs. For example, ("a","1","b") loops once, with i=0, while i
     * < 2, and stores {"a":"1"}, so an odd trailing key is dropped. A single param stores nothing,
     * and failures are only logged as warnings.
     */
    private void saveClientLog(OrderInfo oinfo , String... params){
        JSONObject UUData = new JSONObject();
        try {
            if(null != params && 1 < params.length){
                for(int i = 0; i < params.length - 1; i+=2){
                    UUData.putOpt(params[i], params[i+1]);
                }
            }
            super.saveClientLog(oinfo, UUData.toString());
        } catch (Throwable e) {
            UniSdkUtils.w(TAG, e.getMessage());
        }
    }
}
