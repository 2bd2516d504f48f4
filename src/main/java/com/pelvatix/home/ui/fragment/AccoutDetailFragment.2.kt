package com.pelvatix.home.ui.fragment

import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.a.a_2
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.data.protocol.response.ItemMap
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.ui.adapter.OrderInfoAdapter
import com.pelvatix.accout.ui.card.TerminalHeaderCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import kotlin.jvm.JvmField

class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView {

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    private var payOrderInfo: NewTradeListRes.PayOrderInfoList? = null
    private var payTerminal: NewPayTerminal? = null
    private var passwordDialog: PasswordDialog? = null
    private var failCount = 0
    private var payOrderInfo2: NewTradeListRes.PayOrderInfoList? = null
    private var refundTerminal: NewPayTerminal? = null
    private var keyword: String? = null
    private var viewAction: a_2? = null
    private var isPrinting = false
    private var aesKey: String? = ""
    private var cashierName: String? = ""
    private var flag: String? = ""
    private var endTime: String? = ""
    private var accountDetailFlag: String? = ""
    private var orderKey: String = ""
    private var codeState: Int = 1


    /**
     * Sends a refund using the password saved on this device, picked by account type. The flag
     * pair (true, 2) marks this path; the manual dialog path uses (false, 1).
     */
    private fun requestAesPassword() {

        val cashierId: Number?
        var password = ""
        val data = userProvider
        val userType = data?.userType

        // Saved passwords are "id=password" entries; take the one stored for the current account
        if (userType == 1) {
            val pass = PreferenceStore.getString("settlePassword")
            cashierId = data?.settle?.settleID
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    // When the account has no ID, cashierId.toString() gives "null", so only an
                    // entry keyed "null" would match.
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        } else if (userType == 2) {
            val pass = PreferenceStore.getString("shopPassword")
            cashierId = data?.shop?.shopID
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        } else {
            val pass = PreferenceStore.getString("cashierPassword")
            cashierId = data?.casherInfo?.id
            if (!pass.isNullOrEmpty()) {
                val passStr = StringListUtils.splitByComma(pass) as ArrayList<String>
                passStr.forEach {
                    val id = it.split("=")
                    if (id[0] == cashierId.toString()) {
                        password = it.split("=")[1]
                    }
                }
            }
        }

        // If no saved entry matched, password stays empty and is still encrypted and sent. With no
        // access token, or an empty encryption result, no refund request is made and nothing is
        // reported.
        val accessToken = PreferenceStore.getString("accessToken")
        if (!accessToken.isNullOrEmpty()) {
            val str = accessToken!!
            val encryption = EncryptionUtils.encrypt(password, str)
            if (!encryption.isNullOrEmpty()) {
                val str1 = encryption!!
                // aesKey starts as "" and must never be set to null, or this line throws.
                getPresenter().refund(orderKey, str1, aesKey!!, true, 2)
            }
        }
    }

    private fun showPasswordDialog() {

        // Closes any dialog that is still showing before the field is replaced, so only one
        // password dialog is on screen.
        if (passwordDialog != null) {
            if (passwordDialog!!.isShowing) {
                passwordDialog!!.dismiss()
            }
        }

        passwordDialog = PasswordDialog(context)

        passwordDialog?.setInputListener(object : PasswordDialog.PasswordInputListener {

            override fun onPasswordInput(password: String) {
                // targetId mirrors orderKey, which starts as "". Until it is set, input is ignored
                // and the dialog stays open.
                if (!targetId.isNullOrEmpty()) {
                    val accessToken = PreferenceStore.getString("accessToken")

                    if (!accessToken.isNullOrEmpty()) {
                        val str = accessToken!!
                        val encryption = EncryptionUtils.encrypt(password, str)
                        if (!encryption.isNullOrEmpty()) {
                            val str1 = encryption!!
                            getPresenter().refund(targetId, str1, getAesKey(), false, 1)
                        }
                    }
                    // Closes the dialog even when the token or the encryption was missing and no
                    // refund was sent.
                    passwordDialog?.dismiss()
                }
            }
        })

        passwordDialog?.show()
    }

    /**
     * Two argument sources can each start detail queries: "pay_order_info" and "PayTerminal". When
     * both are present, both sets run. The security-code check runs whenever arguments exist.
     */
    fun handleArguments(){
        val arguments = arguments

        if (arguments != null) {

            if (arguments.getSerializable("pay_order_info") != null) {
                payOrderInfo2 =
                        arguments.getSerializable("pay_order_info") as NewTradeListRes.PayOrderInfoList
            }

            if (arguments.getSerializable("PayTerminal") != null) {
                refundTerminal = arguments.getSerializable("PayTerminal") as NewPayTerminal
            }

            if (arguments.getString("refundInfo") != null) {
                cashierName = arguments.getString("refundInfo")
            }
            if (!arguments.getString("flag").isNullOrEmpty()) {
                flag = arguments.getString("flag")
            }
            if (!arguments.getString("originalOrder").isNullOrEmpty()) {
                endTime = arguments.getString("originalOrder")
            }
            if (!arguments.getString("account_detail_flag").isNullOrEmpty()) {
                accountDetailFlag = arguments.getString("account_detail_flag")
            }

            if (payOrderInfo2 != null) {
                // A non-empty "flag" argument skips the order-info queries entirely.
                if ((flag.isNullOrEmpty()) && payOrderInfo2 is NewTradeListRes.PayOrderInfoList) {
                    payOrderInfo = payOrderInfo2

                    if (payOrderInfo != null) {

                        // A non-empty "originalOrder" argument skips the REFUND check and always
                        // passes null as the refund key.
                        if (endTime.isNullOrEmpty()) {

                            val transType = payOrderInfo?.transType

                            // transType must be present or this throws. The match ignores case, so
                            // "refund" also sends refundOrderKey.
                            if (transType!!.contains("REFUND", true)) {
                                // The shop-info check decides between queryTradeDetail and
                                // queryTradeDetailV2. Both take the same arguments.
                                if (hasValidShopInfo()) {
                                    getPresenter().queryTradeDetail(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, payOrderInfo?.refundOrderKey)
                                } else {
                                    getPresenter().queryTradeDetailV2(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, payOrderInfo?.refundOrderKey)
                                }

                                // Ticket details are only requested when the POS device reports
                                // ready. Otherwise only the trade detail loads.
                                if (PosManager.getInstance().isReady) {
                                    getPresenter().queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, payOrderInfo?.refundOrderKey)
                                }
                            } else {
                                if (hasValidShopInfo()) {
                                    getPresenter().queryTradeDetail(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                                } else {
                                    getPresenter().queryTradeDetailV2(payOrderInfo!!.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                                }

                                if (PosManager.getInstance().isReady) {
                                    getPresenter().queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, null)
                                }
                            }
                        } else {

                            if (hasValidShopInfo()) {
                                getPresenter().queryTradeDetail(payOrderInfo?.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                            } else {
                                getPresenter().queryTradeDetailV2(payOrderInfo?.payOrderNo!!, payOrderInfo?.orderKey!!, null)
                            }

                            if (PosManager.getInstance().isReady) {
                                getPresenter().queryTicketDetail(payOrderInfo?.orderKey, payOrderInfo?.payOrderNo, null)
                            }

                        }
                    }
                }
            }

            if (refundTerminal != null && refundTerminal is NewPayTerminal) {
                payTerminal = refundTerminal

                // Inside apply, refundInfo and payOrderKey are read from the terminal, not from
                // this fragment.
                payTerminal?.apply {
                    if (refundInfo != null) {
                        if (payOrderKey != null && orderKey != null) {
                            // When the terminal carries refundInfo, the "refundInfo" argument
                            // (held in cashierName) must also be non-empty. It is passed in the
                            // refund-key position.
                            if (!cashierName.isNullOrEmpty()) {

                                if (hasValidShopInfo()) {
                                    getPresenter().queryTradeDetail(payOrderKey!!, orderKey!!, cashierName!!)
                                } else {
                                    getPresenter().queryTradeDetailV2(payOrderKey!!, orderKey!!, cashierName!!)
                                }

                                if (PosManager.getInstance().isReady) {
                                    getPresenter().queryTicketDetail(orderKey, payOrderKey, cashierName)
                                }
                            }else {
                                Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                            }
                        }
                        else {
                            Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (payOrderKey != null && orderKey != null) {

                            if (hasValidShopInfo()) {
                                getPresenter().queryTradeDetail(payOrderKey!!, orderKey!!, null)
                            } else {
                                getPresenter().queryTradeDetailV2(payOrderKey!!, orderKey!!, null)
                            }


                            if (PosManager.getInstance().isReady) {
                                getPresenter().queryTicketDetail(orderKey, payOrderKey, null)
                            }
                        }
                        else {
                            Toast.makeText(requireActivity(),"参数异常",Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            getPresenter().checkSecurityCode()
        }
    }

    /**
     * Needs the fragment to be attached, because context!! throws otherwise.
     */
    private fun buildTitleCard(terminal: NewPayTerminal, sourceType: Int, trade_type:String): Card {

        return Card.Builder(context!!)
                .withProvider(TerminalHeaderCard(terminal, sourceType, trade_type))
                .setLayout(R.layout.card_accout_detail_title)
                .endConfig()
                .build()
    }

    /**
     * Needs an attached context. accountDetailFlag is passed to the adapter unchanged and may
     * still be "".
     */
    private fun buildListCard(payOrderInfo: NewTradeListRes.PayOrderInfoList, keyword: String, data: NewPayTerminal, isSticket: Boolean, list: List<ItemMap>?): Card {

        val adapter = OrderInfoAdapter(context!!, payOrderInfo, keyword, isSticket, data, list, R.layout.card_common_item,
                accountDetailFlag, activity)

        return Card.Builder(context!!)
                .withProvider(ListCardProvider())
                .setLayout(R.layout.card_common_list)
                .d(R.color.text_light_dark)
                .setAdapter(adapter)
                .endConfig()
                .build()
    }

    /**
     * The order key that a manual password refund is sent for.
     */
    val targetId: String
        get() = orderKey
}
