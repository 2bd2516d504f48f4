/*
 * Five separate notifications, each invoked on its own without arguments.
 */
package com.pelvatix.provider.common.callback

interface PageStateCallback {
    fun onFirst()

    fun onSecond()

    fun onThird()

    fun onFourth()

    fun onFifth()
}
