/*
 * Entry screen for transfers, offering a wallet-account transfer, a bank-card transfer and a list
 * of recent transfer targets. Each tap is handed to the injected FortuneHomePresenter, and the
 * answers come back through the TransferView callbacks, which either route on with ARouter or show
 * a toast. A repeatsList of 1 marks a tap on one of the two top entries, and 2 marks a tap on a
 * recent row. selectedOutUser carries the tapped row from showCardInfoList through the auth check
 * to the virtual-account query, so those callbacks rely on it having been set first.
 */
package com.pelvatix.fortune.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.CardInfoListResponse
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.fortune.R
import com.pelvatix.fortune.adapter.ServiceAdapter
import com.pelvatix.fortune.contract.TransferView
import com.pelvatix.fortune.data.protocol.response.GetLatestTransferListListRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountCheckRes
import com.pelvatix.fortune.data.protocol.response.VirtualAccountQueryRes
import com.pelvatix.fortune.injection.DaggerFortuneComponent
import com.pelvatix.fortune.presenter.FortuneHomePresenter
import com.pelvatix.fortune.ui.adapter.TransferMainListAdapter
import com.pelvatix.provider.common.data.Settle
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_transfer_main_main.*

@Route(path = "/hualalapay_transfer/transfer_main")
class TransferMainActivity : BaseMvpActivity<FortuneHomePresenter>(),
        TransferView {

    // Injected by ARouter under the provider path; when it or its settle is null, the settle
    // lookup in onCreate and the virtual-account lookup in showSettleAuthCheckResult are skipped
    // without notice.
    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null
    // Created in setupViews; holds the recent transfer targets, and showCardInfoList reads its
    // rows by position.
    private var bankAdapter: TransferMainListAdapter? = null
    // The recent row last tapped, set in showCardInfoList and read later by
    // showSettleAuthCheckResult and showVirtualAccountQuery.
    private var selectedOutUser: GetLatestTransferListListRes.OutUserInfoList? = null
    // Rebuilt on each showCardInfoList call and holds only cards whose isBankMasterCard is not
    // "1".
    private val cardList = ArrayList<CardInfoListResponse.CardInfoList>()

    override fun initView() {
        // Dagger must inject presenter before setView. Every later presenter call depends on
        // this.
        DaggerFortuneComponent.builder().activityComponent(activityComponent).serviceAdapter(
                ServiceAdapter()
        ).build().injectTransferMainActivity(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_transfer_main_main)

        // Views and the adapter are set up before any presenter request, so the callbacks find
        // them initialised.
        setupViews()

        // 获取门店信息
        userProvider?.settle?.apply {
            // Runs only when both userProvider and settle are non-null; the answer arrives in
            // showTransferSettle.
            presenter.loadSettleInfo(settleID, groupID)
        }

    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the recent list is refreshed when the user returns from
        // screens opened here.
        presenter.loadLatestTransferList()
    }

    override fun showTransferSettle(result: Settle) {
        // 0 and 4 open the guidance dialog with guidance "2" and "3", both marked with withdraw as
        // the last page; 3 leaves the screen usable; any other value, e.g. 1, shows a toast and
        // closes the screen.
        when (result.processStatus) {
            0 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "2")
                        .withString("guidance_last_page", "withdraw").navigation()
            }
            4 -> {
                ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "3")
                        .withString("guidance_last_page", "withdraw").navigation()
            }
            3 -> { // 不做处理

            }
            else -> {
                val toast = Toast.makeText(this, "实名认证审核中,暂不能执行该操作", Toast.LENGTH_SHORT)
                toast.show()

                // Finishes the activity 500 ms after the toast is shown.
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        finish()
                    }
                }, 500)
            }
        }
    }

    private fun setupViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.transfer_main_title)

        findViewById<HeaderBar>(R.id.mHeaderBar).setRightText(R.string.transfer_main_right_title)
        findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setTextColor(Color.parseColor("#CD8D28"))
        // Opens the transfer history list with record_type "2" and an empty record_type_id.
        findViewById<HeaderBar>(R.id.mHeaderBar).rightView.setOnClickListener(HistoryClickListener)

        mTransferWalletAccountLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The 1 comes back as repeatsList in showSettleAuthCheckResult, where a passing
                // state opens the wallet transfer screen.
                presenter.checkSettleAuth(1)
            }
        })
        mTransferBankLL.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 1 marks the bank entry; the -1 position is never read, because showCardInfoList
                // uses position only when repeatsList is not 1.
                presenter.loadSettleBankList(1, -1)
            }
        })

        bankAdapter = TransferMainListAdapter(this)
        mListView.adapter = bankAdapter
        mListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Passes 2 and the tapped row index, so the fresh card list can be checked against
                // that row.
                presenter.loadSettleBankList(2, position)
            }

        })

        // Stays hidden until showLatestTransfers gets a non-empty list.
        mListLL.visibility = View.GONE

    }

    override fun showCardInfoList(result: CardInfoListResponse, repeatsList: Int, position: Int) {
        // Cleared first so that cards from an earlier response don't remain.
        cardList.clear()
        result.cardInfoList?.forEach {
            // Every value other than "1", including null, keeps the card.
            if (it.isBankMasterCard != "1") {
                cardList.add(it)
            }
        }

        // Bank entry: opens the transfer screen with no card preselected, but only when at least
        // one card survives the filter.
        if (repeatsList == 1) { // 点击转账到银行卡
            if (cardList.size == 0) {
                val toast = Toast.makeText(this, "您尚未添加转账的银行卡，请联系您的客户经理咨询", Toast.LENGTH_SHORT)
                toast.show()
            } else {
                val postcard = ARouter.getInstance().build("/hualalapay_accout/transfer")
                postcard.navigation()
            }

        } else { // 进入最新转账
            try {
                // Row lookup and navigation run inside the try; any exception is swallowed and the
                // tap does nothing.
                selectedOutUser = bankAdapter!!.getItemData(position)
                selectedOutUser?.apply {
                    // Rows with a null or empty outUserType are ignored.
                    outUserType.takeIf { !it.isNullOrEmpty() }?.apply {

                        // A BANK row is allowed only if its outUserID, as a string, equals some
                        // card's accountNo; e.g. outUserID 123 matches a card whose accountNo is
                        // "123".
                        if (selectedOutUser?.outUserType?.equals("BANK") == true) { //选择了银行卡时候
                            var supportOutUser = false
                            if (cardList.size > 0) {
                                cardList.forEach {
                                    if (selectedOutUser?.outUserID != null) {
                                        if (it.accountNo == selectedOutUser?.outUserID.toString())
                                            supportOutUser = true
                                    }
                                }

                                if (supportOutUser) {
                                    // The matched card number is passed as transfer_bank_card_no.
                                    outUserID?.apply {
                                        ARouter.getInstance().build("/hualalapay_accout/transfer")
                                                .withString("transfer_bank_card_no", outUserID.toString()).navigation()
                                    }
                                } else {
                                    val toast = Toast.makeText(this@TransferMainActivity, "该银行卡暂不支持转账，请核对银行卡列表", Toast.LENGTH_SHORT)
                                    toast.show()
                                }

                            } else {
                                val toast = Toast.makeText(this@TransferMainActivity, "该银行卡暂不支持转账，请核对银行卡列表", Toast.LENGTH_SHORT)
                                toast.show()
                            }
                        } else {
                            // Rows of any other type go through the auth check with 2, which leads
                            // to loadVirtualAccount for this row.
                            presenter.checkSettleAuth(2)
                        }
                    }
                }

            } catch (e: Exception) {

            }
        }
    }

    // The list section is shown only when the adapter exists and the list has items; otherwise it
    // is hidden.
    override fun showLatestTransfers(result: GetLatestTransferListListRes) {
        result.outUserInfoList?.apply {
            bankAdapter.takeIf {
                it != null
            }?.apply {
                if (size > 0) {
                    setData(result.outUserInfoList)
                    notifyDataSetChanged()
                    mListLL.visibility = View.VISIBLE
                } else {
                    mListLL.visibility = View.GONE
                }
            } ?: apply {
                mListLL.visibility = View.GONE
            }
        }
        // A null list skips the apply block above, so it is hidden here.
        if (result.outUserInfoList == null) {
            mListLL.visibility = View.GONE
        }
    }

    override fun showVirtualAccountQuery(result: VirtualAccountQueryRes) {
        // Any bindStatus other than 1, including null, shows the toast. With 1, the screen
        // navigates only if selectedOutUser has an ID, a group ID and non-empty user and merchant
        // names; otherwise nothing happens.
        if (result.bindStatus == null || result.bindStatus != 1) {
            val toast = Toast.makeText(this, "该账务主体未被绑定，请重新执行绑定操作", Toast.LENGTH_SHORT)
            toast.show()
        } else if (selectedOutUser != null && selectedOutUser?.outUserID != null && !selectedOutUser?.outUserName.isNullOrEmpty()
                && !selectedOutUser?.bindMerchantName.isNullOrEmpty() && selectedOutUser?.bindGroupID != null) {
            //执行转账到前的绑定数据
            val virtualAccountCheckRes = VirtualAccountCheckRes(selectedOutUser?.outUserID, selectedOutUser?.bindMerchantName, selectedOutUser?.bindGroupID,
                    selectedOutUser?.outUserName
            )
            // The bind data goes to the wallet account detail screen as a serializable extra.
            ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account_detail")
                    .withSerializable("add_account_setttle_detail_info", virtualAccountCheckRes).navigation()
        }
    }

    override fun showSettleAuthCheckResult(result: SettleAuthCheck, repeatsList: Int) {
        var description = ""
        var url = ""
        var reason = ""
        val authFailed = 4
        val authSucceed = 1

        // 9999 marks a missing authState so that it can be told apart from the known states.
        val authState = result.authState ?: 9999
        if (result.description != null) {
            description = result.description ?: ""
        }
        if (result.imageURL != null) {
            url = result.imageURL ?: ""
        }
        if (result.auditMessage != null) {
            reason = result.auditMessage ?: ""
        }
        // Missing shows a retry toast; 1 opens guidance "4"; 4 opens guidance "5" with the reason
        // and image URL; 3 shows a pending toast; any other value, e.g. 2, continues with the
        // transfer.
        if (authState == 9999) {
            val toast = Toast.makeText(this, "未获取到授权信息,请稍后重试", Toast.LENGTH_SHORT)
            toast.show()
        } else if (authState == authSucceed) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "4")
                    .withString("description", description).navigation()
        } else if (authState == authFailed) {
            ARouter.getInstance().build("/hualalapay_app/guidance_dialog").withString("guidance", "5")
                    .withString("description", description).withString("reason", reason).withString("url", url)
                    .navigation()
        } else if (authState == 3) {
            val toast = Toast.makeText(this, "业务授权审核中,暂不能执行该操作", Toast.LENGTH_SHORT)
            toast.show()
        } else {
            // 1 comes from the wallet entry; any other value comes from a tapped recent row.
            if (repeatsList == 1) { // 转账到钱包账户
                ARouter.getInstance().build("/hualalapay_transfer/transfer_wallet_account").navigation()
            } else { // 转账
                try {
                    selectedOutUser?.apply {
                        if (!outUserType.isNullOrEmpty() && outUserID != null) {
                            userProvider?.settle?.apply {
                                // settleID is converted to Long, and the answer arrives in
                                // showVirtualAccountQuery.
                                presenter.loadVirtualAccount(settleID.toLong(), selectedOutUser!!.outUserID!!)
                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // A singleton listener that holds no reference to the activity and only starts navigation.
    private object HistoryClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            ARouter.getInstance().build("/hualalapay_transfer/transfer_history_list")
                    .withString("record_type", "2")
                    .withString("record_type_id", "")
                    .navigation()
        }
    }
}
