// Stand-in for the China Unicom one-key login SDK, a sign-in service that can't be had here: the
// login page configuration is taken and dropped; no one-key login is offered for Unicom SIMs.
package com.unicom.xiaowo.account.shield;

import android.view.View;

import java.util.List;

public class LoginPageConfig {

    public static class Builder {
        public Builder setDialogTheme(boolean dialog, int width, int height, int x, int y, boolean bottom) {
            return this;
        }

        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setWebviewActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setWebviewActivityViewIds(int... viewIds) {
            return this;
        }

        public Builder setExtendView(int viewId, View.OnClickListener listener) {
            return this;
        }

        public Builder setPrivacyList(List<PrivacyItem> privacyList) {
            return this;
        }

        public LoginPageConfig build() {
            return new LoginPageConfig();
        }
    }
}
