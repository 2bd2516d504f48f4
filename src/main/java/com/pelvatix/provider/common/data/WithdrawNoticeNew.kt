package com.pelvatix.provider.common.data

import java.io.Serializable

/**
 * The withdrawal notice (getWithdrawNotice): the note shown with a result, its title, and a holiday notice
 * (a one-line abstract for the banner, a title and lines of content for the notice page).
 */
class WithdrawNoticeNew : Serializable {
    var noticeMessage: String? = null
    var title: String? = null
    var festivalAbstracts: String? = null
    var festivalTitle: String? = null
    var festivalContent: String? = null
}
