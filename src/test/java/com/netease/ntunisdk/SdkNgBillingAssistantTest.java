/*
 * Tests the billing assistant SDK: the deferred openBillingAssistant answer, login state, error
 * replies and the share-channel check.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.ntunisdk.base.ShareInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkNgBillingAssistantTest {

    private Activity activity;
    private SdkNgBillingAssistant sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkNgBillingAssistant(activity);
        // Each test starts initialised, and init must report 0.
        sdk.init(code -> assertEquals(0, code));
    }

    @Test
    public void openBillingAssistantAnswersOnceBackInTheGame() throws Exception {
        sdk.extendFunc("{\"channel\":\"ngbilling_assistant\",\"methodId\":\"openBillingAssistant\",\"url\":\"https://pay.example/a\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("https://pay.example/a", started.intent.getDataString());

        sdk.sdkOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // The result alone sends nothing, because the answer waits for resume.
        assertTrue(Replies.all().isEmpty());
        sdk.sdkOnResume();
        JSONObject reply = Replies.only();
        assertEquals(0, reply.getInt("respCode"));
        // The cancel code is passed through unchanged in resultCode.
        assertEquals(Activity.RESULT_CANCELED, reply.getInt("resultCode"));

        sdk.sdkOnResume();
        // A second resume sends nothing more, so there is still one reply.
        assertEquals(1, Replies.all().size());
    }

    @Test
    public void loginSetsUidAndSession() {
        // Before login the session is "not_login" and the uid is empty.
        assertEquals("not_login", sdk.getLoginSession());
        assertEquals("", sdk.getLoginUid());
        sdk.login();
        assertEquals("SdkNgBillingAssistantSession", sdk.getLoginSession());
        assertEquals("SdkNgBillingAssistantUid", sdk.getLoginUid());
    }

    @Test
    public void errorsAndOtherChannels() throws Exception {
        sdk.extendFunc("{\"channel\":\"uusdk\",\"methodId\":\"openBillingAssistant\",\"url\":\"x\"}");
        sdk.extendFunc("not json", "extra");
        // Another channel and non-JSON input get no reply.
        assertTrue(Replies.all().isEmpty());

        sdk.extendFunc("{\"channel\":\"ngbilling_assistant\",\"methodId\":\"openBillingAssistant\"}", "extra");
        // A missing url is answered with 10000.
        assertEquals(10000, Replies.only().getInt("respCode"));
        sdk.extendFunc("{\"methodId\":\"nope\"}");
        // A request with no channel at all is still answered, here with 1 for an unknown method,
        // unlike in SdkUusdkTest.
        assertEquals(1, Replies.all().get(1).getInt("respCode"));
    }

    @Test
    public void onlyShareChannel308IsSpecial() {
        ShareInfo info = new ShareInfo();
        info.setShareChannel(308);
        // Only share channel 308 maps to "ngbilling_assistant", while 307 gives an empty string.
        assertEquals("ngbilling_assistant", sdk.specialShareChannel(info));
        info.setShareChannel(307);
        assertEquals("", sdk.specialShareChannel(info));
    }
}
