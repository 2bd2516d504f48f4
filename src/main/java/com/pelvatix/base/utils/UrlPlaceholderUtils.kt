/*
 * Fills #name# tokens in a URL with values from PreferenceStore, or from DeviceInfo for #imei#,
 * but only while isLoggedIn reports a complete login. The regex finds each letters-only token in
 * the original string. A known token triggers a case-insensitive replace of every occurrence in
 * the working copy. Unknown tokens, and tokens whose value comes back empty, stay as they are.
 */
package com.pelvatix.base.utils

import android.content.Context

import java.util.regex.Pattern

import com.kotlin.base.common.DeviceInfo
import com.kotlin.base.common.PreferenceStore

/**
 * URL里的占位符处理
 *
 */
object UrlPlaceholderUtils {
    // URL里的占位符处理 例如：{#groupID#}{#settleID#}{#shopID#}{#casherID#}{#phoneNum#}
    fun replacePlaceholders(url: String, context: Context): String {
        if (url.isEmpty()) {
            return ""
        }

        // Only ASCII letters between the hashes match, so a token like #shop_id# is never
        // considered.
        val pattern = Pattern.compile("#[A-Za-z]{1,}#")
        val matcher = pattern.matcher(url)
        var returnUrl = url

        // Matching runs over the original url, so a repeated token is found again. The repeat
        // replace then finds nothing, because every copy was already substituted.
        while (matcher.find()) {
            if (matcher.group() == "#groupID#") {
                // Login state is re-read from preferences for every token. When the check fails,
                // continue skips this token and leaves it in the URL.
                if (!isLoggedIn()) {
                    continue
                }
                val groupID = PreferenceStore.getInt("groupID").toString()
                if (!groupID.isNullOrEmpty()) {
                    // When #groupID# itself is present, ignoreCase also replaces variants such as
                    // #GROUPID#, even though the equality test above is case-sensitive.
                    returnUrl = returnUrl.replace("#groupID#", groupID, true)
                }
            }
            if (matcher.group() == "#settleID#") {
                if (!isLoggedIn()) {
                    continue
                }
                val settleID = PreferenceStore.getInt("settleId").toString()
                if (!settleID.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#settleID#", settleID, true)
                }
            }
            if (matcher.group() == "#shopID#") {
                if (!isLoggedIn()) {
                    continue
                }
                val shopID = PreferenceStore.getInt("shopId").toString()
                if (!shopID.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#shopID#", shopID, true)
                }
            }
            if (matcher.group() == "#casherID#") {
                if (!isLoggedIn()) {
                    continue
                }
                // The cashier id is read as a Long, unlike the Int-based ids above.
                val cashierID = PreferenceStore.getLong("cashierId").toString()
                if (!cashierID.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#casherID#", cashierID, true)
                }
            }
            if (matcher.group() == "#phoneNum#") {
                if (!isLoggedIn()) {
                    continue
                }
                val phoneNum = PreferenceStore.getString("loginPhoneNumber")
                if (!phoneNum.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#phoneNum#", phoneNum, true)
                }
            }
            if (matcher.group() == "#accessToken#") {
                if (!isLoggedIn()) {
                    continue
                }
                val accessToken = PreferenceStore.getString("accessToken")
                if (!accessToken.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#accessToken#", accessToken, true)
                }
            }
            if (matcher.group() == "#imei#") {
                if (!isLoggedIn()) {
                    continue
                }
                val imei = DeviceInfo.getImei(context)
                if (!imei.isNullOrEmpty()) {
                    returnUrl = returnUrl.replace("#imei#", imei, true)
                }
            }
        }

        return returnUrl
    }

    // 判断是否已经登录
    fun isLoggedIn(): Boolean {
        // An empty accessToken fails whatever the loginType. With a token present, loginType 2 and
        // an empty shopInfo returns false, and loginType 0 always returns false. A loginType
        // outside 0-3 returns true.
        if (PreferenceStore.getString("accessToken").isEmpty()) {
            return false
        }
        if (PreferenceStore.getInt("loginType") == 1) {
            if (PreferenceStore.getString("settleUnitInfo").isNullOrEmpty()) {
                return false
            }
        }
        if (PreferenceStore.getInt("loginType") == 2) {
            if (PreferenceStore.getString("shopInfo").isNullOrEmpty()) {
                return false
            }
        }
        if (PreferenceStore.getInt("loginType") == 3) {
            if (PreferenceStore.getString("cashierInfo").isNullOrEmpty()) {
                return false
            }
        }
        if (PreferenceStore.getInt("loginType") == 0) {
            return false
        }
        return true
    }
}
