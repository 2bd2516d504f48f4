/*
 * Both callbacks take a NewListResponse; the presenter chooses showNewList or showNewListMore for
 * each result.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView
import com.pelvatix.user.data.protocol.response.NewListResponse

interface NewListView : BaseView {
    fun showNewList(result: NewListResponse)
    fun showNewListMore(result: NewListResponse)
}
