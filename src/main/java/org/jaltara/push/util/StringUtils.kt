/*
 * Treats a null string and a zero-length string alike as empty.
 */
package org.jaltara.push.util

object StringUtils {
    fun isEmpty(text: String?): Boolean = text.isNullOrEmpty()
}
