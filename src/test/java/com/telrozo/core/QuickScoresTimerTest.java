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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick scores refresh on a timer while a BaseActivity is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickScoresTimerTest {

    @Test
    public void resumingStartsQuickScoresAndRepeatsPausingStopsAfterTwoTicks() throws Exception {
        SettingsManager.setQuickScoreRefreshPeriod(AppHost.app(), 1);
        quickScoresStarts();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Thread.sleep(300);
        assertEquals(1, quickScoresStarts());
        Thread.sleep(2000);
        assertTrue(quickScoresStarts() >= 2);

        home.pause();
        quickScoresStarts();
        Thread.sleep(2500);
        assertEquals(0, quickScoresStarts());

        // The task cancelled itself, so resuming makes a new timer that runs at once.
        home.resume();
        Thread.sleep(300);
        assertEquals(1, quickScoresStarts());
        home.pause();
    }

    private static int quickScoresStarts() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(AppHost.app()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(QuickScoresSyncService.class.getName())) {
                count++;
            }
        }
        return count;
    }
}
