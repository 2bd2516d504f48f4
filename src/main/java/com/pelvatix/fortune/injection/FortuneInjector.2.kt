// Part of FortuneInjector.kt (GUIDE.md, Mending 4): the inject methods of the fortune screens not yet
// in the build, moved here as they stand. Each goes back into FortuneInjector.kt when its screen is
// built.

import com.pelvatix.fortune.ui.activity.AddAccountSettleActivity
import com.pelvatix.fortune.ui.activity.AddAccountSettleDetailActivity
import com.pelvatix.fortune.ui.activity.BuyHistoryDetailActiviy
import com.pelvatix.fortune.ui.activity.BuyTypeListActivity
import com.pelvatix.fortune.ui.activity.ChoiceAccountActivity
import com.pelvatix.fortune.ui.activity.EquietAccountBuyHistoryActivity
import com.pelvatix.fortune.ui.activity.EquityAccountActivity
import com.pelvatix.fortune.ui.activity.MembershipTradeListActivity
import com.pelvatix.fortune.ui.activity.MembershipTransferDetaiActivity
import com.pelvatix.fortune.ui.activity.QueryRechargeResultActivity
import com.pelvatix.fortune.ui.activity.SelectEquityAccountListActivity
import com.pelvatix.fortune.ui.activity.TransferMainActivity
import com.pelvatix.fortune.ui.activity.TransferPutForwardXGActivity
import com.pelvatix.fortune.ui.activity.TransferRecordDetaiActivity
import com.pelvatix.fortune.ui.activity.TransferRecordListActivity
import com.pelvatix.fortune.ui.activity.TransferWalletAccountActivity
import com.pelvatix.fortune.ui.activity.TransferWalletAccountDetailActivity
import com.pelvatix.fortune.ui.activity.WalletAccountListActivity
import com.pelvatix.fortune.ui.fragment.BuyHistoryAllFragment


    fun injectMembershipTradeListActivity(activity: MembershipTradeListActivity)

    fun injectTransferRecordListActivity(activity: TransferRecordListActivity)

    fun injectTransferMainActivity(activity: TransferMainActivity)

    fun injectEquietAccountBuyHistoryActivity(activity: EquietAccountBuyHistoryActivity)

    fun injectBuyHistoryAllFragment(fragment: BuyHistoryAllFragment)

    fun injectBuyHistoryDetailActiviy(activity: BuyHistoryDetailActiviy)

    fun injectTransferRecordDetaiActivity(activity: TransferRecordDetaiActivity)

    fun injectTransferPutForwardXGActivity(activity: TransferPutForwardXGActivity)

    fun injectAddAccountSettleActivity(activity: AddAccountSettleActivity)

    fun injectAddAccountSettleDetailActivity(activity: AddAccountSettleDetailActivity)

    fun injectChoiceAccountActivity(activity: ChoiceAccountActivity)

    fun injectTransferWalletAccountActivity(activity: TransferWalletAccountActivity)

    fun injectTransferWalletAccountDetailActivity(activity: TransferWalletAccountDetailActivity)

    fun injectMembershipTransferDetaiActivity(activity: MembershipTransferDetaiActivity)

    fun injectBuyTypeListActivity(activity: BuyTypeListActivity)

    fun injectEquityAccountActivity(activity: EquityAccountActivity)

    fun injectQueryRechargeResultActivity(activity: QueryRechargeResultActivity)

    fun injectWalletAccountListActivity(activity: WalletAccountListActivity)

    fun injectSelectEquityAccountListActivity(activity: SelectEquityAccountListActivity)
