/*
 * AuthErrorListener whose onAuthError has an empty body, so errors are dropped.
 */
package com.pelvatix.user.ui.activity.login

import com.sytarex.listener.AuthErrorListener

internal object LoginSytaRexErrorCallback : AuthErrorListener {
    override fun onAuthError() {

    }
}
