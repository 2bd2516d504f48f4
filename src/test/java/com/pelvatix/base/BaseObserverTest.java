/*
 * Checks how the shared error observer reacts to failures, each through a fresh RecordingView that
 * records the error messages shown and the times loading was hidden.
 */
package com.pelvatix.base;

import static org.junit.Assert.assertEquals;

import com.kotlin.base.common.PreferenceStore;
import com.kotlin.base.transform.BaseException;
import com.pelvatix.base.mvp.subscriber.BaseObserver;
import com.pelvatix.quickpay.testing.RecordingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    /**
     * The store is a process-wide singleton, so values written here are the ones the observer
     * reads and clears.
     */
    private final PreferenceStore prefs = PreferenceStore.INSTANCE;

    @Test
    public void serverErrorShowsItsMessage() {
        RecordingView view = new RecordingView();
        new BaseObserver<String>(view).onError(new BaseException("QPA_000001", "余额不足"));
        assertEquals(Collections.singletonList("余额不足"), view.errors);
        assertEquals(1, view.loadingHidden);
    }

    @Test
    public void expiredSessionClearsTheSessionKeys() {
        // Seven session keys are filled so the expired-session path has something to empty; two of
        // them are read back below.
        for (String key : Arrays.asList("accessToken", "settleUnitInfo", "shopInfo", "cashierInfo", "groupID", "searchHistoryRecord", "shop_Info")) {
            prefs.putString(key, "x");
        }
        // "version" is seeded as a key that must survive the expired-session wipe.
        prefs.putString("version", "1.0");
        RecordingView view = new RecordingView();
        new BaseObserver<String>(view).onError(new BaseException("QPA_000005", "登录已过期"));
        assertEquals(Collections.singletonList("登录已过期"), view.errors);
        assertEquals("", prefs.getString("accessToken"));
        assertEquals("", prefs.getString("shop_Info"));
        assertEquals("1.0", prefs.getString("version"));
    }

    @Test
    public void plainErrorShowsItsMessageOrNothing() {
        RecordingView view = new RecordingView();
        new BaseObserver<String>(view).onError(new RuntimeException("timeout"));
        // This exception has no message, so the errors list still holds only "timeout", yet
        // loading is hidden twice, once per call.
        new BaseObserver<String>(view).onError(new RuntimeException());
        assertEquals(Collections.singletonList("timeout"), view.errors);
        assertEquals(2, view.loadingHidden);
    }
}
