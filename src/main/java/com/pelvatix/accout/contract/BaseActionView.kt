/*
 * Adds no members to BaseView, so it serves only as a distinct type to implement.
 */
package com.pelvatix.accout.contract

import com.pelvatix.base.mvp2.BaseView

interface BaseActionView: BaseView {
}
