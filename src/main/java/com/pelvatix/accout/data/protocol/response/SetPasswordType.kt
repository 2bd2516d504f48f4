/*
 * Tells a password set apart from a password reset.
 */
package com.pelvatix.accout.data.protocol.response

enum class SetPasswordType {
    SET_PASSWORD,
    RESET_PASSWORD
}
