/*
 * Turns a login AccessToken into a one-item Boolean stream for flatMap, saving the phone number
 * every time and the token only when it is non-empty; true means a token was stored.
 */
package com.pelvatix.user.presenter

import com.pelvatix.user.data.protocol.response.AccessToken
import com.kotlin.base.common.PreferenceStore
import io.reactivex.Observable
import io.reactivex.functions.Function

class AccessTokenChecker(private val phone: String) : Function<AccessToken, Observable<Boolean>> {
    override fun apply(t: AccessToken): Observable<Boolean> {
        return checkAccessToken(t)
    }

    /**
     * 检查accessToken是否为空
     */
    fun checkAccessToken(accessToken: AccessToken): Observable<Boolean> {
        // Null or empty counts as no token, so the stored accessToken value is not touched on this
        // path.
        if (accessToken.accessToken.isNullOrEmpty()) {
            PreferenceStore.putString("loginPhoneNumber", phone)
            return Observable.just(false)
        }
        PreferenceStore.putString("loginPhoneNumber", phone)
        PreferenceStore.putString("accessToken", accessToken.accessToken)
        return Observable.just(true)
    }
}
