/*
 * Decides from stored preferences whether a usable login session exists, and gates actions behind
 * it by routing to a login screen when there is none. isLoggedIn needs a non-empty access token
 * and a loginType other than 0. Login types 1, 2 and 3 also need their matching stored info
 * string.
 */
package com.pelvatix.provider.common

import com.alibaba.android.arouter.launcher.ARouter
import com.kotlin.base.common.PreferenceStore

object LoginHelper {

fun isLoggedIn(): Boolean {
    return when {
        // 如果token为空，则未登录
        PreferenceStore.getString("accessToken") == "" -> {
            false
        }
        // 若为结算单元登录，且结算单元信息为null或空，则未登录
        PreferenceStore.getInt("loginType") == 1 && PreferenceStore
            .getString("settleUnitInfo").isNullOrEmpty() -> {
            false
        }
        // 若为门店登录，且门店信息为null或空，则未登录
        PreferenceStore.getInt("loginType") == 2 && PreferenceStore
            .getString("shopInfo").isNullOrEmpty() -> {
            false
        }
        // 若登录类型为3，且收银员信息为null或空，则未登录
        PreferenceStore.getInt("loginType") == 3 && PreferenceStore
            .getString("cashierInfo").isNullOrEmpty() -> {
            false
        }
        // 若登录类型为0，则未登录
        PreferenceStore.getInt("loginType") == 0 -> {
            false
        }
        else -> {
            true
        }
    }
}

/**
 * Runs method only when isLoggedIn passes. Otherwise method is skipped: a loginWay of 0 opens the
 * login route, and any other value opens the password login route.
 */
fun requireLogin(method: () -> Unit) {
    if (isLoggedIn()) {
        method()
    } else {
        when {
            // 登录方式为0时跳转至登录页
            PreferenceStore.getInt("loginWay") == 0 -> ARouter.getInstance()
                .build("/hualalapay_user/login").navigation()
            // 否则跳转至密码登录页
            else -> ARouter.getInstance()
                .build("/hualalapay_user/password_login").navigation()
        }
    }
}
}
