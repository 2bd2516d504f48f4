/*
 * View callbacks for enabling controls, showing a version check result and showing the settle
 * authorization check result.
 */
package com.pelvatix.mine.presenter.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck

interface MineCheckView : BaseView {

    fun showEnabled(show: Boolean)

    fun showVersion(version: CheckVersion)


    fun showSettleAuth(check: SettleAuthCheck)
}
