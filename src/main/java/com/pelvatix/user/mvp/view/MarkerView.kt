/*
 * Empty extension of BaseView, declaring no callbacks of its own.
 */
package com.pelvatix.user.mvp.view

import com.pelvatix.base.mvp2.BaseView

interface MarkerView : BaseView
