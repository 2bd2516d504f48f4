/*
 * Builds the login page config for the account shield SDK. The config holds two privacy links in
 * one gold colour, the app's login and agreement layouts with their view ids, a dialog theme and
 * an extra login view that opens a titled webview. It is a single static builder with no state, so
 * each call returns a fresh config.
 */
package com.sytarex.auth;

import android.graphics.Color;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sytarex.R;
import com.unicom.xiaowo.account.shield.LoginPageConfig;
import com.unicom.xiaowo.account.shield.PrivacyItem;

import java.util.ArrayList;
import java.util.List;

public  class UnicomPageConfigs {
    public static LoginPageConfig buildLoginPageConfig(){
        // The SDK shows the privacy items in the order they are added below, user agreement first
        // and privacy policy second.
        List<PrivacyItem> privacyList = new ArrayList<PrivacyItem>();

        PrivacyItem privacyItem = new PrivacyItem();
        privacyItem.setTitlle("《用户服务协议》");
        privacyItem.setLink("https://mp.payapp.example/useragreement.html");
        privacyItem.setColor(Color.parseColor("#CFAA6F"));

        PrivacyItem privacyItem1 = new PrivacyItem();
        privacyItem1.setTitlle("《隐私权政策》");
        privacyItem1.setLink("https://mp.payapp.example/privacypolicy.html");
        privacyItem1.setColor(Color.parseColor("#CFAA6F"));

        privacyList.add(privacyItem);
        privacyList.add(privacyItem1);
        // The eight view ids name the back button, number, provider, submit layout, loading view,
        // switch text, checkbox and agreement inside unicom_activity_login.
        return new LoginPageConfig.Builder()
                .setDialogTheme(false, 300, 350, 0, 0, false)
                .setAuthActivityLayoutId(R.layout.unicom_activity_login)
                .setAuthActivityViewIds(R.id.unicom_login_nav_back,
                        R.id.unicom_login_number,
                        R.id.unicom_login_provider,
                        R.id.unicom_login_submit_layout,
                        R.id.unicom_login_submit_loading,
                        R.id.unicom_login_switch_tv,
                        R.id.unicom_login_checkbox,
                        R.id.unicom_login_agreement)
                .setWebviewActivityLayoutId(R.layout.unicom_activity_agreement)
                .setWebviewActivityViewIds(R.id.unicom_login_web_nav_iv, R.id.unicom_login_webview)
                .setExtendView(R.id.ll_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking R.id.ll_login routes through ARouter to
                        // /providerlayer/webview_with_title with a fixed url extra, the same
                        // target CtAuthLauncher uses for its extra view.
                        ARouter.getInstance()
                                .build("/providerlayer/webview_with_title")
                                .withString("url", "https://hp.payapp.example/#/ns")
                                .navigation();
                    }
                })
                .setPrivacyList(privacyList)
                .build();
    }
}
