/*
 * Gives other modules the app's version name through an ARouter service route, reading the string
 * stored under "version" in PreferenceStore instead of asking the package manager.
 */
package com.pelvatix.quickpay.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.kotlin.base.common.PreferenceStore

@Route(path = "/hualalapay_app/app_provider")
class PelvatixAppProviderImpl : PelvatixAppProvider {

    private var appContext: Context? = null

    override fun init(context: Context) {
        appContext = context
    }

    override fun getVersionName(): String {
        return PreferenceStore.getString("version")
    }
}
