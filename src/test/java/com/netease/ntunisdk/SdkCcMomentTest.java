/*
 * Tests the cc moment SDK through its public calls, reading its answers through Replies.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.ntunisdk.ccmomentsdk.CmLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkCcMomentTest {

    private Activity activity;
    private SdkCcMoment sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkCcMoment(activity);
    }

    @Test
    public void openMomentAnswersWithTheActivityResult() throws Exception {
        int[] code = {-1};
        sdk.init(c -> code[0] = c);
        // init reports code 0 to its listener before returning.
        assertEquals(0, code[0]);

        sdk.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"openMoment\",\"url\":\"https://cc.example/m\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("https://cc.example/m", started.intent.getDataString());
        // No answer yet, because it only comes with the activity result.
        assertTrue(Replies.all().isEmpty());

        sdk.sdkOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // only fails unless exactly one reply has been logged.
        JSONObject reply = Replies.only();
        assertEquals(0, reply.getInt("respCode"));
        assertEquals(Activity.RESULT_OK, reply.getInt("resultCode"));
        // The reply is the request object with fields added, so the url comes back too.
        assertEquals("https://cc.example/m", reply.getString("url"));
    }

    @Test
    public void debugModeFollowsTheProp() {
        // DEBUG_MODE 2, set before init, turns CmLog's debug flag on.
        sdk.setPropInt("DEBUG_MODE", 2);
        sdk.init(null);
        assertTrue(CmLog.isDebug);

        // A new instance without the prop turns the shared static flag off again.
        new SdkCcMoment(activity).init(null);
        assertFalse(CmLog.isDebug);
    }

    @Test
    public void requestsBeforeInitOrForOtherChannelsGetNoReply() throws Exception {
        // Before init, even the matching channel gets no reply.
        sdk.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"nope\"}");
        sdk.init(null);
        // Another channel is ignored, also through the overload that takes extra arguments.
        sdk.extendFunc("{\"channel\":\"uusdk\",\"methodId\":\"nope\"}", "extra");
        assertTrue(Replies.all().isEmpty());
    }

    @Test
    public void unknownMethodAndMissingUrlAreAnswered() throws Exception {
        sdk.init(null);
        sdk.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"nope\"}");
        // An unknown methodId is answered with 1.
        assertEquals(1, Replies.only().getInt("respCode"));

        sdk.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"openMoment\"}");
        // A missing url is answered with 10000 as the second reply, and no activity is started.
        assertEquals(10000, Replies.all().get(1).getInt("respCode"));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
