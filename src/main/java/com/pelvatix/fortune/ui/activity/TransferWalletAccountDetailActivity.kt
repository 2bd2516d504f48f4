package com.pelvatix.fortune.ui.activity

import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.widgets.PasswordAlertDialog

class TransferWalletAccountDetailActivity {
    class EnterKeyListener internal constructor() : TextView.OnEditorActionListener {

        override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent
        ): Boolean {
            try {
                // Returns true only for the Enter key. Any exception also returns true and
                // consumes the action.
                return event.keyCode == KeyEvent.KEYCODE_ENTER
            } catch (ex: Exception) {
                return true
            }

        }

    }

    internal object SafePasswordClickListener :  PasswordAlertDialog.CancelListener{
        override fun onCancelClick(v: View?) {
            // The dialog's cancel button opens the safe-password page.
            ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation()
        }
    }

    internal object EmptyCancelClickListener :  PasswordAlertDialog.ConfirmListener{
        /**
         * Intentionally does nothing, so the dialog just closes.
         */
        override fun onConfirmClick(v: View?) {

        }
    }

    internal object EmptyConfirmClickListener :  PasswordAlertDialog.ConfirmListener{
        override fun onConfirmClick(v: View?) {

        }
    }
}
