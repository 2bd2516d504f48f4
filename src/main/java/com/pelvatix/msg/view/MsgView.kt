/*
 * Marker view type that adds nothing beyond BaseView.
 */
package com.pelvatix.msg.view

import com.pelvatix.base.mvp2.BaseView

interface MsgView: BaseView
