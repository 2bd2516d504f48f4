/*
 * Carries one nullable integer state and implements java.io Serializable.
 */
package com.pelvatix.appreciation.data.protocol.response

import java.io.Serializable

data class CodeCheckRes(val state: Int?
): Serializable
