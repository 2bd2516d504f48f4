/*
 * One-callback contract that receives a card information list response from a presenter.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.mvp2.BaseView

interface CardInfoView : BaseView {
    fun showCardInfoList(result: CardInfoListResponse)
}
