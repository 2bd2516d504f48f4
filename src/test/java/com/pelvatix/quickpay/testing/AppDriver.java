package com.pelvatix.quickpay.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.base.utils.FastClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as Android would: the launcher from its MAIN/LAUNCHER intent, then every screen
 * that a screen starts, while the clock moves on and the stand-in backend answers.
 */
public class AppDriver {
    public final List<Activity> screens = new ArrayList<>();

    /**
     * ARouter is a process-wide singleton that keeps the first Application it was given; each test
     * has an Application of its own, so the driver starts ARouter again on the current one, and
     * clears the other state that the process keeps.
     */
    public AppDriver() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
            // FileProvider keeps the folders of the first Application that shared a file; each
            // test's Application has folders of its own.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            forgetLastTap();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(RuntimeEnvironment.getApplication());
        LostRoutes.paths.clear();
    }

    /**
     * The fast-tap guard is a Kotlin object that keeps the time of the last tap, which may be an
     * earlier test's or step's; after this the next tap counts as a first one.
     */
    public static void forgetLastTap() throws ReflectiveOperationException {
        Field lastTap = FastClickUtils.ClickUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    public Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, launcher.activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        screens.add(activity);
        return activity;
    }

    /** Lets the given time pass, starting each screen that is asked for. */
    public AppDriver run(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (long passed = 0; passed < millis; passed += 100) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                }
            }
        }
        return this;
    }

    /** True when a screen with this ARouter path was started, or asked for while not in the build. */
    public boolean reached(String path) {
        if (LostRoutes.paths.contains(path)) {
            return true;
        }
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return false;
        }
        for (Activity screen : screens) {
            if (screen.getClass() == postcard.getDestination()) {
                return true;
            }
        }
        return false;
    }

    /** A screen's class and the texts it shows. */
    public static String describe(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return screen.getClass().getSimpleName() + " " + texts;
    }

    /**
     * Taps what shows this word, as a user would: the view that shows it, or the tappable row that
     * holds it. Fails where the word is not shown or has no size on the screen.
     */
    public static void tap(Activity screen, String word) {
        tap(screen.getWindow().getDecorView(), word);
    }

    /** Taps this word within a window's views, such as a dialog's. */
    public static void tap(View root, String word) {
        View view = find(root, word);
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            throw new AssertionError("no \"" + word + "\" to tap among " + texts);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown text view within this view that says exactly this word, or null. */
    public static TextView find(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
