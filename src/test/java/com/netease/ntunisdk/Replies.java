/*
 * Turns logged reply lines back into JSON: all scans the "UniSDK Base" tag for lines that contain
 * the marker and parses what follows it, in log order, and only demands exactly one such reply.
 */
package com.netease.ntunisdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/**
 * Reads the extendFunc replies that the SdkBase stand-in logs for the game.
 */
final class Replies {
    private static final String MARK = "extendFuncCall: ";

    static List<JSONObject> all() throws Exception {
        List<JSONObject> replies = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniSDK Base")) {
            // The marker may sit anywhere in the line, and any text before it is ignored.
            int at = item.msg.indexOf(MARK);
            if (at >= 0) {
                replies.add(new JSONObject(item.msg.substring(at + MARK.length())));
            }
        }
        return replies;
    }

    static JSONObject only() throws Exception {
        List<JSONObject> replies = all();
        if (replies.size() != 1) {
            throw new AssertionError("expected one reply, got " + replies);
        }
        return replies.get(0);
    }
}
