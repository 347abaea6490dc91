/*
 * Checks SplashActivity's timing against the main looper's clock. There is no splash ad before 2 s
 * and one view in splash_container after. It moves on to RequestActivity once the ad ends, at once
 * on a load error, and only on resume when the ad ends while paused. reset clears
 * AdApplication.miSplashEnd and StandIn.failLoads, because static fields outlive a test.
 */
package org.cocos2dx.javascript.mmAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.flyee.gcsj.mi.R;
import com.xiaomi.ad.mediation.StandIn;

import java.time.Duration;

import org.cocos2dx.javascript.AdApplication;
import org.cocos2dx.javascript.RequestActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The controller is built but the activity is not yet created; each test calls setup or steps
     * through the lifecycle itself.
     */
    private ActivityController<SplashActivity> controller =
            Robolectric.buildActivity(SplashActivity.class);

    @After
    public void reset() {
        StandIn.failLoads = false;
        AdApplication.miSplashEnd = false;
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String nextActivity() {
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashAdLoadsTwoSecondsAfterMiSplashAndLeavesOnDismiss() {
        SplashActivity activity = controller.setup().get();
        ViewGroup container = activity.findViewById(R.id.splash_container);
        // At 1900 ms there is still no ad. 200 ms more, 2100 ms in all, and the ad view is in the
        // container.
        idleFor(1900);
        assertEquals(0, container.getChildCount());
        idleFor(200);
        assertEquals(1, container.getChildCount());
        assertNull(nextActivity());
        // 3000 ms more lets the shown ad end, which starts RequestActivity and finishes the
        // splash.
        idleFor(3000);
        assertEquals(RequestActivity.class.getName(), nextActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadErrorLeavesAtOnce() {
        StandIn.failLoads = true;
        controller.setup();
        idleFor(2100);
        assertEquals(RequestActivity.class.getName(), nextActivity());
    }

    @Test
    public void dismissWhilePausedLeavesOnlyOnResume() {
        controller.setup();
        idleFor(2100);
        controller.pause();
        // The ad ends during the pause, yet nothing starts until resume.
        idleFor(3000);
        assertNull(nextActivity());
        controller.resume();
        assertEquals(RequestActivity.class.getName(), nextActivity());
    }

    @Test
    public void backIsIgnored() {
        SplashActivity activity = controller.setup().get();
        activity.onBackPressed();
        // Back is swallowed: the activity keeps running.
        assertFalse(activity.isFinishing());
    }
}
