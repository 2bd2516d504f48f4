package com.kotlin.base.common

import com.pelvatix.base.utils.HttpHelper

/**
 * The warning report is fire-and-forget, so both results are ignored.
 */
class WarnReporterCallback : HttpHelper.Callback {

    override fun onSuccess(response: String?) {
    }

    /**
     * Failures are neither retried nor logged.
     */
    override fun onFailure(code: String?, message: String?) {
    }
}
