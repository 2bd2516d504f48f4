/*
 * Opens the message screens by their ARouter paths and checks both what they show and what they
 * ask the backend. Each test sets the backend reply for one request, navigates, and lets 1500 ms
 * pass in screenText. It then reads the texts of the newest screen. Before each test the session
 * and a stored message-time preference are set, so the list test can check how that preference
 * changes.
 */
package com.pelvatix.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message list, a message by id and a feedback reply, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * An unclosed reply prefix: each use appends the data value and the final closing brace.
     */
    private static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"hasMore\":false,\"data\":";
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        Session.merchant(11, 22);
        // Comma-separated key=time pairs. The list test expects only the pair keyed 11, the first
        // number given to Session.merchant, to change.
        PreferenceStore.INSTANCE.putString("msgCreateTimeSettle", "9=100,11=200");
        driver = new AppDriver();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Lets 1500 ms pass, checks the path was reached, then returns the newest screen's class and
     * shown texts.
     */
    private String screenText(String path) throws Exception {
        driver.run(1500);
        assertTrue(driver.reached(path));
        return AppDriver.describe(driver.screens.get(driver.screens.size() - 1));
    }

    @Test
    public void listShowsNewestFirstAndRemembersItsTime() throws Exception {
        // The older message comes first in the reply, so the order check below proves the screen
        // sorts newest first.
        backend.reply("/v2/getMsgList", OK + "[{\"id\":1,\"type\":1,\"actionTime\":202612010930,\"title\":\"系统维护通知\"},"
                + "{\"id\":2,\"type\":1,\"actionTime\":202612150800,\"title\":\"新功能上线\"}]}");
        ARouter.getInstance().build("/hualalapay_msg/message_list").navigation();
        String text = screenText("/hualalapay_msg/message_list");
        // The newer title must appear, and before the older title, in the order the screen's texts
        // were collected.
        assertTrue(text, text.indexOf("新功能上线") >= 0 && text.indexOf("新功能上线") < text.indexOf("系统维护通知"));
        // The actionTime 202612150800 is shown as 2026-12-15 08:00, so the value is read as year,
        // month, day, hour and minute.
        assertTrue(text, text.contains("2026-12-15 08:00"));
        // The entry for 9 keeps 100; the entry for 11 becomes the newest actionTime, not the older
        // one.
        assertEquals("9=100,11=202612150800", PreferenceStore.INSTANCE.getString("msgCreateTimeSettle"));
    }

    @Test
    public void messageByIdAsksForThatId() throws Exception {
        backend.reply("queryMsgByIDForApp", OK + "{\"id\":7,\"title\":\"账单提醒\",\"createTime\":\"1765872000000\",\"content\":\"<p>hi</p>\"}}");
        ARouter.getInstance().build("/hualalapay_msg/message_by_id").withString("message_id", "7").navigation();
        String text = screenText("/hualalapay_msg/message_by_id");
        assertTrue(text, text.contains("账单提醒"));
        // This only checks that the request body holds the character 7 somewhere.
        assertTrue(backend.lastRequest("queryMsgByIDForApp").body.contains("7"));
    }

    @Test
    public void feedbackShowsItsReply() throws Exception {
        backend.reply("queryReply", OK + "{\"feedback\":{\"content\":\"打印机连不上\"},\"reply\":{\"content\":\"请重新配对蓝牙\"}}}");
        ARouter.getInstance().build("/hualalapay_msg/feedback_message").withString("replyID", "5").navigation();
        String text = screenText("/hualalapay_msg/feedback_message");
        assertTrue(text, text.contains("打印机连不上") && text.contains("请重新配对蓝牙"));
        // As above, this is only a contains check for the id 5.
        assertTrue(backend.lastRequest("queryReply").body.contains("5"));
    }
}
