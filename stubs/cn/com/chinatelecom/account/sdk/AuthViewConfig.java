// Stand-in for the China Telecom one-key login SDK, a sign-in service that can't be had here: the
// page configuration is taken and dropped, and the login page answers at once as a confirmed login
// does: the success code and a token made for that call, which the app hands to its backend.
package cn.com.chinatelecom.account.sdk;

public class AuthViewConfig {

    public static class Builder {
        public Builder setNavParentView(int viewId, int color) {
            return this;
        }

        public Builder setNavGoBackView(int viewId, int icon) {
            return this;
        }

        public Builder setNavTitleView(int viewId, String title, int color, int size) {
            return this;
        }

        public Builder setLogoView(int viewId, int icon, int pressed, int disabled, boolean hidden, int height) {
            return this;
        }

        public Builder setDesinNumberView(int viewId, int color, int size, int top) {
            return this;
        }

        public Builder setBrandView(int viewId, int color) {
            return this;
        }

        public Builder setLoginParentView(int viewId, int top, int background, int pressed, int disabled, int height) {
            return this;
        }

        public Builder setLoginBtnView(int viewId, int color, int size, int top) {
            return this;
        }

        public Builder setLoginLoadingView(int viewId, int icon) {
            return this;
        }

        public Builder setOtherLoginView(int viewId, int color, int size, String text, int top, int bottom) {
            return this;
        }

        public Builder setPrivacyParentView(int viewId, int value) {
            return this;
        }

        public Builder setPrivacyCheckBox(int viewId, int icon, int checked) {
            return this;
        }

        public Builder setPrivacyTextView(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setCustomPrivacyProtocolLink(int start, int end, int color, String url, String name) {
            return this;
        }

        public Builder setDialogView(int viewId, int background, int width, int height) {
            return this;
        }

        public Builder setDialogPrivacyText(int viewId, String text, int color, int size) {
            return this;
        }

        public Builder setDialogCtAccountPrivacyProtocolLink(int start, int end, int color) {
            return this;
        }

        public Builder setDialogCustomPrivacyProtocolLink(int start, int end, int color, String url, String name) {
            return this;
        }

        public Builder setPrivacyWebviewActivity(int navLayoutId, int titleId) {
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig();
        }
    }
}
