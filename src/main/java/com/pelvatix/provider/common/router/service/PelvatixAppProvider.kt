package com.pelvatix.provider.common.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app's own information for the other modules: its version name.
 */
interface PelvatixAppProvider : IProvider {
    fun getVersionName(): String
}
