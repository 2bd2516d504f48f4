/*
 * Opens the CtAuth one-tap login page and turns its JSON result into calls on the given success or
 * error listener. openAuthPage builds a fixed page config with layouts, view ids and an extra
 * login view that routes to a webview. It also builds a view config, styled from AuthUiOptions
 * when they are given and from built-in defaults otherwise, and hands both configs to
 * openAuthActivity. The result callback closes the auth screen on any non-success result or parse
 * error, but leaves it open on success. Drawable options arrive as resource names and become ids
 * while the configs are built.
 */
package com.sytarex.auth;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.AuthViewConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytarex.R;
import com.sytarex.listener.AuthErrorListener;
import com.sytarex.listener.AuthSuccessListener;

import org.json.JSONObject;

public class CtAuthLauncher {

    private static final String TAG = "b";

    /**
     * Either listener may be null, in which case that notification is skipped. Listeners are only
     * called from inside the ResultListener passed to the SDK.
     */
    public static void openAuthPage(final Context context, AuthUiOptions authUiOptions,
                                    final AuthSuccessListener successListener,
                                    final AuthErrorListener errorListener) {
        AuthPageConfig config = buildPageConfig();
        AuthViewConfig authViewConfig = buildViewConfig(context, authUiOptions);
        CtAuth.getInstance().openAuthActivity(context,
                config,
                authViewConfig,
                new ResultListener() {
                    @Override
                    public void onResult(String s) {
                        // optString returns an empty string for a missing key, so the equals
                        // checks below never see null, and only malformed JSON reaches the catch.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            String result = jsonObject.optString("result");
                            // Success is decided by msg rather than result. The data string is
                            // forwarded with the fixed code "000", and the auth page is not closed
                            // on this path.
                            if (msg.equals("success")) {
                                String data = jsonObject.optString("data");
                                if (successListener != null) {
                                    successListener.onResult("000", data);
                                }
                            } else {
                                // Every non-success result closes the auth page first. Only result
                                // code 80201 is reported, through onAuthError, and any other code
                                // ends without a callback.
                                CtAuth.getInstance().finishAuthActivity();
                                if (result.equals("80201") && errorListener != null) {
                                    errorListener.onAuthError();
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure prints the trace and closes the page without
                            // notifying either listener.
                            e.printStackTrace();
                            CtAuth.getInstance().finishAuthActivity();
                        }
                    }
                });
    }

    /**
     * Points the SDK at this app's own layouts, where each view-id list names the controls inside
     * the auth screen, the privacy dialog and the privacy webview layouts.
     */
    private static AuthPageConfig buildPageConfig() {
        return new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.ct_account_auth_activity_dynamic)
                .setAuthActivityViewIds(R.id.ct_account_nav_goback, R.id.ct_account_desensphone,
                        R.id.ct_account_brand_view, R.id.ct_account_login_btn, R.id.ct_account_login_loading,
                        R.id.ct_account_login_text, R.id.ct_account_other_login_way, R.id.ct_auth_privacy_checkbox,
                        R.id.ct_auth_privacy_text_dynamic)
                .setPrivacyDialogLayoutId(R.layout.ct_account_privacy_dialog_dynamic)
                .setPrivacyDialogViewIds(R.id.ct_account_dialog_privacy_dynamic, R.id.ct_account_dialog_cancel, R.id.ct_account_dialog_confirm)
                .setWebviewActivityLayoutId(R.layout.ct_account_privacy_webview_activity)
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback,R.id.ct_account_progressbar_gradient,R.id.ct_account_webview)
                .setExtendView1(R.id.ll_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking the extra R.id.ll_login view opens the titled webview route
                        // through ARouter with a fixed url extra.
                        ARouter.getInstance()
                                .build("/providerlayer/webview_with_title")
                                .withString("url", "https://hp.payapp.example/#/ns")
                                .navigation();
                    }
                })
                .build();
    }

    /**
     * With options, colours, sizes, texts and drawables come from AuthUiOptions. Without them,
     * fixed defaults set only the privacy area, dialog, checkbox and webview.
     */
    private static AuthViewConfig buildViewConfig(Context context, AuthUiOptions mAuthUiOptions) {
        // Drawable fields of the options are resource names resolved through getDrawableId. The
        // checkbox gets 0 when isPrivacyChecked is true and -1 otherwise, the same -1 the default
        // branch always passes.
        if (mAuthUiOptions != null) {
            // Link spans are character offsets into the privacy text. Index 5 is 《 and index 17 is
            // 》, so 5 to 18 covers 《天翼账号服务与隐私协议》. Index 18 is 与, and the custom name runs from 19
            // to 19 plus its length. Changing the fixed prefix means changing these numbers. The
            // dialog reuses the same text and offsets but keeps its own fixed colour and size of
            // 16.
            return new AuthViewConfig.Builder()
                    //设置默认的授权页导航栏的颜色
                    .setNavParentView(R.id.ct_account_nav_layout, mAuthUiOptions.getNavParentBackground())
                    //设置授权页导航栏返回按钮的图片icon
                    .setNavGoBackView(R.id.ct_account_nav_goback, getDrawableId(context, mAuthUiOptions.getNavGoBackIcon()))
                    //设置授权页导航栏标题的内容、颜色和大小
                    .setNavTitleView(R.id.ct_account_nav_title, mAuthUiOptions.getNavTitle(), mAuthUiOptions.getNavTitleColor(), mAuthUiOptions.getNavTitleSize())
                    //设置授权页Logo图标
                    .setLogoView(R.id.ct_account_app_logo,
                            getDrawableId(context, mAuthUiOptions.getLogoIcon()),
                            getDrawableId(context, mAuthUiOptions.getLogoIconPressed()),
                            getDrawableId(context, mAuthUiOptions.getLogoIconDisabled()),
                            false,
                            mAuthUiOptions.getLogoHeight())
                    //配置认证号码的字体颜色、大小和距离顶部的距离
                    .setDesinNumberView(R.id.ct_account_desensphone, mAuthUiOptions.getDesensPhoneColor(),
                            mAuthUiOptions.getDesensPhoneSize(), mAuthUiOptions.getDesensPhoneTop())
                    //配置认证品牌
                    .setBrandView(R.id.ct_account_brand_view, mAuthUiOptions.getBrandColor())
                    //设置认证按钮父控件的背景
                    .setLoginParentView(R.id.ct_account_login_btn, 0, getDrawableId(context, mAuthUiOptions.getLoginBtnBackground()),
                            getDrawableId(context, mAuthUiOptions.getLoginBtnBackgroundPressed()),
                            getDrawableId(context, mAuthUiOptions.getLoginBtnBackgroundDisabled()), mAuthUiOptions.getLoginBtnHeight())
                    //设置认证按钮文字颜色、大小和上边距
                    .setLoginBtnView(R.id.ct_account_login_text, mAuthUiOptions.getLoginTextColor(), mAuthUiOptions.getLoginTextSize(), mAuthUiOptions.getLoginTextTop())
                    //设置认证按钮的Loading Icon动画
                    .setLoginLoadingView(R.id.ct_account_login_loading, getDrawableId(context, mAuthUiOptions.getLoginLoadingIcon()))
                    //配置切换其他登录方式的内容、大小、颜色、距离顶部距离和底部距离
                    .setOtherLoginView(R.id.ct_account_other_login_way, mAuthUiOptions.getOtherLoginTextColor(),
                            mAuthUiOptions.getOtherLoginTextSize(), mAuthUiOptions.getOtherLoginText(),
                            mAuthUiOptions.getOtherLoginTextTop(), mAuthUiOptions.getOtherLoginTextBottom())
                    //协议背景
                    .setPrivacyParentView(R.id.ct_auth_privacy_layout, getDrawableId(context, mAuthUiOptions.getPrivacyLayoutBackground()))
                    //设置协议勾选控件的图片
                    .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox,
                            getDrawableId(context, mAuthUiOptions.getPrivacyCheckBoxIcon()),
                            mAuthUiOptions.isPrivacyChecked() ? 0 : -1)
                    //协议文本内容
                    .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic,
                            "登录即同意《天翼账号服务与隐私协议》与" + mAuthUiOptions.getCustomPrivacyName() + "并使用本机号码登录",
                            mAuthUiOptions.getPrivacyTextColor(),
                            mAuthUiOptions.getPrivacyTextSize())
                    //天翼协议设置
                    .setCtAccountPrivacyProtocolLink(5, 18, mAuthUiOptions.getCtPrivacyLinkColor())
                    //自定义协议设置
                    .setCustomPrivacyProtocolLink(19, mAuthUiOptions.getCustomPrivacyName().length() + 19, mAuthUiOptions.getCtPrivacyLinkColor(), mAuthUiOptions.getCustomPrivacyUrl(), mAuthUiOptions.getCustomPrivacyName())
                    //Dialog 样式设置
                    .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0, 0)
                    //Dialog 协议内容
                    .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic,
                            "登录即同意《天翼账号服务与隐私协议》与" + mAuthUiOptions.getCustomPrivacyName() + "并使用本机号码登录",
                            0xFFAAAAAA, 16)
                    //Dialog 天翼内容部分
                    .setDialogCtAccountPrivacyProtocolLink(5, 18, mAuthUiOptions.getCtPrivacyLinkColor())
                    //Dialog 自定义内容部分
                    .setDialogCustomPrivacyProtocolLink(19, mAuthUiOptions.getCustomPrivacyName().length() + 19, mAuthUiOptions.getCtPrivacyLinkColor(), mAuthUiOptions.getCustomPrivacyUrl(), mAuthUiOptions.getCustomPrivacyName())
                    //设置协议展示的Webview Activity 内容
                    .setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title)
                    .build();
        } else {
            // The default texts hard-code the custom link. After 与 at 18, the five-character name
            // fills 19 to 23, so 《隐私权政策》 runs from 24 up to 31, seven characters. The dialog text
            // drops the trailing 并使用本机号码登录, which leaves these offsets unchanged. The privacy
            // parent is given 20dp converted to pixels.
            return new AuthViewConfig.Builder()
                    .setPrivacyParentView(R.id.ct_auth_privacy_layout, dpToPx(context, 20))
                    .setPrivacyTextView(R.id.ct_auth_privacy_text_dynamic,
                            "登录即同意《天翼账号服务与隐私协议》与示例云支付《隐私权政策》并使用本机号码登录",
                            0xFFAAAAAA,
                            12)
                    .setCtAccountPrivacyProtocolLink(5, 18, Color.parseColor("#CFAA6F"))
                    .setCustomPrivacyProtocolLink(24, 31, Color.parseColor("#CFAA6F"), "https://dohkomp.payapp.example/privacypolicy.html", "《隐私权政策》")

                    .setDialogView(R.id.ct_account_dialog_layout, R.drawable.ct_account_dialog_conner_bg, 0, 0)
                    .setDialogPrivacyText(R.id.ct_account_dialog_privacy_dynamic, "登录即同意《天翼账号服务与隐私协议》与示例云支付《隐私权政策》",
                            0xD9000000, 16)
                    .setDialogCtAccountPrivacyProtocolLink(5, 18, Color.parseColor("#CFAA6F"))
                    .setDialogCustomPrivacyProtocolLink(24, 31, Color.parseColor("#CFAA6F"), "https://dohkomp.payapp.example/privacypolicy.html", "《隐私权政策》")

                    //协议勾选框设置
                    .setPrivacyCheckBox(R.id.ct_auth_privacy_checkbox, getDrawableId(context, "ccop_ct_auth_privacy_checkbox"),
                            -1)
                    //设置协议展示的Webview Activity 内容
                    .setPrivacyWebviewActivity(R.id.ct_account_webview_nav_layout, R.id.ct_account_webview_nav_title)
                    .build();
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, so 15dp at density
     * 1.5 gives 22.5 + 0.5 = 23.
     */
    private static int dpToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Looks up a drawable id by name in the app's own package. getIdentifier returns 0 when no
     * such drawable exists, and that 0 is passed on to the SDK unchanged.
     */
    private static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


}
