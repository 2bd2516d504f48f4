/*
 * Holds the password that a security-code validation request carries.
 */
package com.pelvatix.provider.common.data

data class SecurityCodeValidateReq(
    val password: String
)
