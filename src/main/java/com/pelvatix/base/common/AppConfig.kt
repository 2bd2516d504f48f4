package com.pelvatix.base.common

import com.pelvatix.base.R

/**
 * The merchant backend's addresses: settings in res/values/config.xml.
 */
object AppConfig {
    val instance: AppConfig get() = this

    fun baseUrl(): String = BaseApplication.context.getString(R.string.base_url)

    fun checkVersionUrl(): String = BaseApplication.context.getString(R.string.check_version_url)

    /** The client type that the version server knows this app by. */
    fun getAppType(): String = BaseApplication.context.getString(R.string.app_type)

    /** The user agreement and privacy policy pages that the login screens link to. */
    fun userAgreementUrl(): String = BaseApplication.context.getString(R.string.user_agreement_url)

    fun pricePolicyUrl(): String = BaseApplication.context.getString(R.string.price_policy_url)

    fun getProtocolUrl(): String = BaseApplication.context.getString(R.string.enterprise_pay_protocol_url)

    /** The web page of the business report. */
    fun getReportUrl(): String = BaseApplication.context.getString(R.string.report_url)

    /** The preference key of the newest version the server announced. */
    fun getVersionKey(): String = "versionKey"

    /** The preference key of the version whose update the user last chose to skip. */
    fun lastUpdateVersionKey(): String = "lastUpdateVersion"
}
