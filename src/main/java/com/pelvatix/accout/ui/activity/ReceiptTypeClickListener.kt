/*
 * Handles clicks on the receipt-type control of TradeFlowingPrinterActivity by branching on the
 * user type from the activity's user provider. Types 1 and 2 open the cashier list route for a
 * result, and type 3 shows a three-button bottom dialog whose buttons set the activity's
 * cashierMode and the mCashierName label directly.
 */
package com.pelvatix.accout.ui.activity

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.accout.R
import com.pelvatix.base.widgets.BottomButtonDialog

class ReceiptTypeClickListener(
  private val activity: TradeFlowingPrinterActivity
) : View.OnClickListener {

  override fun onClick(v: View?) {
    // With no provider or a null type the click does nothing; types other than 1, 2 and 3 also
    // fall through without any action.
    val userType = activity.userProvider?.getUserType() ?: return
    if (userType == 1) {
      // Type 1 navigates only when a printer is found, passing it along as the filter account.
      TradeFlowingPrinterActivity.getPrinter(activity)?.let {
        ARouter.getInstance()
          .build("/hualalapay_accout/cashier_lists")
          .withString("cashier_mobile", TradeFlowingPrinterActivity.getCashier(activity)?.mobile)
          .withSerializable("filter_account", it)
          .navigation(activity, 0x03EC)
      }
    }

    else if (userType == 2) {
      ARouter.getInstance()
        .build("/hualalapay_accout/cashier_lists")
        .withString("cashier_mobile", TradeFlowingPrinterActivity.getCashier(activity)?.mobile)
        .navigation(activity, 0x03EC)
    }

    else if (userType == 3) {
      val dialog = BottomButtonDialog(activity, "本人收款", "全部", "取消")
      dialog.setFirstClickListener(View.OnClickListener {
        // 本人收款
        activity.cashierMode = 0
        // When no cashier info exists, the mode still switches to 0 but the label keeps its
        // previous text.
        val casherInfo = activity.userProvider?.getCasherInfo()
        casherInfo?.let { _casher ->
          val userNameText = activity.findViewById<TextView>(R.id.mCashierName)
          userNameText.text = _casher.casherName
        }
        dialog.dismiss()
      })
      dialog.setSecondClickListener(View.OnClickListener {
        // 全部
        activity.cashierMode = 1
        val userNameText = activity.findViewById<TextView>(R.id.mCashierName)
        userNameText.text = "全部"
        dialog.dismiss()
      })
      dialog.setThirdClickListener(View.OnClickListener {
        dialog.dismiss()
      })
      dialog.show()
    }
  }
}
