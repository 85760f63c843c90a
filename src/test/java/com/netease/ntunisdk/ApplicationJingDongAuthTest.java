/*
 * Runs both application hooks against the Robolectric app and checks what they log.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplicationJingDongAuthTest {

    @Test
    public void hooksLogAndReachTheBase() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationJingDongAuth hook = new ApplicationJingDongAuth(app);
        // The app serves as both arguments, and attach is called before onCreate, the order the
        // log assertion expects.
        hook.handleOnApplicationAttachBaseContext(app, app);
        hook.handleOnApplicationOnCreate(app, app);

        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ApplicationJingDongAuth")) {
            msgs.add(item.msg);
        }
        // Exactly these two messages, in call order, under the ApplicationJingDongAuth tag; the
        // first message under "UniSDK Application" must start with jingdong_auth.
        assertEquals(List.of("#handleOnApplicationAttachBaseContext#", "#handleOnApplicationOnCreate#"), msgs);
        assertTrue(ShadowLog.getLogsForTag("UniSDK Application").get(0).msg.startsWith("jingdong_auth"));
    }
}
