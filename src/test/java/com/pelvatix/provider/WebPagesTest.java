/*
 * Opens each web page by its ARouter path and checks the loaded URL, the headers, the title and
 * how links are handled. open takes the intent that ARouter started from the application and
 * builds that activity through setup. The test then calls the page's WebViewClient or
 * WebChromeClient itself through Robolectric's ShadowWebView. Activities started by a page are
 * read from that activity's shadow, and those started through ARouter are read from the
 * application's shadow.
 */
package com.pelvatix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.provider.ui.activity.BaseWebViewWithPayActivity;
import com.pelvatix.provider.ui.activity.BaseWebViewWithTitleActivity;
import com.pelvatix.provider.ui.activity.JsReturnCallback;

import org.junit.Before;
import com.pelvatix.quickpay.testing.Session;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** Each web page opened by its ARouter path; the test drives the WebView's callbacks as a WebView would. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * This URL already has a query string, so pages that add parameters join them with "&".
     */
    private static final String URL = "http://127.0.0.1:18080/h5/page?from=app";

    /** ARouter keeps the first test's Application for navigation() without a context; point it at this test's. */
    @Before
    public void pointARouterAtThisApplication() throws Exception {
        // The field is static, which is why set takes null as its target.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Idling the main looper lets ARouter's start reach the application. setup then runs the
     * activity through create, start and resume, so its WebView has loaded by the time this
     * returns.
     */
    private static Activity open(String path, Bundle extras) {
        ARouter.getInstance().build(path).with(extras).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = nextStarted();
        try {
            return Robolectric.buildActivity(Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class that the intent names but that cannot be loaded fails the test instead of
            // being thrown as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Activity open(String path) {
        Bundle extras = new Bundle();
        extras.putString("url", URL);
        return open(path, extras);
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.mWebView);
    }

    private static ShadowWebView page(Activity activity) {
        return shadowOf(webView(activity));
    }

    /**
     * Returns true when the page handles the link itself, and false when the WebView should load
     * it.
     */
    private static boolean follow(Activity activity, String url) {
        return page(activity).getWebViewClient().shouldOverrideUrlLoading(webView(activity), url);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachPageLoadsTheCallersUrlAndItsTitleFollowsThePage() {
        // 31 shows up later as settleUserID and as uid, and 5 as the groupID.
        Session.merchant(31, 5);
        Activity withTitle = open("/providerlayer/webview_with_title");
        Activity pay = open("/providerlayer/webview_with_pay");
        Activity buy = open("/providerlayer/webview_with_buy_product");
        Activity borrow = open("/providerlayer/webview_with_borrow_title");
        Activity plain = open("/providerlayer/webview");
        assertEquals(URL, page(withTitle).getLastLoadedUrl());
        assertEquals(URL, page(pay).getLastLoadedUrl());
        assertEquals(URL, page(buy).getLastLoadedUrl());
        // The buy page sends the user id as a request header; borrow and plain put it in the URL
        // instead.
        assertEquals("31", page(buy).getLastAdditionalHttpHeaders().get("settleUserID"));
        for (Activity a : Arrays.asList(borrow, plain)) {
            String loaded = page(a).getLastLoadedUrl();
            // The session's uid and token follow the caller's URL, then otherParams.
            assertTrue(loaded, loaded.startsWith(URL + "&uid=31&token=QPA_token&otherParams="));
            // otherParams is URL-encoded JSON, and its groupID is a string.
            assertTrue(Uri.decode(loaded).contains("\"groupID\":\"5\""));
        }
        // The plain page is not checked here; the other four must copy each received page title
        // into mTitleTv.
        for (Activity a : Arrays.asList(withTitle, pay, buy, borrow)) {
            page(a).getWebChromeClient().onReceivedTitle(webView(a), "账单详情");
            assertEquals("账单详情", ((TextView) a.findViewById(R.id.mTitleTv)).getText().toString());
        }
    }

    @Test
    public void closeAndPhoneLinksOnEveryPage() {
        for (String path : Arrays.asList("/providerlayer/webview", "/providerlayer/webview_with_title", "/providerlayer/webview_with_borrow_title",
                "/providerlayer/webview_with_buy_product", "/providerlayer/webview_with_pay")) {
            Activity a = open(path);
            // A tel: link is handled by the page, which starts an ACTION_VIEW intent carrying the
            // same URI.
            assertTrue(follow(a, "tel:4001234567"));
            Intent dial = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, dial.getAction());
            assertEquals("tel:4001234567", dial.getDataString());
            // An ordinary http link is left for the WebView to load, and the page stays open.
            assertFalse(follow(a, "http://127.0.0.1:18080/h5/next"));
            assertFalse(a.isFinishing());
            assertTrue(follow(a, "js://closeLoanWindow"));
            assertTrue(path, a.isFinishing());
        }
    }

    @Test
    public void walletLinksLeaveForTheWalletApps() {
        for (String path : Arrays.asList("/providerlayer/webview_with_title", "/providerlayer/webview_with_borrow_title",
                "/providerlayer/webview_with_buy_product")) {
            Activity a = open(path);
            assertTrue(follow(a, "weixin://wap/pay?prepayid=wx1"));
            assertEquals("weixin://wap/pay?prepayid=wx1", shadowOf(a).getNextStartedActivity().getDataString());
            // The intent: URI is parsed into an implicit, browsable intent: its scheme comes from
            // the fragment and it names no component.
            assertTrue(follow(a, "intent://platformapi/startapp?appId=20000067#Intent;scheme=alipays;end"));
            Intent alipay = shadowOf(a).getNextStartedActivity();
            assertEquals("alipays://platformapi/startapp?appId=20000067", alipay.getDataString());
            assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
            assertNull(alipay.getComponent());
        }
        // Only the borrow page is checked for the wtloginmqq scheme.
        Activity borrow = open("/providerlayer/webview_with_borrow_title");
        assertTrue(follow(borrow, "wtloginmqq://ptlogin/qlogin?k=1"));
        assertEquals("wtloginmqq://ptlogin/qlogin?k=1", shadowOf(borrow).getNextStartedActivity().getDataString());
    }

    @Test
    public void partnerPagesOpenInTheTitledPage() {
        // Each case pairs a page with a partner URL that it must reopen, starting from the
        // application, in BaseWebViewWithTitleActivity with the url extra.
        String[][] cases = {{"/providerlayer/webview", "https://m.partner.example/loan?id=1"},
                {"/providerlayer/webview_with_borrow_title", "http://m.test.lendcloud.example/loan?id=2"}};
        for (String[] c : cases) {
            Activity a = open(c[0]);
            assertTrue(follow(a, c[1]));
            shadowOf(Looper.getMainLooper()).idle();
            Intent titled = nextStarted();
            assertEquals(BaseWebViewWithTitleActivity.class.getName(), titled.getComponent().getClassName());
            assertEquals(c[1], titled.getStringExtra("url"));
        }
    }

    @Test
    public void backGoesBackInThePageExceptOnTheLoanTransferPage() {
        for (String path : Arrays.asList("/providerlayer/webview_with_title", "/providerlayer/webview_with_buy_product", "/providerlayer/webview_with_pay")) {
            Activity a = open(path);
            // Following a second link while going back is possible makes back call goBack once.
            page(a).setCanGoBack(true);
            follow(a, "http://127.0.0.1:18080/h5/second");
            a.onBackPressed();
            assertEquals(1, page(a).getGoBackInvocations());
            // The loan-transfer URL is still loaded by the WebView, yet after it, back finishes
            // the page without another goBack.
            assertFalse(follow(a, "https://m.loanpartner.example/partner/loan/transfer?no=9"));
            a.onBackPressed();
            assertEquals(1, page(a).getGoBackInvocations());
            assertTrue(path, a.isFinishing());
        }
    }

    @Test
    public void alipayHandOffEndsThePayPageWithItsResultToTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating with a caller and request code makes ARouter start the page for a result from
        // that caller, so the intent is read from the caller's shadow.
        ARouter.getInstance().build("/providerlayer/webview_with_pay").withString("url", URL).navigation(caller, 1005);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1005, started.requestCode);
        BaseWebViewWithPayActivity pay = Robolectric.buildActivity(BaseWebViewWithPayActivity.class, started.intent).setup().get();
        assertTrue(follow(pay, "alipays://platformapi/startapp?saId=10000007&qrcode=x"));
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=x", shadowOf(pay).getNextStartedActivity().getDataString());
        assertTrue(pay.isFinishing());
        // The pay page finishes with the result code RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }

    @Test
    public void quickCashierPostsTheChargeThroughThePageScript() {
        // signedData holds an escaped quote, so the test checks that quotes inside values are
        // escaped in the script.
        String charge = "{\"spMerchantNo\":\"sp1\",\"encryptedData\":\"ed\",\"encryptedKey\":\"ek\",\"interfaceCode\":\"ic\","
                + "\"merchantNo\":\"m1\",\"requestUrl\":\"http://127.0.0.1:18080/pay\",\"signedData\":\"s\\\"d\",\"version\":\"1.0\"}";
        Bundle extras = new Bundle();
        extras.putString("charge_info", charge);
        Activity cashier = open("/providerlayer/webview_with_collection", extras);
        assertEquals("快捷收款", ((TextView) cashier.findViewById(R.id.mTitleTv)).getText().toString());
        assertEquals("file:///android_asset/web/quickblance.html", page(cashier).getLastLoadedUrl());
        // The script is only sent once the page has finished loading.
        page(cashier).getWebViewClient().onPageFinished(webView(cashier), "file:///android_asset/web/quickblance.html");
        // The values are passed in this order: spMerchantNo, encryptedData, encryptedKey,
        // interfaceCode, merchantNo, signedData, version, then requestUrl. Each is quoted, with
        // its quotes and slashes escaped.
        assertEquals("subForm(\"sp1\",\"ed\",\"ek\",\"ic\",\"m1\",\"s\\\"d\",\"1.0\",\"http:\\/\\/127.0.0.1:18080\\/pay\")",
                page(cashier).getLastEvaluatedJavascript());

        // The same extras are reused with a charge that has only spMerchantNo and with type big.
        extras.putString("charge_info", "{\"spMerchantNo\":\"sp1\"}");
        extras.putString("type", "big");
        Activity large = open("/providerlayer/webview_with_collection", extras);
        assertEquals("大额充值", ((TextView) large.findViewById(R.id.mTitleTv)).getText().toString());
        // A null last URL means loadUrl was never called; the bad charge stops the page before it
        // loads and shows a toast.
        assertNull(page(large).getLastLoadedUrl());
        assertEquals("解析数据异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadScriptReportsToTheJsCallback() {
        Activity plain = open("/providerlayer/webview");
        // The plain page runs the reload script during setup and passes the shared
        // JsReturnCallback instance.
        assertEquals("javascript:window.location.reload()", page(plain).getLastEvaluatedJavascript());
        assertSame(JsReturnCallback.INSTANCE, page(plain).getLastEvaluatedJavascriptCallback());
        // Calling the callback by hand stands for the WebView returning the script's value.
        page(plain).getLastEvaluatedJavascriptCallback().onReceiveValue("done");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BaseWebView");
        // Only the newest entry under the BaseWebView tag is checked.
        assertEquals("js call back: done", logs.get(logs.size() - 1).msg);
    }
}
