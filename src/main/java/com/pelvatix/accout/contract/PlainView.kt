/*
 * Extends BaseView without adding members, so it is only a distinct type for implementers.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface PlainView : BaseView {
}
