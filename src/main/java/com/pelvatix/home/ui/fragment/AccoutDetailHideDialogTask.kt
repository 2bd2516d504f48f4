/*
 * Timer task that, when run, calls focusAndShowKeyboard on whatever RefundDialog the shared
 * reference holds at that moment.
 */
package com.pelvatix.home.ui.fragment

import com.pelvatix.base.widgets.RefundDialog
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class AccoutDetailHideDialogTask internal constructor(private val ref: Ref.ObjectRef<RefundDialog>): TimerTask() {
	override
	fun run() {
		ref.element.focusAndShowKeyboard()
	}
}
