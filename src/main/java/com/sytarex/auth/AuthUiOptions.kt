package com.sytarex.auth

/**
 * The look of the China Telecom login page that CtAuthLauncher builds: colours and sizes, and
 * drawables by name. Icons left empty resolve to no drawable.
 */
class AuthUiOptions(
        val navParentBackground: Int = 0,
        val navGoBackIcon: String = "",
        val navTitle: String = "",
        val navTitleColor: Int = 0,
        val navTitleSize: Int = 0,
        val logoIcon: String = "",
        val logoIconPressed: String = "",
        val logoIconDisabled: String = "",
        val logoHeight: Int = 0,
        val desensPhoneColor: Int = 0,
        val desensPhoneSize: Int = 0,
        val desensPhoneTop: Int = 0,
        val brandColor: Int = 0,
        val loginBtnBackground: String = "",
        val loginBtnBackgroundPressed: String = "",
        val loginBtnBackgroundDisabled: String = "",
        val loginBtnHeight: Int = 0,
        val loginTextColor: Int = 0,
        val loginTextSize: Int = 0,
        val loginTextTop: Int = 0,
        val loginLoadingIcon: String = "",
        val otherLoginTextColor: Int = 0,
        val otherLoginTextSize: Int = 0,
        val otherLoginText: String = "",
        val otherLoginTextTop: Int = 0,
        val otherLoginTextBottom: Int = 0,
        val privacyLayoutBackground: String = "",
        val privacyCheckBoxIcon: String = "",
        val isPrivacyChecked: Boolean = false,
        val privacyTextColor: Int = 0,
        val privacyTextSize: Int = 0,
        val ctPrivacyLinkColor: Int = 0,
        val customPrivacyName: String = "",
        val customPrivacyUrl: String = ""
)
