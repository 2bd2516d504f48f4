/*
 * Bottom dialog where the user enters a refund amount, prefilled with the full refundable amount,
 * and passes it on. onCreate sets up the window, fills the labels, and attaches the amount field's
 * watcher, focus listener, input filter and clear button. The next-step button forwards the
 * trimmed entry, together with the original amount, to the listener. The watcher trims the text to
 * a money shape as it changes, and the clear icon follows whether the field holds text and has
 * focus.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvatix.base.R;

import java.util.Timer;
import java.util.TimerTask;

public class RefundDialog extends Dialog {
  public OnRefundConfirmListener listener;
  private Context context;
  private String refundMoney;

  public void setListener(OnRefundConfirmListener listener) {
    this.listener = listener;
  }

  public RefundDialog(Context context, String refundMoney) {
    super(context, R.style.dialogFullscreen);
    this.context = context;
    this.refundMoney = refundMoney;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_refund_dialog_bottom);

    Window win = this.getWindow();

    WindowManager.LayoutParams lp = win.getAttributes();

    lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    lp.dimAmount = 0.5f;

    win.setGravity(Gravity.BOTTOM);
    win.setAttributes(lp);

    win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // Unlike the other dialogs here, an outside touch goes through the Dialog's own cancel
    // handling.
    setCanceledOnTouchOutside(true);

    ((TextView) findViewById(R.id.mRefundMoney)).setText("¥" + refundMoney);

    findViewById(R.id.mNextStepBn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard is scheduled before the listener is told. The listener gets the entered
        // text trimmed, possibly empty, with no validation here.
        showKeyboardDelayed();
        if (listener != null) {
          String money = ((EditText) findViewById(R.id.mRefundingMoney)).getText().toString().trim();
          listener.onConfirm(money, refundMoney);
        }
      }
    });

    ((EditText) findViewById(R.id.mRefundingMoney)).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        // The delete icon hides for empty text and shows for non-empty text only while the field
        // has focus.
        if (text == null || text.isEmpty()) {
          ((ImageView) findViewById(R.id.mDeleteSearchIv)).setVisibility(View.GONE);
        } else {
          if (((EditText) findViewById(R.id.mRefundingMoney)).hasFocus()) {
            ((ImageView) findViewById(R.id.mDeleteSearchIv)).setVisibility(View.VISIBLE);
          }
        }
        try {
          // With a leading zero, a second character other than "." collapses the text to "0", so
          // "05" becomes "0". After "0.", the text is cut to four characters, so "0.123" becomes
          // "0.12".
          if (s.toString().startsWith("0") & s.toString().trim().length() > 1) {
            String next = s.toString().substring(1, 2);
            if (!next.equals(".")) {
              ((EditText) findViewById(R.id.mRefundingMoney)).setText(s.subSequence(0, 1));
              ((EditText) findViewById(R.id.mRefundingMoney)).setSelection(1);
              // setText re-enters this watcher with the shortened text, which passes the checks,
              // so returning stops further work on the stale s.
              return;
            } else {
              if (s.toString().length() > 4) {
                ((EditText) findViewById(R.id.mRefundingMoney)).setText(s.subSequence(0, 4));
                ((EditText) findViewById(R.id.mRefundingMoney)).setSelection(4);
                return;
              }
            }
          } else if (!s.toString().startsWith("0") && s.toString().trim().contains(".")) {
            int index = s.toString().trim().indexOf(".");
            String first = s.toString().trim().substring(0, index);
            String last = s.toString().trim().substring(index, s.toString().trim().length());
            if (!last.isEmpty()) {
              if (last.length() > 3) {
                String text2 = first + last.substring(0, 3);
                ((EditText) findViewById(R.id.mRefundingMoney)).setText(text2);
                if (!text2.isEmpty()) {
                  ((EditText) findViewById(R.id.mRefundingMoney)).setSelection(text2.length());
                }
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    ((EditText) findViewById(R.id.mRefundingMoney)).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        String text = ((EditText) findViewById(R.id.mRefundingMoney)).getText().toString().trim();
        if (hasFocus && text != null && !text.isEmpty()) {
          ((ImageView) findViewById(R.id.mDeleteSearchIv)).setVisibility(View.VISIBLE);
        }
      }
    });

    // The watcher is already attached, so this prefill passes through its trimming. The filter set
    // below is not yet in place, so it does not see the prefill.
    if (refundMoney != null && !refundMoney.isEmpty()) {
      ((EditText) findViewById(R.id.mRefundingMoney)).setText(refundMoney);
      ((EditText) findViewById(R.id.mRefundingMoney)).setSelection(refundMoney.length());
    }

    ((EditText) findViewById(R.id.mRefundingMoney)).setFilters(new InputFilter[]{new MoneyInputFilter()});

    ((ImageView) findViewById(R.id.mDeleteSearchIv)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((EditText) findViewById(R.id.mRefundingMoney)).setText("");
      }
    });

  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  /**
   * Focuses the amount field and asks for the keyboard at once. Any failure, including a null
   * input manager, is printed and ignored.
   */
  public void focusAndShowKeyboard() {
    try {
      EditText sView = (EditText) findViewById(R.id.mRefundingMoney);
      if (sView != null) {
        sView.setFocusable(true);
        sView.setFocusableInTouchMode(true);
        sView.requestFocus();
        InputMethodManager inputManager =
          (InputMethodManager) sView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(sView, 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A timer thread waits 300 ms, requests the keyboard with SHOW_FORCED, then cancels itself so
   * the timer ends after one run. Nothing happens if the field is not in the layout.
   */
  public void showKeyboardDelayed() {
    final EditText sView = (EditText) findViewById(R.id.mRefundingMoney);
    if (sView != null) {
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          InputMethodManager inputManager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
          inputManager.showSoftInput(sView, InputMethodManager.SHOW_FORCED);
          timer.cancel();
        }
      }, 300);
    }

  }

  /**
   * The first argument is the typed amount and the second is the amount the dialog was opened
   * with.
   */
  public interface OnRefundConfirmListener {
    void onConfirm(String refundfingMoney, String refundMoney);
  }

}
