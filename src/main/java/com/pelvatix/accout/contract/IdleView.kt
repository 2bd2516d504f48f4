/*
 * An empty extension of BaseView that gives implementers a separate type and no new obligations.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface IdleView : BaseView {
}
