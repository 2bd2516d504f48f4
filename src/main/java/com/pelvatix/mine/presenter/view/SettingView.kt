/*
 * showSetting receives a queried SettingRes, and showUpdatedSetting receives the result of an
 * update.
 */
package com.pelvatix.mine.presenter.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.provider.common.data.SettingRes

interface SettingView : BaseView {

    fun showSetting(setting: SettingRes)

    fun showUpdatedSetting(setting: SettingRes)
}
