package com.pelvatix.appreciation.injection

import com.pelvatix.appreciation.ui.activity.AppreciationMainActivity
import com.pelvatix.appreciation.ui.activity.BillListActivity
import com.pelvatix.appreciation.ui.activity.MembershipHistoryListActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementDetailActivity
import com.pelvatix.appreciation.ui.activity.ModifyApplicationActivity
import com.pelvatix.appreciation.ui.activity.SettlementPayResultActivity

interface AppreciationActivityInjector {
    fun inject(target: SettlementPayResultActivity)
    fun inject(target: BillListActivity)
    fun inject(target: MembershipSettlementActivity)
    fun inject(target:MembershipSettlementDetailActivity)
    fun inject(target : MembershipHistoryListActivity)
    fun inject(target: ModifyApplicationActivity)
    fun inject(target : AppreciationMainActivity)
}
