/*
 * Fills the card page of a micro-merchant draft and hands control back to the host activity.
 * onViewCreated wires the buttons, then restores the form from the draft saved under the settle
 * ID, or from XiaoWeiRNameVerifyActivity.individualInfo. Bank name and code come back through
 * showBankInfo, and the photo URL through showUploadResult after takeSuccess uploads it. next()
 * checks these with the typed text, writes them into the draft, saves it and calls onThird on the
 * host.
 */
package com.pelvatix.user.ui.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jph.takephoto.model.TResult
import com.pelvatix.base.ui.fragment.BaseTakePhotoFragment
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.provider.common.callback.PageStateCallback
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.AppUploadResponse
import com.pelvatix.user.data.protocol.response.BankInfoResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.BankInfoView
import com.pelvatix.user.presenter.BindInfoPresenter
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity
import java.io.File

/**
 * 绑卡信息: the micro-merchant's settlement card. The bank is looked up from the card number, the
 * card's photo is uploaded, and the reserved phone is checked.
 */
class BindInfoFragment : BaseTakePhotoFragment<BindInfoPresenter>(), BankInfoView {
    /**
     * Marked for ARouter's Autowired; when it, its settle or the settleID is null, toString()
     * turns the key used below into the text "null".
     */
    @Autowired(name = "/hualalapay_user/user_provider") @JvmField var userProvider: PelvatixUserProvider? = null
    /**
     * bankName and bankCode change only through showBankInfo, so they stay empty until a lookup or
     * a restored draft fills them.
     */
    private var bankName = ""
    private var bankCode = ""
    /**
     * Empty until an upload result or a restored draft sets it.
     */
    private var cardPicUrl = ""

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        // setView comes after inject(this) because the presenter field is only set by the
        // injection.
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_bind_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.mXWBankCardFl).setOnClickListener { takePhoto() }
        view.findViewById<View>(R.id.tv_xw_bank_name).setOnClickListener {
            if (text(R.id.ed_xw_bank_card).isNotEmpty()) presenter.queryBankInfo(text(R.id.ed_xw_bank_card))
        }
        // The as? cast makes these buttons do nothing when the host is not a PageStateCallback,
        // instead of crashing.
        view.findViewById<View>(R.id.mXWBindLastBn).setOnClickListener { (activity as? PageStateCallback)?.onFirst() }
        view.findViewById<View>(R.id.mXWBindNextBn).setOnClickListener { next() }
        // The listeners are attached before this lookup, so they work even when no draft exists
        // and the method returns early.
        val draft = BaseDBManager.getInstance().getIndividualInfo(userProvider?.settle?.settleID.toString())
                ?: XiaoWeiRNameVerifyActivity.individualInfo ?: return
        field(R.id.ed_xw_receiver_name).setText(draft.receiverName)
        field(R.id.ed_xw_bank_card).setText(draft.bankCardNum)
        field(R.id.ed_xw_bank_phone).setText(draft.bankAdminContactPhone)
        // Routed through showBankInfo so the restored bank fields count for next() as if they had
        // been looked up.
        showBankInfo(BankInfoResponse(draft.bankName, draft.bankCode))
        cardPicUrl = draft.bankCardPic ?: ""
    }

    private fun field(id: Int) = view!!.findViewById<EditText>(id)

    private fun text(id: Int) = field(id).text.toString().trim()

    private fun next() {
        // The first failing check wins and only its message is shown. The patterns must match the
        // whole trimmed text: a card number needs 12 to 19 digits, so 16 digits pass and 11 fail;
        // the phone needs 1 and then ten digits, so 13800138000 passes and 23800138000 fails.
        val error = when {
            text(R.id.ed_xw_receiver_name).isEmpty() -> R.string.tv_receiver_name_is_not_null
            !text(R.id.ed_xw_bank_card).matches(Regex("[0-9]{12,19}")) -> R.string.tv_bank_account_format
            bankName.isEmpty() -> R.string.tv_bank_name_is_not_null
            cardPicUrl.isEmpty() -> R.string.tv_upload_bank_card_picture
            !text(R.id.ed_xw_bank_phone).matches(Regex("1[0-9]{10}")) -> R.string.tv_legal_phone_is_not_null
            else -> 0
        }
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            return
        }
        val settleId = userProvider?.settle?.settleID.toString()
        // The draft is read again rather than kept from onViewCreated, so fields other pages saved
        // in between are kept.
        val draft = BaseDBManager.getInstance().getIndividualInfo(settleId) ?: XiaoWeiRNameVerifyActivity.individualInfo ?: IndividualInfo()
        draft.settleId = settleId
        draft.receiverName = text(R.id.ed_xw_receiver_name)
        draft.bankCardNum = text(R.id.ed_xw_bank_card)
        draft.bankName = bankName
        draft.bankCode = bankCode
        draft.bankCardPic = cardPicUrl
        draft.extraInfo = "bankCardPic=$cardPicUrl"
        draft.bankAdminContactPhone = text(R.id.ed_xw_bank_phone)
        BaseDBManager.getInstance().saveIndividualInfo(draft)
        // The database and the static field get the same object, so either lookup finds this
        // page's edits.
        XiaoWeiRNameVerifyActivity.individualInfo = draft
        (activity as? PageStateCallback)?.onThird()
    }

    override fun showBankInfo(result: BankInfoResponse) {
        bankName = result.bankName ?: ""
        bankCode = result.bankCode ?: ""
        view!!.findViewById<TextView>(R.id.tv_xw_bank_name).text = bankName
    }

    override fun takeSuccess(result: TResult?) {
        super.takeSuccess(result)
        val path = result?.image?.originalPath ?: return
        view!!.findViewById<ImageView>(R.id.mXWBankCardIv).setImageBitmap(BitmapFactory.decodeFile(path))
        // The preview shows at once, but cardPicUrl is set only when showUploadResult arrives, so
        // next() can still ask for the picture.
        presenter.uploadAppFile(File(path))
    }

    override fun showUploadResult(flag: AppUploadResponse) {
        cardPicUrl = flag.url
    }
}
