/*
 * Adds no methods to BaseView, so it serves only as a separate type name.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface NoopView : BaseView {
}
