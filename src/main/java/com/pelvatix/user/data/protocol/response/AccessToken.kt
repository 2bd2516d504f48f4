package com.pelvatix.user.data.protocol.response

/**
 * The SMS login's answer; the token is empty when the phone has no account to enter yet.
 */
data class AccessToken(val accessToken: String?)
