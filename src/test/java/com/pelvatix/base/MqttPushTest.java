/*
 * Runs the app's push service against a local mosquitto broker and a stub backend on port 18080. A
 * Paho client publishes JSON messages, and each test checks the effects: spoken text,
 * notifications, broadcasts and backend calls. The broker starts once per class, and only if
 * nothing already listens on 1883. Each test gets its own backend and publisher. Paho delivers on
 * real threads, while work posted to the Robolectric main looper runs only when the test idles it,
 * so tests alternate real sleeps with idling. Announcements are read back from log entries tagged
 * SpeechSynthesizer.
 */
package com.pelvatix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.base.mqtt.MQTTService;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The payment push over a real MQTT broker (mosquitto) on this machine. */
@RunWith(RobolectricTestRunner.class)
public class MqttPushTest {
    private static Process broker;
    private BackendServer backend;
    private MqttClient publisher;
    private ServiceController<MQTTService> push;

    @BeforeClass
    public static void startBroker() throws Exception {
        // Up to 50 checks 100 ms apart give the broker about five seconds to open its port; setup
        // carries on even if it never does.
        if (!listening()) {
            broker = new ProcessBuilder("/usr/sbin/mosquitto", "-p", "1883").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            for (int i = 0; i < 50 && !listening(); i++) {
                Thread.sleep(100);
            }
        }
    }

    private static boolean listening() {
        // A successful connect means something accepts connections on the port; try-with-resources
        // closes the socket at once.
        try (Socket ignored = new Socket("127.0.0.1", 1883)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @AfterClass
    public static void stopBroker() {
        if (broker != null) {
            // Only a broker this class started itself is destroyed.
            broker.destroy();
        }
    }

    @Before
    public void start() throws Exception {
        // The three endpoints answer "true" so the service's logout, statistic and report calls
        // succeed.
        backend = new BackendServer(18080).start().reply("/logout", "true").reply("/pushStatistic", "true").reply("/mqttReport", "true");
        publisher = new MqttClient("tcp://127.0.0.1:1883", "test-publisher", new MemoryPersistence());
        publisher.connect();
        // Clears earlier log entries so spoken() sees only this test's announcements.
        ShadowLog.clear();
    }

    @After
    public void stop() throws Exception {
        // push is still null when a test fails before starting the service.
        if (push != null) {
            push.destroy();
        }
        publisher.disconnect();
        backend.stop();
    }

    /** Starts the app's push service, with Paho's Android service bound as Android would bind it. */
    private void startPushService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService paho = Robolectric.buildService(MqttService.class).create().get();
        // Registering Paho's binder here makes the app's bindService call for MqttService connect
        // to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.onBind(new Intent()));
        push = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
    }

    /** Publishes the message every half second until the app shows it took it, for ten seconds at most. */
    private void publishUntil(String topic, String json, BooleanSupplier taken) throws Exception {
        // Publishing on every fifth pass, once per half second, covers the time before the service
        // has subscribed, because QoS 0 messages that are not retained are lost if nobody is
        // subscribed yet.
        for (int i = 0; i < 100 && !taken.getAsBoolean(); i++) {
            if (i % 5 == 0) {
                publisher.publish(topic, json.getBytes(StandardCharsets.UTF_8), 0, false);
            }
            Thread.sleep(100);
            // The real sleep lets Paho's threads deliver; idling then runs whatever they posted to
            // the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            texts.add(item.msg);
        }
        return texts;
    }

    @Test
    public void paymentIsAnnouncedOnceShownAndRefreshesTheTradeList() throws Exception {
        Session.merchant(11, 22);
        // Starts the test with no stored message-id list.
        PreferenceStore.INSTANCE.remove("messageIdList");
        List<Intent> refreshes = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshes.add(intent);
            }
        }, new IntentFilter("com.pelvatix.quickpay.refresh.tradeList"));
        startPushService();
        String payment = "{\"msgId\":\"m1\",\"msgType\":\"payment\",\"payload\":{\"voiceMessage\":\"微信收款12.50元\"}}";
        publishUntil("quickpay/pay/notice/settle/11", payment, () -> !spoken().isEmpty());
        // The same msgId is sent again after it was announced; the asserts expect one announcement
        // and one refresh broadcast, so the repeat must change nothing.
        publisher.publish("quickpay/pay/notice/settle/11", payment.getBytes(StandardCharsets.UTF_8), 0, false);
        // Three seconds of sleeping and idling give the repeat time to arrive and be handled.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(List.of("微信收款12.50元"), spoken());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "微信收款12.50元".equals(String.valueOf(n.extras.getCharSequence("android.text")))));
        assertEquals(1, refreshes.size());
        // The regex keeps only the msgId value from the last statistic request body.
        assertEquals("m1", backend.lastRequest("/pushStatistic").body.replaceAll(".*\"msgId\":\"(\\w+)\".*", "$1"));
    }

    @Test
    public void aPushServiceStartedWithoutNetworkConnectsOnceItIsBack() throws Exception {
        Session.merchant(11, 22);
        PreferenceStore.INSTANCE.remove("messageIdList");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the service starts as if offline; the saved network info is
        // restored right after.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startPushService();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Ten seconds of idling let any reconnect scheduled on the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        String payment = "{\"msgId\":\"m3\",\"msgType\":\"payment\",\"payload\":{\"voiceMessage\":\"支付宝收款3.00元\"}}";
        publishUntil("quickpay/pay/notice/settle/11", payment, () -> !spoken().isEmpty());
        assertEquals(List.of("支付宝收款3.00元"), spoken());
    }

    @Test
    public void logoutPushClearsTheSessionAndOpensTheLogoutDialog() throws Exception {
        Session.merchant(11, 22);
        PreferenceStore.INSTANCE.remove("messageIdList");
        AppDriver driver = new AppDriver();
        startPushService();
        String logout = "{\"msgId\":\"m2\",\"msgType\":\"logout\",\"payload\":{\"pushType\":\"1\"}}";
        // An empty access token is the first visible sign that the logout push was handled.
        publishUntil("quickpay/logout/notice/token", logout, () -> PreferenceStore.INSTANCE.getString("accessToken").isEmpty());
        driver.run(300);
        assertEquals("", PreferenceStore.INSTANCE.getString("settleUnitInfo"));
        assertTrue(driver.reached("/hualalapay_user/logout_dialog"));
        // assertFalse on noneMatch means at least one /logout request reached the backend.
        assertFalse(backend.requests().stream().noneMatch(r -> r.path.equals("/logout")));
    }
}
