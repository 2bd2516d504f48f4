package com.pelvatix.appreciation.injection

import com.pelvatix.appreciation.ui.activity.AppreciationMainActivity
import com.pelvatix.appreciation.ui.activity.BillListActivity
import com.pelvatix.appreciation.ui.activity.MembershipHistoryListActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementActivity
import com.pelvatix.appreciation.ui.activity.MembershipSettlementDetailActivity
import com.pelvatix.appreciation.ui.activity.ModifyApplicationActivity
import com.pelvatix.appreciation.ui.activity.PayBillListActivity
import com.pelvatix.appreciation.ui.activity.SettlementPayResultActivity
import com.pelvatix.appreciation.ui.fragment.FilteringAppreciationFragment

interface AppreciationActivityInjector {
    fun injectSettlementPayResult(target: SettlementPayResultActivity)
    fun injectPayBillList(target: PayBillListActivity)
    fun injectBillList(target: BillListActivity)
    fun injectModifyApplication(target: ModifyApplicationActivity)
    fun injectMembershipSettlement(target: MembershipSettlementActivity)
    fun injectMembershipSettlementDetail(target:MembershipSettlementDetailActivity)
    fun injectMembershipHistoryList(target : MembershipHistoryListActivity)
    fun injectAppreciationMain(target : AppreciationMainActivity)

    /**
     * The fragment goes through the same interface as the activities, so one component serves both
     * kinds of screen.
     */
    fun injectFilteringAppreciation(target : FilteringAppreciationFragment)
}
