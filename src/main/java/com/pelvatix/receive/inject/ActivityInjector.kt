/*
 * Declares one inject overload for each of four receive activities, so one implementer serves them
 * all, chosen by the argument's static type.
 */
package com.pelvatix.receive.inject

import com.pelvatix.receive.ui.activity.PaymentCodeActivity
import com.pelvatix.receive.ui.activity.ReceiveActivity
import com.pelvatix.receive.ui.activity.ScanActivity
import com.pelvatix.receive.ui.activity.TradeLabelActivity

interface ActivityInjector {
    fun inject(activity: ReceiveActivity)
    fun inject(activity: TradeLabelActivity)
    fun inject(activity: ScanActivity)
    fun inject(activity: PaymentCodeActivity)
}
