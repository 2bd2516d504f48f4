/*
 * Receives a triple of two strings and an open-enterprise-pay response in one callback.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.OpenEnterprisePayRes

interface EnterprisePayOpenView : BaseView {
    fun showEnterprisePayOpen(result: Triple<String, String, OpenEnterprisePayRes>)
}
