/*
 * Tests the UU booster SDK: reply fields for the install check, boost and boost check, the market
 * link, error codes, and the IS_LAUNCHED_FROM_UU property set from launch and new intents.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.ntunisdk.base.SdkMgr;
import com.netease.uu.sdk.UUBooster;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkUusdkTest {

    private Activity activity;
    private SdkUusdk sdk;

    @Before
    public void setUp() {
        // Launched with the UU extra, so init in launchMarkerOnInitAndOnNewIntent sees a UU
        // launch.
        Intent launch = new Intent().putExtra(UUBooster.EXTRA_LAUNCHED_FROM_UU, true);
        activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        sdk = new SdkUusdk(activity);
    }

    private JSONObject call(String json) throws Exception {
        sdk.extendFunc(json);
        // Returns the latest reply, so each call must produce one; a call that sends none would
        // return an older reply.
        return Replies.all().get(Replies.all().size() - 1);
    }

    @Test
    public void boostThenCheckBoostingWhenInstalled() throws Exception {
        ComponentName main = new ComponentName(UUBooster.UU_PACKAGE, "Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity in the UU package so that the package manager reports UU
        // as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        assertTrue(call("{\"channel\":\"uusdk\",\"methodId\":\"isUUInstalled\"}").getBoolean("isUUInstalled"));
        JSONObject boost = call("{\"channel\":\"uusdk\",\"methodId\":\"boost\",\"gid\":\"g1\"}");
        assertEquals(0, boost.getInt("respCode"));
        assertTrue(boost.getBoolean("boost"));
        // Boost starts that launcher activity and passes gid along.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertEquals("g1", started.getStringExtra("gid"));
        // Channel matching ignores case, so UUSDK is served; only the boosted gid g1 checks as 1,
        // and g2 gives 0.
        assertEquals(1, call("{\"channel\":\"UUSDK\",\"methodId\":\"checkBoosting\",\"gid\":\"g1\"}").getInt("checkResult"));
        assertEquals(0, call("{\"channel\":\"uusdk\",\"methodId\":\"checkBoosting\",\"gid\":\"g2\"}").getInt("checkResult"));
    }

    @Test
    public void navigateDownloadOpensTheMarketWithoutReply() throws Exception {
        sdk.extendFunc("{\"channel\":\"uusdk\",\"methodId\":\"navigateDownloadUU\",\"scene\":3}");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + UUBooster.UU_PACKAGE, market.getDataString());
        // Opens the market page for the UU package with the scene number as an extra, and sends no
        // reply.
        assertEquals(3, market.getIntExtra("scene", 0));
        assertTrue(Replies.all().isEmpty());
    }

    @Test
    public void errorCodesAndOtherChannels() throws Exception {
        // boost and checkBoosting without gid are answered with 2, and an unknown method with 1.
        assertEquals(2, call("{\"channel\":\"uusdk\",\"methodId\":\"boost\"}").getInt("respCode"));
        assertEquals(2, call("{\"channel\":\"uusdk\",\"methodId\":\"checkBoosting\"}").getInt("respCode"));
        assertEquals(1, call("{\"channel\":\"uusdk\",\"methodId\":\"nope\"}").getInt("respCode"));
        sdk.extendFunc("{\"methodId\":\"isUUInstalled\"}");
        sdk.extendFunc("{\"channel\":\"cc_moment\",\"methodId\":\"isUUInstalled\"}");
        // A request without a channel, or for another channel, adds no reply, so the count stays
        // at three.
        assertEquals(3, Replies.all().size());
    }

    @Test
    public void launchMarkerOnInitAndOnNewIntent() {
        sdk.init(code -> assertEquals(0, code));
        // The property lives on the shared SdkMgr instance, so each assertion sees the most recent
        // setting.
        assertEquals(1, SdkMgr.getInst().getPropInt("IS_LAUNCHED_FROM_UU", -1));

        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        SdkUusdk other = new SdkUusdk(plain);
        other.init(code -> { });
        // An activity launched without the extra sets the property to 0.
        assertEquals(0, SdkMgr.getInst().getPropInt("IS_LAUNCHED_FROM_UU", -1));
        other.sdkOnNewIntent(new Intent().putExtra(UUBooster.EXTRA_LAUNCHED_FROM_UU, true));
        assertEquals(1, SdkMgr.getInst().getPropInt("IS_LAUNCHED_FROM_UU", -1));
        other.sdkOnNewIntent(new Intent());
        // A new intent without the extra leaves the 1 in place.
        assertEquals(1, SdkMgr.getInst().getPropInt("IS_LAUNCHED_FROM_UU", -1));
    }
}
