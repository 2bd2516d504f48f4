package com.pelvatix.base.common

import com.pelvatix.base.R

/**
 * The merchant backend's addresses: settings in res/values/config.xml.
 */
object AppConfig {
    val instance: AppConfig get() = this

    fun baseUrl(): String = BaseApplication.context.getString(R.string.base_url)

    fun checkVersionUrl(): String = BaseApplication.context.getString(R.string.check_version_url)
}
