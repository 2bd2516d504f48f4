/*
 * Shows one automatic-deduction plan received through routing and offers three actions: open its
 * deduction history, view the agreement page, or close the deduction. onCreate fills the views
 * from signData and builds the confirmation dialog once. The dialog's confirm button asks the
 * presenter to close the plan. The presenter answers through showFlag, which on success returns
 * result 200 and finishes the screen.
 */
package com.pelvatix.user.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.SettlementContractListResponseNew
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.AutoTransferPresenter
import com.pelvatix.user.mvp.view.StatusView
import com.kotlin.base.widgets.HeaderBar
import kotlinx.android.synthetic.main.activity_project_detail.*

import kotlin.jvm.JvmField

class ProjectDetailActivity : BaseMvpActivity<AutoTransferPresenter>(), StatusView {
    /**
     * Marked for ARouter to fill from the extra "membership_sign_data". While it is null, the info
     * fields keep their layout text and every action below does nothing.
     */
    @JvmField
    @Autowired(name = "membership_sign_data")
    var signData: SettlementContractListResponseNew.List? = null
    private var confirmDialog: AlertDialog? = null

    /**
     * Builds the user DI component and injects this activity. The presenter used by the confirm
     * button must be injected here and given this view.
     */
    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_detail)
        initViews()
    }

    private fun initViews() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText("方案详情")

        // Each field is set only when its value is non-null, so missing values leave the layout's
        // own text.
        var list = signData
        if (list != null) {
            list.planName?.let { mContractNameTV.text = it }
            list.planCode?.let { mContractNoTV.text = it }
            list.openTime?.let { mAutoDeductionTimeTV.text = formatDate(it) }
        }

        mHistoryRL.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                signData?.apply {
                    // Navigation needs a non-empty planID and a non-empty planType. planType's
                    // text is parsed into the Int extra.
                    if (!planID.isNullOrEmpty()) {
                        var str = planType
                        if (str != null && !str.isEmpty()) {
                            ARouter.getInstance().build("/hualalapay_user/auto_dec_record_list")
                                    .withString("plantId", planID)
                                    .withInt("planType", str.toInt())
                                    .navigation();
                        }
                    }
                }
            }
        })

        mCheckProtocolRL.setOnClickListener(CheckProtocolClickListener)

        // Built once and reused by every tap on mOKBn. The positive button only dismisses. The
        // negative button is the one that actually closes.
        confirmDialog = AlertDialog.Builder(this)
                .setMessage("确定关闭该自动扣款？")
                .setOnDismissListener(DismissListener())
                .setPositiveButton("我再想想", DismissDialogClickListener)
                .setNegativeButton("确认关闭", object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        signData?.apply {
                            // The close request is sent only when the plan has an id, converted to
                            // Long.
                            var id = this.id
                            if (id != null) {
                                presenter.closeAutoTransfer(id.toLong())
                            }
                        }
                    }
                })
                .create()

        mOKBn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                confirmDialog?.show()
            }
        })
    }

    /**
     * A false flag changes nothing. The dialog stays as it is and the screen stays open.
     */
    override fun showFlag(flag: Boolean) {
        if(flag) {
            confirmDialog?.dismiss()

            var toast = Toast.makeText(this, "关闭成功", Toast.LENGTH_SHORT)
            toast.show()

            // Result code 200 with an empty Intent tells the caller the plan was closed.
            setResult(200, Intent())

            finish()
        }

    }

    /**
     * An empty string gives "XXX". Input of length 14 or more is read as year, month, day, hour,
     * minute and second digits, and any extra characters are dropped. For example,
     * "12345678901234" becomes "1234/56/78 90:12:34". Lengths 1 to 13 come back unchanged.
     */
    fun formatDate(date: String): String {
        try {
            if (date.length == 0) {
                return "XXX"
            }

            if (date.length > 13) {
                var year = date.substring(0, 4)
                var month = date.substring(4, 6)
                var day = date.substring(6, 8)

                var hour = date.substring(8, 10)
                var minute = date.substring(10, 12)
                var second = date.substring(12, 14)
                return year + "/" + month + "/" + day + " " + hour + ":" + minute + ":" + second
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached for lengths 1 to 13, or after a caught exception.
        return date
    }
}
