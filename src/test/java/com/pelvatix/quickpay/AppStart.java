package com.pelvatix.quickpay;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (README): the Application from the manifest, then the launcher, with the
 * backend stand-in answering from src/test/resources/start; prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(18080)
                .replyFrom(new File(getClass().getResource("/start").toURI())).start();
        try {
            AppDriver driver = new AppDriver();
            driver.launch();
            driver.run(4000);
            for (Activity screen : driver.screens) {
                System.out.println("SCREEN " + AppDriver.describe(screen));
            }
            assertFalse(driver.screens.isEmpty());
        } finally {
            backend.stop();
        }
    }
}
