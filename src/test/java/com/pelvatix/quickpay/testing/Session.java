/*
 * Writes the preferences and cache entries that the app reads at start, so a test can begin as a
 * fresh install, a merchant or a cashier. merchant and cashier call none first, so switching roles
 * within one test leaves no keys from the previous role.
 */
package com.pelvatix.quickpay.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.CasherInfoResponse;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.user.cache.SessionInfoCache;

import org.robolectric.RuntimeEnvironment;

/** A stored session as the login screens leave it, or none. */
public final class Session {
    private Session() {
    }

    /** A fresh install: no session and no earlier choices. */
    public static void none() {
        // Only these keys are cleared; others such as messageIdList survive between tests unless a
        // test removes them itself.
        for (String key : new String[]{"accessToken", "loginType", "loginWay", "settleUnitInfo", "shopInfo", "cashierInfo",
                "groupID", "settleId", "first_open", "is_show_privacy", "versionKey", "loginPhoneNumber", "jpushType", "manufacturer_jpushID"}) {
            PreferenceStore.INSTANCE.remove(key);
        }
    }

    /** A merchant (login type 1) of this settle unit, with the permissions granted. */
    public static void merchant(int settleId, int groupId) {
        none();
        Settle settle = new Settle();
        settle.setSettleID(settleId);
        settle.setGroupID(groupId);
        SessionInfoCache.INSTANCE.saveSettle(settle);
        // Login type 1 marks a merchant.
        loggedIn(1);
    }

    /** A cashier (login type 3). */
    public static void cashier() {
        none();
        CasherInfoResponse cashier = new CasherInfoResponse();
        cashier.setId(7);
        SessionInfoCache.INSTANCE.saveCashierInfo(cashier);
        loggedIn(3);
    }

    /**
     * Sets the token, login phone number and type; the phone number 13800000000 is what StartTest
     * reads back from the queryPasswordSetting request.
     */
    private static void loggedIn(int loginType) {
        PreferenceStore.INSTANCE.putString("accessToken", "QPA_token");
        PreferenceStore.INSTANCE.putString("loginPhoneNumber", "13800000000");
        PreferenceStore.INSTANCE.putInt("loginType", loginType);
        // Granted through Robolectric's shadow, so the app's permission checks pass without any
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.WAKE_LOCK,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.USE_FINGERPRINT);
    }
}
