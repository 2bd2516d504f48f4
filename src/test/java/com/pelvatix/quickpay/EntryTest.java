package com.pelvatix.quickpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.quickpay.ui.activity.HomeActivity;
import com.pelvatix.quickpay.ui.activity.HomeTransferActivity;
import com.pelvatix.stub.BackendServer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.jaltara.push.receiver.MiMessageReceiver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;

/** Entries from outside the app: a deep link's trampoline, and a push channel's token. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void start() throws Exception {
        backend = new BackendServer(18080).start();
        Session.none();
        driver = new AppDriver();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void openLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pq://app/shopper"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        link.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        org.robolectric.Robolectric.buildActivity(HomeTransferActivity.class, link).setup();
        driver.run(300);
    }

    @Test
    public void deepLinkOpensTheScreenItsRulesPick() throws Exception {
        openLink();
        assertTrue(driver.reached("/hualalapay_user/login"));

        Session.merchant(11, 22);
        openLink();
        HomeActivity home = (HomeActivity) driver.screens.get(driver.screens.size() - 1);
        assertEquals("pq://app/shopper", home.getIntent().getDataString());

        Session.cashier();
        openLink();
        assertTrue(driver.reached("/hualalapay_receive/receive"));
    }

    @Test
    public void pushTokenFromTheXiaomiChannelIsKept() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        Session.merchant(11, 22);
        // An app updated since it was installed registers for push when home opens.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).lastUpdateTime = 1000L;
        driver.launch();
        driver.run(2500);
        assertEquals("6", PreferenceStore.INSTANCE.getString("jpushType"));
        new MiMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", Collections.singletonList("rid-1"), 0));
        assertEquals("rid-1", PreferenceStore.INSTANCE.getString("manufacturer_jpushID"));
    }
}
