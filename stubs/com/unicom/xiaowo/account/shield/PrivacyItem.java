// Stand-in for the China Unicom one-key login SDK, a sign-in service that can't be had here: the
// login page configuration is taken and dropped; no one-key login is offered for Unicom SIMs.
package com.unicom.xiaowo.account.shield;

public class PrivacyItem {
    public void setTitlle(String title) {
    }

    public void setLink(String link) {
    }

    public void setColor(int color) {
    }
}
