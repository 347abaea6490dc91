/*
 * Drives RequestActivity under Robolectric through its three paths: agree, refuse, and consent
 * already stored. Each test builds the activity up to the resumed state and presses a button on
 * the dialog Robolectric tracked last. It then checks both the stored consent and which activity
 * was started next. The tests read and write the real LocalCacheUtil store, so they rely on each
 * test starting with consent unset.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.cocos2dx.javascript.util.LocalCacheUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {
    private RequestActivity activity;

    private void answer(int button) {
        activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        // The dialog's button listener runs from a message posted to the main looper, so idling
        // the looper runs the listener before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean consent() {
        return LocalCacheUtil.getInstance().getBoolean(LocalCacheUtil.Privacy_Pass, false);
    }

    private static void assertOpensGame(RequestActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing turns true once finish has been called, which is how the tests see that the
        // screen leaves.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeStoresConsentAndOpensGame() {
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(consent());
        assertOpensGame(activity);
    }

    @Test
    public void refuseLeavesWithoutStoring() {
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(consent());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedConsentOpensGameWithoutAsking() {
        LocalCacheUtil.getInstance().putBoolean(LocalCacheUtil.Privacy_Pass, true);
        RequestActivity activity = Robolectric.buildActivity(RequestActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertOpensGame(activity);
    }
}
