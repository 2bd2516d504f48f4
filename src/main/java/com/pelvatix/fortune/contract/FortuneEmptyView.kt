/*
 * Declares no members; it only names a further BaseView type.
 */
package com.pelvatix.fortune.contract

import com.pelvatix.base.mvp2.BaseView

interface FortuneEmptyView : BaseView
