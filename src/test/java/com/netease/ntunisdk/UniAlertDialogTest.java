/*
 * Tests UniAlertDialog.alert, which takes a message, positive and negative labels, two listeners
 * and a flag; the listener records each button value it receives.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.tencent.tmgp.dwrg.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UniAlertDialogTest {

    private final List<Integer> clicks = new ArrayList<>();
    /**
     * One listener serves both buttons, and clicks records the which value of each call.
     */
    private final DialogInterface.OnClickListener listener = (dialog, which) -> clicks.add(which);
    private UniAlertDialog dialog;

    @Before
    public void setUp() {
        dialog = new UniAlertDialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void positiveButtonCallsOkAndDismisses() {
        dialog.alert("扫码登录？", "确定", "取消", listener, listener, true);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message and the positive label land in the layout's own views.
        assertEquals("扫码登录？", ((TextView) shown.findViewById(R.id.ntunisdk_scanner_alert_message)).getText().toString());
        TextView positive = shown.findViewById(R.id.ntunisdk_scanner_alert_btn_positive);
        assertEquals("确定", positive.getText().toString());
        positive.performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE), clicks);
        // A click reports BUTTON_POSITIVE and dismisses the dialog.
        assertFalse(shown.isShowing());
    }

    @Test
    public void negativeOnlyHidesPositiveAndSeparator() {
        // A null positive label leaves only the negative button.
        dialog.alert("msg", null, "取消", listener, listener, false);
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, shown.findViewById(R.id.ntunisdk_scanner_alert_btn_positive).getVisibility());
        // The positive button and the separator are both hidden as GONE, not merely invisible.
        assertEquals(View.GONE, shown.findViewById(R.id.ntunisdk_scanner_alert_sep).getVisibility());
        shown.findViewById(R.id.ntunisdk_scanner_alert_btn_negative).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE), clicks);
        // The negative click reports BUTTON_NEGATIVE and also dismisses the dialog.
        assertFalse(shown.isShowing());
    }

    @Test
    public void emptyMessageShowsNothing() {
        dialog.alert("", "确定", "取消", listener, listener, true);
        // An empty message shows no dialog at all, so there is none to fetch.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
