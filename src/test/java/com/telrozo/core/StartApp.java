package com.telrozo.core;

import android.os.Looper;

import com.telrozo.core.ui.HomeActivity;
import com.telrozo.core.ui.SplashActivity;
import com.telrozo.stub.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host: `mvn -q test -Dtest=StartApp`. Starts the feed server stand-in,
 * launches the splash and runs the app until the home screen shows; screenshots go to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FeedServer server = AppHost.startServer();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppHost.screenshot(splash, "splash");
            HomeActivity home = AppHost.waitForActivity(splash, HomeActivity.class);
            // Images arrive through Picasso as the main looper's clock moves on.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
            }
            AppHost.screenshot(home, "home");
            System.out.println("StartApp: home screen shown, screenshots in target/screens/");
        } finally {
            server.stop();
        }
    }
}
