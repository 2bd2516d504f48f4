/*
 * Declares nothing beyond BaseView, so implementing it requires only BaseView's members.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface EmptyListView : BaseView {
}
