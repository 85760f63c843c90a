/*
 * Debug-only logging for the CC moment code: i joins the method name and every part into one line,
 * such as "extendFunc: {...}", with no separator between parts, and returns at once while isDebug
 * is false.
 */
package com.netease.ntunisdk.ccmomentsdk;

import com.netease.ntunisdk.base.UniSdkUtils;

/**
 * CC 时刻的日志，只在调试模式下输出。
 */
public class CmLog {

    public static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void i(String tag, String method, Object... parts) {
        if (!isDebug) {
            return;
        }
        StringBuilder msg = new StringBuilder(method).append(": ");
        for (Object part : parts) {
            msg.append(part);
        }
        UniSdkUtils.i(tag, msg.toString());
    }
}
