/*
 * Checks the quick-scores timer that SMApplicationCore runs while an activity is resumed. It
 * counts QuickScoresSyncService starts recorded by Robolectric and reads the private updateTask
 * field by reflection. The test sleeps in real time so the timer ticks while HomeActivity is
 * resumed, paused and resumed again. Each quickScoresStarts call empties the started-service
 * queue, so each count covers only the span since the previous call.
 */
package com.telrozo.core;

import android.content.Intent;

import com.telrozo.core.service.QuickScoresSyncService;
import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick scores refresh on a timer while a BaseActivity is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickScoresTimerTest {

    @Test
    public void resumingStartsQuickScoresAndRepeatsPausingStopsAfterTwoTicks() throws Exception {
        // A refresh period of 1 lets at least two ticks fall within the two-second sleep below.
        SettingsManager.setQuickScoreRefreshPeriod(AppHost.app(), 1);
        // The result is ignored; the call only drains earlier starts so the next count begins at
        // zero.
        quickScoresStarts();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Thread.sleep(300);
        assertTrue(quickScoresStarts() >= 1);
        Thread.sleep(2000);
        assertTrue(quickScoresStarts() >= 2);
        SMApplicationCore.UpdateQuickScoresTimerTask task = task();
        assertFalse(task.isCanceled());

        // Paused, the task runs two more ticks and then cancels itself.
        home.pause();
        // The 2.5 seconds cover the two ticks the task runs after the pause before it cancels
        // itself.
        Thread.sleep(2500);
        assertTrue(task.isCanceled());

        // Resuming makes a new timer that runs at once.
        quickScoresStarts();
        home.resume();
        Thread.sleep(300);
        // assertNotSame shows that resume builds a new task instead of reusing the cancelled one.
        assertNotSame(task, task());
        assertTrue(quickScoresStarts() >= 1);
        // Pausing lets the new task cancel itself as the earlier one did.
        home.pause();
    }

    private static SMApplicationCore.UpdateQuickScoresTimerTask task() throws Exception {
        Field field = SMApplicationCore.class.getDeclaredField("updateTask");
        field.setAccessible(true);
        return (SMApplicationCore.UpdateQuickScoresTimerTask) field.get(SMApplicationCore.getInstance());
    }

    private static int quickScoresStarts() {
        int count = 0;
        Intent intent;
        // getNextStartedService removes each intent it returns, so the loop empties the queue
        // while counting only quick-scores starts.
        while ((intent = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(QuickScoresSyncService.class.getName())) {
                count++;
            }
        }
        return count;
    }
}
