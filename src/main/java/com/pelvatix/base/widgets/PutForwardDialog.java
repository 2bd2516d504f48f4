/*
 * Bottom confirmation dialog that shows an amount to confirm, the amount to be received and a fee,
 * then reports the confirm press to a listener. The constructor only stores the strings. onCreate
 * lays out the window, uses type to choose the labels and which amount goes into which field, and
 * enables confirm only for a positive receive amount. The cancel icon or any touch no view
 * consumes closes it; confirming does not.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatix.base.R;

public class PutForwardDialog extends Dialog {
  /**
   * Called on confirm. While it is null, pressing confirm does nothing.
   */
  public PutForwardListener listener;
  private Context context;
  private String type;
  private String orderMoney;
  private String feeMoney;
  private String toAccountMoney;

  public void setListener(PutForwardListener listener) {
    this.listener = listener;
  }

  public PutForwardDialog(Context context, String type, String orderMoney, String feeMoney, String toAccountMoney) {
    super(context, R.style.dialogFullscreen);
    this.context = context;
    this.type = type;
    this.orderMoney = orderMoney;
    this.feeMoney = feeMoney;
    this.toAccountMoney = toAccountMoney;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_put_forward_dialog_bottom);

    Window win = this.getWindow();

    WindowManager.LayoutParams lp = win.getAttributes();

    // Assigning the flag replaces any other window flags rather than adding to them; with
    // dimAmount, the content behind is darkened by half.
    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    win.setGravity(Gravity.BOTTOM);
    win.setAttributes(lp);

    win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Type "0" gives the withdrawal wording and any other value gives transfer wording.
    // "payAmount" swaps the two amounts, putting orderMoney in the receive field and
    // toAccountMoney in the ¥ field. "autualAmount" and all other types keep them unswapped and
    // differ only in labels.
    if (type.equals("0")) {
      ((TextView) findViewById(R.id.mTitle)).setText("确认提现");
      ((TextView) findViewById(R.id.mPutForwardTitleTv)).setText("提现金额");
      ((Button) findViewById(R.id.mPutForwardBn)).setText("立即提现");
      ((TextView) findViewById(R.id.mToAccountMoney)).setText(toAccountMoney);
      ((TextView) findViewById(R.id.mOrderMoney)).setText("¥" + orderMoney);
    } else {
      if (type.equals("payAmount")) {
        ((TextView) findViewById(R.id.mPutForwardTitleTv)).setText("到账金额");
        ((TextView) findViewById(R.id.mTitleTv)).setText("付款金额");
        ((TextView) findViewById(R.id.mToAccountMoney)).setText(orderMoney);
        ((TextView) findViewById(R.id.mOrderMoney)).setText("¥" + toAccountMoney);
      } else if (type.equals("autualAmount")) {
        ((TextView) findViewById(R.id.mPutForwardTitleTv)).setText("到账金额");
        ((TextView) findViewById(R.id.mTitleTv)).setText("付款金额");
        ((TextView) findViewById(R.id.mToAccountMoney)).setText(toAccountMoney);
        ((TextView) findViewById(R.id.mOrderMoney)).setText("¥" + orderMoney);
      } else {
        ((TextView) findViewById(R.id.mPutForwardTitleTv)).setText("转账金额");
        ((TextView) findViewById(R.id.mTitleTv)).setText("到账金额");
        ((TextView) findViewById(R.id.mToAccountMoney)).setText(toAccountMoney);
        ((TextView) findViewById(R.id.mOrderMoney)).setText("¥" + orderMoney);
      }
      ((TextView) findViewById(R.id.mTitle)).setText("确认转账");
      ((Button) findViewById(R.id.mPutForwardBn)).setText("立即转账");
    }
    ((TextView) findViewById(R.id.mFeeMoney)).setText("¥" + feeMoney);

    findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dismiss();
      }
    });

    // The button state comes from toAccountMoney alone, whichever field it was shown in. "0.01"
    // enables it and "0" disables it. A null or non-numeric string throws, is caught, and leaves
    // the button as the layout defined it.
    try {
      if (Float.valueOf(toAccountMoney) > 0) {
        findViewById(R.id.mPutForwardBn).setEnabled(true);
        findViewById(R.id.mPutForwardBn).setBackgroundResource(R.drawable.btn_default_normal);
      } else {
        findViewById(R.id.mPutForwardBn).setEnabled(false);
        findViewById(R.id.mPutForwardBn).setBackgroundResource(R.drawable.btn_common_disable);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    findViewById(R.id.mPutForwardBn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onConfirm();
        }
      }
    });
  }

  /**
   * Dialog only receives touches that no view consumed, so taps outside the content views close it
   * and are reported as handled.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    dismiss();
    return true;
  }

  public interface PutForwardListener {
    void onConfirm();
  }

}
