package com.pelvatix.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.template.ILogger;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The user screens opened by their ARouter routes against the backend stand-in. Requests run on
 * the test's thread. The routes the screens go on to are read from the activities they start or,
 * for screens not in the build yet, from ARouter's report that it has no such route.
 */
public abstract class UserScreenTest {
    protected BackendServer server;
    private final List<String> missingRoutes = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // ARouter keeps the application that first started it: it starts again with this test's.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.setLogger(new RouteLog());
        // PreferenceStore keeps the preferences of the first test's application: each test starts them empty.
        Field prefs = PreferenceStore.class.getDeclaredField("sharedPrefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(PreferenceStore.INSTANCE)).edit().clear().commit();
        // The start has shown the privacy notice before any login.
        PreferenceStore.INSTANCE.putBoolean("is_show_privacy", true);
        server = new BackendServer(18080).start();
    }

    @After
    public void stopBackend() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A reply of the backend with code "000" and the given JSON data. */
    protected static String ok(String data) {
        return "{\"code\":\"000\",\"msg\":\"\",\"data\":" + data + "}";
    }

    protected static String error(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":null}";
    }

    /** Starts the screen that the last navigation asked for and brings it to the front. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screens that the code started since the last look, in the order it started them. */
    protected static List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            screens.add(0, intent.getComponent().getClassName());
        }
        return screens;
    }

    protected boolean triedRoute(String path) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String message : missingRoutes) {
            if (message.contains("[" + path + "]")) {
                return true;
            }
        }
        return false;
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private class RouteLog implements ILogger {
        @Override
        public void warning(String tag, String message) {
            if (message != null && message.contains("no route")) {
                missingRoutes.add(message);
            }
        }

        @Override
        public void showLog(boolean showLog) {
        }

        @Override
        public void showStackTrace(boolean showStackTrace) {
        }

        @Override
        public void debug(String tag, String message) {
        }

        @Override
        public void info(String tag, String message) {
        }

        @Override
        public void error(String tag, String message) {
        }

        @Override
        public void error(String tag, String message, Throwable e) {
        }

        @Override
        public void monitor(String message) {
        }

        @Override
        public boolean isMonitorMode() {
            return false;
        }

        @Override
        public String getDefaultTag() {
            return "ARouter";
        }
    }
}
