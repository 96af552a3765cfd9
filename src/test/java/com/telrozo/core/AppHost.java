package com.telrozo.core;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.telrozo.stub.FeedServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part that Robolectric leaves out: runs the services the app starts (Robolectric
 * only records them), idles the main looper, and takes screenshots.
 */
public final class AppHost {

    public static final int PORT = 8089;

    private AppHost() {
    }

    public static FeedServer startServer() throws Exception {
        FeedServer server = new FeedServer();
        server.start(PORT);
        return server;
    }

    /** The document in the feed server's data folder at the path, e.g. "news/1/default.json". */
    public static String feed(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/server/data", path)), StandardCharsets.UTF_8);
    }

    /** The feed server keeps what is posted to a path and serves it on the next request. */
    public static void post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        if (connection.getResponseCode() != 200) {
            throw new AssertionError("posting " + path + " gave " + connection.getResponseCode());
        }
        connection.disconnect();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Replaces the Picasso singleton left by an earlier test of the same run (classes, and so their
     * statics, outlive a test) with one built on this test's application. The earlier one would
     * deliver to the earlier test's application, e.g. its AppWidgetManager for Picasso's RemoteViews
     * loads; merely clearing it would let a leftover object of an earlier test (a timer, a screen
     * still on EventBus) build the next one on its own application.
     */
    public static void resetPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        synchronized (Picasso.class) {
            singleton.set(null, new Picasso.Builder(app()).build());
        }
    }

    /**
     * Lets background work (AsyncTasks, loaders, Picasso) finish and runs what it posted to the main
     * looper. It goes on while a loader or AsyncTask is queued or running, or its result is still
     * to run, however slow the machine (up to a minute).
     */
    public static void idle() {
        for (int i = 0; i < 5 || (i < 3000 && !quiet()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when the main looper has nothing due and no AsyncTask or support loader is queued or running. */
    private static boolean quiet() {
        try {
            Field loaders = Class.forName("android.support.v4.content.ModernAsyncTask").getDeclaredField("THREAD_POOL_EXECUTOR");
            loaders.setAccessible(true);
            for (Object executor : new Object[] {loaders.get(null), AsyncTask.THREAD_POOL_EXECUTOR}) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                    return false;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return shadowOf(Looper.getMainLooper()).isIdle();
    }

    /**
     * The first pending start of the given service, or null. Timers of the app (quick scores) may
     * start their own services at any moment, so callers look for the one they expect.
     */
    public static Intent startedService(Class<?> type) {
        for (Intent intent : shadowOf(app()).getAllStartedServices()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Runs every service started so far, and those they start, until none is left. Returns how many ran. */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws Exception {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // an implicit start of another app's service, e.g. the ads library's billing service
            }
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy();
            count++;
            idle();
        }
        return count;
    }

    /**
     * Like runStartedServices, but runs each onHandleIntent on a worker thread, as Android does:
     * synchronous loads (Picasso's get(), e.g. the scores widget's flags) refuse the main thread.
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServicesOnWorker() throws Exception {
        Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // an implicit start of another app's service, e.g. the ads library's billing service
            }
            Class<? extends IntentService> type = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            IntentServiceController<? extends IntentService> controller = Robolectric.buildIntentService(type, intent).create();
            final IntentService service = controller.get();
            final Intent started = intent;
            final Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    onHandleIntent.invoke(service, started);
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            worker.start();
            worker.join();
            if (failure[0] != null) {
                throw new AssertionError(type.getSimpleName() + " failed", failure[0]);
            }
            controller.destroy();
            count++;
            idle();
        }
        return count;
    }

    /** Runs services and idles until an activity of the given type is started from the given one. */
    public static <T extends Activity> T waitForActivity(Activity from, Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            runStartedServices();
            idle();
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                shadowOf(from).getNextStartedActivity();
                return start(type, next);
            }
            Thread.sleep(25);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        runStartedServices();
        return controller.get();
    }

    /** Writes the activity's window as target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        idle();
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Lays the view out at the given size in pixels and writes it as target/screens/NAME.png. */
    public static File screenshot(View view, int width, int height, String name) throws Exception {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
