package com.pelvatix.home.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.c_2
import com.dexafree.materialList.card.a.a_2
import com.pelvatix.accout.R
import com.pelvatix.accout.contract.RefundView
import com.pelvatix.accout.data.protocol.response.CodeCheckRes
import com.pelvatix.accout.data.protocol.response.NewPayTerminal
import com.pelvatix.accout.data.protocol.response.NewTradeListRes
import com.pelvatix.accout.data.protocol.response.RefundRes
import com.pelvatix.accout.presenter.OrderPresenter
import com.pelvatix.accout.ui.card.RefundCard
import com.pelvatix.accout.ui.fragment.BaseAccoutWhiteMaterialListViewMvpFragment
import com.pelvatix.base.utils.EncryptionUtils
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.base.widgets.PasswordAlertDialog
import com.pelvatix.base.widgets.PasswordDialog
import com.pelvatix.mendianbao.v3.pos.PosManager
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore

class AccoutDetailFragment : BaseAccoutWhiteMaterialListViewMvpFragment<OrderPresenter>(), RefundView{

    private lateinit var mViewAction: a_2

    private var cursor              : String                  = ""
    private var accountDetailFlag   : String                  = ""
    private var orderKey            : String                  = ""
    private var isPrinting          : Boolean                 = false
    private var codeState           : Int                     = 1
    private var keyword             : String?                 = null
    private var payTerminal         : NewPayTerminal?              = null
    private var autoPrint           : Int                     = 0
    private var failCount :Int                                = 0

    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider?     = null

    private fun buildRefundCard(): Card = Card.Builder(context!!)
        .a(c_2())
        .a(R.layout.card_refund)
        .a(R.id.mRefundBn , mViewAction)
        .c()
        .build()

    private fun buildRefundDetailCard(payOrderInfoList: NewTradeListRes.PayOrderInfoList, accoutDetailFlag: Int, refundInfo: NewPayTerminal.RefundInfo, payTerminal: NewPayTerminal): Card = Card.Builder(context!!)
        .a(RefundCard(payOrderInfoList, accoutDetailFlag, refundInfo, payTerminal, this.accountDetailFlag, activity))
        .a(R.layout.card_refund_detail_first)
        .a(R.id.mRefundBn, mViewAction)
        .c()
        .build()

    override fun showRefundResult(refundres: RefundRes) {
        if (PosManager.instance.isReady){
            if(autoPrint == 1){
                hideLoading()
                Toast.makeText(requireActivity(), getString(R.string.tv_refund_state), Toast.LENGTH_SHORT).show()
                presenter.queryTicketDetail(refundres.orderKey, refundres.payOrderNo, refundres.refundOrderNo)
                isPrinting = true
            } else{
                finishRefund()
            }
        }else{
            finishRefund()
        }
    }

    private fun finishRefund(){
        hideLoading()
        Toast.makeText(requireActivity(), getString(R.string.tv_refund_state), Toast.LENGTH_SHORT).show()
        if (activity != null){
            val intent = Intent()
            activity!!.setResult(Activity.RESULT_OK, intent)
            activity!!.finish()
        }
    }

    override fun showRefund(result: Triple<String?, String?, RefundRes?>,type:Boolean) {
        result.first?.let {
            if ("000" == result.first) {
                result.third?.let {
                    showRefundResult(result.third!!)
                }
            } else if ("QPA_000045" == result.first) {
                if (!result.second.isNullOrEmpty()) {
                    PasswordAlertDialog(
                        context,
                        result.second,
                        getString(R.string.tv_try_again),
                        getString(R.string.tv_cancel),
                        object : PasswordAlertDialog.ConfirmListener {
                            override fun onClick(view: View) {
                                if (verifyDialog != null) {
                                    if (verifyDialog!!.isShowing) {
                                        verifyDialog!!.dismiss()
                                    }
                                }
                                verifyDialog = PasswordDialog(context)
                                if (verifyDialog != null) {
                                    verifyDialog!!.setInputListener(object : PasswordDialog.PasswordInputListener {
                                        override fun onPasswordInput(password: String) {
                                            //密码输入框内容
                                            if (!targetId.isNullOrEmpty()) {
                                                if (!refundAmount2.isNullOrEmpty()) {
                                                    val accessToken = PreferenceStore.instance.getString("accessToken")
                                                    if (accessToken != null && accessToken.isNotEmpty()) {
                                                        val mAESPassword = EncryptionUtils.encrypt(password, accessToken)
                                                        if (mAESPassword != null && mAESPassword.isNotEmpty()) {
                                                            if (type) {
                                                                savePassword(password)
                                                            }
                                                            presenter.refund(targetId, mAESPassword, refundAmount2,type,1)
                                                        }
                                                    }
                                                    verifyDialog?.dismiss()
                                                }
                                            }
                                        }
                                    })

                                }
                                verifyDialog?.show()
                            }
                        }
                    ).show()
                }
            } else if ("QPA_000046" == result.first) {
                PasswordAlertDialog(
                    context, result.second, null,
                    getString(R.string.tv_cancel),
                    PasswordAlertDialog.ConfirmListener { }
                ).show()
            } else {
                if (!result.second.isNullOrEmpty()) {
                    Toast.makeText(requireActivity(), result.second, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    private fun savePassword(password: String?) {
        val mUserType = userProvider?.getUserType()
        var id: Number?=null
        if (mUserType == 1) { // as Settle
            val settle = userProvider?.getSettle()
            id=settle?.settleID
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("settlePassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString() ){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("settlePassword", finalPwsd!!)
            } else {
                val passwordArray = ArrayList<String>()
                if(id!=null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("settlePassword", finalPwsd!!)
                }
            }
        } else if (mUserType == 2) {
            val shop = userProvider?.getShop()
            id=shop?.shopID
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("shopPassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString()){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("shopPassword", finalPwsd!!)
            } else {
                val passwordArray = ArrayList<String>()
                if (id != null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("shopPassword", finalPwsd!!)
                }
            }
        }else {
            val casher = userProvider?.getCasherInfo()
            id=casher?.id
            //存该账户下密码表
            val savedPasswords = PreferenceStore.instance.getString("cashierPassword")
            if (!savedPasswords.isNullOrEmpty()) {
                val passwordArray = StringListUtils.splitByComma(savedPasswords) as ArrayList<String>
                val it = passwordArray.iterator()
                while (it.hasNext()){
                    val point = it.next()
                    if (point.split("=")[0] == id.toString() ){
                        it.remove()
                    }
                }
                passwordArray.add(id.toString() + "=" + password)
                val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                PreferenceStore.instance.putString("cashierPassword", finalPwsd!!)
            } else {
                val passwordArray = ArrayList<String>()
                if (id != null) {
                    passwordArray.add(id.toString() + "=" + password)
                    val finalPwsd = StringListUtils.joinWithComma(passwordArray)
                    PreferenceStore.instance.putString("cashierPassword", finalPwsd!!)
                }
            }
        }

    }

    fun getCodeState(): Int = codeState

    override fun showCodeCheck(code: CodeCheckRes) {
        code.state?.let {state ->
            when (state) {
                0 -> codeState = 0
                1 -> codeState = 1
                2 -> codeState = 2
            }
        }
    }

}
