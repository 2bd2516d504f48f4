package com.pelvatix.home.ui.fragment

import android.widget.ListAdapter
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundDetailView
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.PaymentPresenter
import com.pelvatix.accout.ui.adapter.OrderInfoAdapter
import com.pelvatix.accout.ui.card.TerminalHeaderCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore

class CashierAccoutDetailFragment:BaseAccoutWhiteMaterialListViewMvpFragment<PaymentPresenter>(),
    RefundDetailView {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    private var selectedOrder: NewTradeListRes.PayOrderInfoList? = null
    private var payTerminal: NewPayTerminal? = null
    private var passwordDialog: PasswordDialog? = null
    private var listPosition: Int = 0

    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null

    private var refundTerminal: NewPayTerminal? = null

    private var cashierName: String = ""
    private var cashierName2: String? = null
    private var extraValue: String? = null
    private var cashierName3: String = ""
    private var filterValue:String = ""
    private var accountId:String = ""
    private var accountDetailFlag:String = ""
    private var cardAdapter: com.dexafree.materialList.card.a.a_2? = null

    private fun verifyPassword(){
        var password = ""
        var paramId:Number? = null
        // User type 1 reads the settle entry and 2 reads the shop entry. Any other value,
        // including a null provider, falls back to the cashier entry.
        when(userProvider?.getUserType()){
            1 ->{
                var cashierPassword = PreferenceStore.getString("settlePassword")
                paramId = userProvider?.getSettle()?.settleID

                if(!cashierPassword.isNullOrEmpty()){
                    // This cast assumes splitByComma returns an ArrayList; any other list type
                    // throws ClassCastException.
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    for(item in cashierTypes){
                        // Stored values are comma-separated "id=password" entries, and the last
                        // entry whose id matches wins. If no entry matches, password stays empty.
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }
            2 ->{
                var cashierPassword = PreferenceStore.getString("shopPassword")
                paramId = userProvider?.getShop()?.shopID

                if(!cashierPassword.isNullOrEmpty()){
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    for(item in cashierTypes){
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }else ->{
                var cashierPassword = PreferenceStore.getString("cashierPassword")
                paramId = userProvider?.getCasherInfo()?.id

                if(!cashierPassword.isNullOrEmpty()){
                    val cashierTypes = StringListUtils.splitByComma(cashierPassword) as ArrayList<String>
                    for(item in cashierTypes){
                        if(item.split("=")[0] == paramId.toString()){
                            password = item.split("=")[1]
                        }
                    }
                }
            }
        }
        // The access token is the encryption key. Without it, or if encryption returns nothing, no
        // refund request is sent.
        val android_id = PreferenceStore.getString("accessToken")
        if(!android_id.isNullOrEmpty()) {
            val pwd = EncryptionUtils.encrypt(password, android_id)
            if (!pwd.isNullOrEmpty()) {
                presenter.refundOrder(accountId, pwd,cashierName,true,2)
            }
        }
    }

    private fun showPasswordDialog(){
        // A still-showing dialog is dismissed before it is replaced, so only one is on screen.
        if(passwordDialog!=null &&passwordDialog!!.isShowing){
            passwordDialog!!.dismiss()
        }
        passwordDialog = PasswordDialog(context)
        passwordDialog?.setInputListener(object :PasswordDialog.PasswordInputListener{
            override fun onPasswordInput(password: String) {
                // Input is ignored while accountId is empty, and the dialog then stays open.
                // Otherwise it is dismissed even if the token or encryption step sent nothing.
                if(!getAccountId().isNullOrEmpty()) {
                    val android_id = PreferenceStore.getString("accessToken")
                    if (!android_id.isNullOrEmpty()) {
                        val pwd = EncryptionUtils.encrypt(password, android_id)
                        if (!pwd.isNullOrEmpty()) {
                            presenter.refundOrder(getAccountId(),pwd,cashierName,false,1)
                        }
                    }
                    passwordDialog?.dismiss()
                }
            }
        })
        passwordDialog?.show()
    }

    fun parseArguments (){
        val args = arguments // 获取传递过来的Bundle
        if (args != null) {
            val payOrderObject = args.getSerializable("pay_order_info")
            if (payOrderObject != null) {
                // This throws ClassCastException if the bundle holds a different Serializable
                // under this key.
                payOrderInfo = payOrderObject as NewTradeListRes.PayOrderInfoList
            }
            val payTerminalObject = args.getSerializable("PayTerminal")
            if (payTerminalObject != null) {
                refundTerminal = payTerminalObject as NewPayTerminal
            }
            val refundInfo = args.getString("refundInfo")
            if (refundInfo != null) {
                cashierName2= refundInfo
            }
            val cashierFlag = args.getString("flag")
            if (!cashierFlag.isNullOrEmpty()) {
                cashierName3= cashierFlag
            }
            val originalInfo = args.getString("originalOrder")
            if (!originalInfo.isNullOrEmpty()) {
               filterValue= originalInfo
            }

            val flag = args.getString("account_detail_flag")
            if (!flag.isNullOrEmpty()) {
                accountDetailFlag = flag
            }
            // The order argument is used only when no "flag" argument was given. The terminal
            // block below still runs, so both can issue detail queries.
            if(payOrderInfo!=null&&cashierName3.isNullOrEmpty()){
                selectedOrder = payOrderInfo
                selectedOrder?.let { order ->
                    if(filterValue.isNullOrEmpty()){
                        // Only refund transactions pass their refundOrderKey. When an
                        // "originalOrder" value is set, the refund key is always null.
                        if(order.transType!!.contains("REFUND",true)) {
                            presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, order.refundOrderKey)
                            // Ticket detail is loaded only when the POS device reports ready. The
                            // trade detail query does not depend on it.
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(order.orderKey, order.payOrderNo, order.refundOrderKey)
                            }
                        }else{
                            presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, null)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(order.orderKey, order.payOrderNo, null)
                            }
                        }
                    }else{
                        presenter.queryTradeDetail(order.payOrderNo!!, order.orderKey!!, null)
                        if (PosManager.getInstance().isReady()) {
                            presenter.loadTicketDetail(order.orderKey, order.payOrderNo, null)
                        }
                    }
                }
            }


            if(refundTerminal!=null) {
                payTerminal = refundTerminal
                payTerminal?.let { terminal ->
                    if(terminal.refundInfo==null) {
                        if (terminal.payOrderKey != null && terminal.orderKey != null) {
                            // Both keys are checked non-null just above, so these assertions
                            // cannot fail here.
                            presenter.queryTradeDetail(terminal.payOrderKey!!, terminal.orderKey!!, null)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(terminal.orderKey, terminal.payOrderKey, null)
                            }
                        }else{
                            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }else {
                        // A terminal that carries refundInfo also needs a non-empty "refundInfo"
                        // argument, which is passed on as the refund key.
                        if (terminal.payOrderKey != null&&terminal.orderKey != null &&(cashierName2 !=null&&!cashierName2.isNullOrEmpty())) {
                            presenter.queryTradeDetail(terminal.payOrderKey!!, terminal.orderKey!!, cashierName2!!)
                            if (PosManager.getInstance().isReady()) {
                                presenter.loadTicketDetail(terminal.orderKey, terminal.payOrderKey, cashierName2)
                            }
                            presenter.checkSecurityCode()
                            // Return here because checkSecurityCode was just called. Falling
                            // through would call it a second time at the end.
                            return
                        }else{
                            Toast.makeText(requireActivity(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        // Reached on every other path, including when there are no arguments or the parameters
        // were rejected.
        presenter.checkSecurityCode()
    }

    private fun buildTerminalCard(terminal: NewPayTerminal, position: Int,cashierName:String): Card {
        // context!! throws if the fragment is not attached when the card is built.
        return Card.Builder(context!!)
            .a(TerminalHeaderCard(terminal, position,cashierName))
            .a(R.layout.card_accout_detail_title)
            .c()
            .a()
    }

    private fun buildOrderListCard(
        payOrder: NewTradeListRes.PayOrderInfoList,
        oldOrderNo:String,
        terminal: NewPayTerminal,
        position: Boolean,
        cards: MutableList<ItemMap>
    ): Card {
        return Card.Builder(context!!).a(com.dexafree.materialList.card.c.b_2())
            .a(R.layout.card_common_list)
            .d(R.color.text_light_dark)
            .a(
                OrderInfoAdapter(
                    context!!,
                    payOrder,
                    oldOrderNo,
                    position,
                    terminal,
                    cards,
                    R.layout.card_common_item,
                    accountDetailFlag,
                    activity
                )
                        as ListAdapter
            )
            .c()
            .a()
    }

    fun getAccountId():String{
        return accountId
    }
}
