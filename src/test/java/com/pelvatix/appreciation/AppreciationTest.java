/*
 * Drives the value-added service screens through ARouter against the BackendServer. It covers the
 * contract main screen in its unsigned and signed states and the letter screen, where the notice
 * amount is typed on the on-screen keypad and a photo is picked and uploaded. It also covers the
 * membership settlement flow from plan list to a password-confirmed transfer and its failure
 * details, and the history list whose request and title depend on the route extras. Helpers fill
 * the six-box password view, open the letter screen from a signed contract and feed a generated
 * photo back as the album result.
 */
package com.pelvatix.appreciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.base.utils.EncryptionUtils;
import com.pelvatix.base.widgets.VirtualKeyboardView;
import com.pelvatix.base.widgets.PasswordView;
import com.pelvatix.quickpay.testing.AppDriver;
import com.pelvatix.quickpay.testing.Session;
import com.pelvatix.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The value-added services: the withholding contract, membership settlement and its history, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppreciationTest {
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private AppDriver driver;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(18080).start();
        driver = new AppDriver();
        Session.merchant(11, 22);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Removed so that a value put by one test does not reach the next.
        PreferenceStore.INSTANCE.remove("binaryString2hexString");
    }

    private Activity last() {
        return driver.screens.get(driver.screens.size() - 1);
    }

    private static void type(PasswordView view, String digits) {
        // The six digit boxes in order; digits needs at least six characters or substring throws.
        EditText[] boxes = {view.getEtone(), view.getEttwo(), view.getEtthree(), view.getEtfour(), view.getEtfive(), view.getEtsix()};
        for (int i = 0; i < 6; i++) {
            // One character per box; the dialog then acts on the full password with no further
            // click, which the transfer test relies on.
            boxes[i].setText(digits.substring(i, i + 1));
        }
    }

    @Test
    public void unsignedContractOpensTheSigningForm() throws Exception {
        // signStatus "0" shows as unsigned; the sign reply's fields become the fields of the
        // signing form, with shUrl as its action.
        backend.reply("/commission/contract/check", OK + "{\"signStatus\":\"0\"}}")
                .reply("/commission/contract/sign", OK + "{\"spMerchantNo\":\"SP1\",\"signedData\":\"S\",\"encryptedData\":\"E&1\","
                        + "\"encryptedKey\":\"K\",\"interfaceCode\":\"I\",\"version\":\"1.0\",\"shUrl\":\"http://127.0.0.1:18080/sign\",\"merchantNo\":\"M1\"}}");
        ARouter.getInstance().build("/hualalapay_appreciation/pay_main").navigation();
        driver.run(1000);
        Activity main = last();
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains("未签约"));

        main.findViewById(R.id.mAgreementRL).performClick();
        driver.run(1000);
        assertTrue(driver.reached("/providerlayer/webview_with_sign_form"));
        WebView form = last().findViewById(com.pelvatix.provider.R.id.mWebView);
        // The form is loaded as HTML data, so its markup can be read from the WebView's shadow.
        String html = shadowOf(form).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("action=\"http://127.0.0.1:18080/sign\""));
        // Values are HTML-escaped: encryptedData "E&1" appears as value="E&amp;1".
        assertTrue(html, html.contains("name=\"encryptedData\" value=\"E&amp;1\""));
    }

    @Test
    public void signedContractShowsTheNoticeSetting() throws Exception {
        backend.reply("/commission/contract/check", OK + "{\"signStatus\":\"1\",\"withhold\":{\"noticeAmountLimit\":\"500\"}}}");
        ARouter.getInstance().build("/hualalapay_appreciation/pay_main").navigation();
        driver.run(1000);
        Activity main = last();
        assertTrue(AppDriver.describe(main), AppDriver.describe(main).contains("已签约"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mSetTv).getVisibility());
        assertTrue(!main.findViewById(R.id.mAgreementRL).isEnabled());
    }

    /** Opens the letter screen from a signed contract with a notice limit of 500. */
    private Activity openLetterScreen() throws Exception {
        backend.reply("/commission/contract/check", OK + "{\"signStatus\":\"1\",\"withhold\":{\"noticeAmountLimit\":\"500\"}}}");
        ARouter.getInstance().build("/hualalapay_appreciation/pay_main").navigation();
        driver.run(1000);
        // The set action only shows for a signed contract, so the check reply above must be in
        // place before it is clicked.
        last().findViewById(R.id.mSetTv).performClick();
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_appreciation/modify_application"));
        return last();
    }

    /** Picks a plain photo from the album through the screen's photo choice. */
    private void pickPhoto(Activity screen) throws Exception {
        // newFile throws if letter.png already exists, so this runs at most once per test.
        File photo = folder.newFile("letter.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // createBitmap starts with every pixel zero, so the photo is a plain 8 by 8 image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.mTakePicturFl).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second choice in the dialog, the album one.
        choice.getListView().performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(screen);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Delivers the file's URI as the picked image, the way an album app returns its choice.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        driver.run(1000);
    }

    @Test
    public void letterIsUploadedAndTheNoticeAmountSubmitted() throws Exception {
        PreferenceStore.INSTANCE.putString("binaryString2hexString", "");
        backend.reply("/uploadToAliyunOSS", OK + "{\"url\":\"pay/letter.jpg\"}}")
                .reply("/commission/contract/update", OK + "true}");
        Activity letter = openLetterScreen();
        EditText amount = letter.findViewById(R.id.mPutForwardAmountEt);
        // The amount starts at the notice limit 500 from the check reply.
        assertEquals("500", amount.getText().toString());

        // Clears 500 first, so the keypad input below is not appended to it.
        letter.findViewById(R.id.mDeleteSearchIv).performClick();
        amount.performClick();
        GridView keys = ((VirtualKeyboardView) letter.findViewById(R.id.virtualKeyboardView)).getGridView();
        // Keypad positions: 0 gives 1, 1 gives 2, 10 gives 0, 9 gives the point and 5 gives 6, so
        // the five presses type 120.6.
        for (int key : new int[]{0, 1, 10, 9, 5}) {
            keys.performItemClick(null, key, key);
        }
        assertEquals("120.6", amount.getText().toString());

        pickPhoto(letter);
        // Sent as a multipart part named image.jpg even though the picked file is a PNG.
        assertTrue(backend.lastRequest("/uploadToAliyunOSS").body.contains("filename=\"image.jpg\""));
        driver.run(600);
        letter.findViewById(R.id.mSubmitBn).performClick();
        driver.run(1000);
        JSONObject sent = new JSONObject(backend.lastRequest("/commission/contract/update").body);
        assertEquals("DK000010", sent.getString("sceneType"));
        // The stored URL is the upload reply's relative path pay/letter.jpg behind a fixed host
        // prefix.
        assertEquals("http://res.merchant.example/pay/letter.jpg", sent.getString("withholdSignFileUrl"));
        assertEquals("120.6", sent.getString("noticeAmountLimit"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(letter.isFinishing());
    }

    @Test
    public void photoMatchingTheTemplateIsRejected() throws Exception {
        // A plain photo hashes to all ones, as the unfilled template does.
        PreferenceStore.INSTANCE.putString("binaryString2hexString", "ffffffffffffffff");
        Activity letter = openLetterScreen();
        pickPhoto(letter);
        assertEquals("请仔细填写模板，确认无误后重新上传", ShadowToast.getTextOfLatestToast());
        // Rejected before any upload: nothing reached the upload path, so lastRequest gives null.
        assertEquals(null, backend.lastRequest("/uploadToAliyunOSS"));
    }

    @Test
    public void selectedBillsAreTransferredWithThePassword() throws Exception {
        backend.reply("/queryWaitTransferPlan", OK + "{\"hasMore\":false,\"list\":[{\"planID\":\"P1\",\"planType\":1,\"planName\":\"分账方案\","
                        + "\"planCode\":\"C1\",\"billCount\":2,\"totalAmount\":30.5}]}}")
                .reply("/queryWaitTransferBill", OK + "{\"hasMore\":false,\"list\":[{\"planID\":\"P1\",\"billKey\":\"B1\",\"billAmount\":10.5,\"peeSettleName\":\"甲店\",\"createTime\":20240101},"
                        + "{\"planID\":\"P1\",\"billKey\":\"B2\",\"billAmount\":20,\"peeSettleName\":\"乙店\",\"createTime\":20240101}]}}")
                .reply("/security/code/check", OK + "{\"state\":1}}")
                .reply("/batchTransform", OK + "{\"transferCount\":2,\"failureCount\":1,\"failureList\":[{\"peeSettleName\":\"乙店\",\"peeSettleID\":33,"
                        + "\"billAmount\":20,\"failReason\":\"余额不足\",\"payOrderKey\":9001,\"transType\":4}]}}")
                .reply("/v3/queryInOutComeDetail", OK + "{\"tradeDetail\":null}}");
        // One plan P1 with two bills, one of which fails in the transfer reply.
        ARouter.getInstance().build("/hualalapay_appreciation/membership_settlement").navigation();
        driver.run(1000);
        Activity plans = last();
        assertTrue(AppDriver.describe(plans), AppDriver.describe(plans).contains("方案: 分账方案"));
        ListView planList = plans.findViewById(R.id.mMembershipSettlementList);
        // The click goes to the row's mItemLL view rather than through performItemClick on the
        // list.
        planList.getChildAt(0).findViewById(R.id.mItemLL).performClick();
        driver.run(1000);
        assertTrue(driver.reached("/hualalapay_appreciation/membership_settlement_detail"));
        assertEquals("P1", new JSONObject(backend.lastRequest("/queryWaitTransferBill").body).getString("planID"));

        Activity detail = last();
        // The detail checkbox selects both bills, so the summary counts 2.
        detail.findViewById(R.id.mDetailCb).performClick();
        assertTrue(AppDriver.describe(detail), AppDriver.describe(detail).contains("共2笔"));
        detail.findViewById(R.id.mDetailTransferBn).performClick();
        driver.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Typing six digits into the password dialog is enough to start the check and the
        // transfer.
        type(dialog.findViewById(com.pelvatix.base.R.id.mPassword), "135790");
        driver.run(1000);
        JSONObject sent = new JSONObject(backend.lastRequest("/batchTransform").body);
        // Bills from one plan send that plan ID once: ["P1"] with both keys B1 and B2.
        assertEquals("[\"P1\"]", sent.getJSONArray("planIDList").toString());
        assertEquals("[\"B1\",\"B2\"]", sent.getJSONArray("billKeyList").toString());
        // The password is sent AES-encrypted; decrypting with the key string QPA_token must give
        // back the typed 135790.
        assertEquals("135790", EncryptionUtils.aesDecrypt(sent.getString("password"), "QPA_token"));

        assertTrue(driver.reached("/hualalapay_appreciation/membership_pay_result"));
        Activity result = last();
        // The result screen shows the failure reason of the single failed bill.
        assertTrue(AppDriver.describe(result), AppDriver.describe(result).contains("余额不足"));
        ListView failures = result.findViewById(R.id.mListView);
        failures.getChildAt(0).findViewById(R.id.mItemLL).performClick();
        driver.run(1000);
        // Takes the first request on this path from the full request list rather than lastRequest.
        String asked = backend.requests().stream().filter(r -> r.path.equals("/v3/queryInOutComeDetail")).findFirst().get().body;
        // The failed bill's payOrderKey 9001 is used to look up its trade detail.
        assertEquals("9001", new JSONObject(asked).getString("payOrderKey"));
        assertTrue(driver.reached("/hualalapay_transfer/transfer_history_detail"));
    }

    @Test
    public void historyIsQueriedBySource() throws Exception {
        // One template for three endpoints: %s is the array key, plans for /queryPlanList and list
        // for the other two.
        String page = "{\"hasMore\":false,\"%s\":[{\"planID\":\"P7\",\"planType\":\"2\",\"planName\":\"扣收方案\",\"planCode\":\"C7\",\"createTime\":20240102}]}}";
        backend.reply("/queryPlanList", OK + String.format(page, "plans"))
                .reply("/v2/settlementContractList", OK + String.format(page, "list"))
                .reply("/settlementPlanList", OK + String.format(page, "list"));
        // source receipt-daikou queries /queryPlanList with transType 2, groupID 22 and a page
        // size of 20.
        ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withString("source", "receipt-daikou").navigation();
        driver.run(1000);
        Activity history = last();
        assertTrue(AppDriver.describe(history), AppDriver.describe(history).contains("我的收款-扣收平台"));
        JSONObject sent = new JSONObject(backend.lastRequest("/queryPlanList").body);
        assertEquals(2, sent.getInt("transType"));
        assertEquals(22, sent.getInt("groupID"));
        assertEquals(20, sent.getInt("pageSize"));
        ListView rows = history.findViewById(R.id.mListView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        driver.run(500);
        assertTrue(driver.reached("/hualalapay_user/auto_dec_record_list"));

        ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withString("source", "receipt-fenzhang").navigation();
        driver.run(1000);
        // receipt-fenzhang gives transType 1 on the same path.
        assertEquals(1, new JSONObject(backend.lastRequest("/queryPlanList").body).getInt("transType"));
        ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withBoolean("from_source", true).navigation();
        driver.run(1000);
        // from_source true switches to /v2/settlementContractList with transType 2; false switches
        // to /settlementPlanList.
        assertEquals(2, new JSONObject(backend.lastRequest("/v2/settlementContractList").body).getInt("transType"));
        assertTrue(AppDriver.describe(last()), AppDriver.describe(last()).contains("扣款记录"));
        ARouter.getInstance().build("/hualalapay_appreciation/membership_list").withBoolean("from_source", false).navigation();
        driver.run(1000);
        assertTrue(backend.lastRequest("/settlementPlanList") != null);
    }
}
