package com.pelvatix.provider.common.callback

/**
 * The company verification's host: each page moves the pager to the tab of that number.
 */
interface OnVerifyCallBack {
    fun selectTab0()

    fun selectTab1()

    fun selectTab2()

    fun selectTab3()

    fun selectTab4()

    fun selectTab5()
}
