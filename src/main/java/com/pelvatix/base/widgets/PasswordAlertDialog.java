/*
 * A centered alert that shows a message with either a confirm and cancel pair or a single
 * acknowledge button, chosen by whether confirmText is null. The constructors store the text, the
 * optional colors and one optional listener, and the setters can add the other listener. onCreate
 * applies everything. Every button dismisses the dialog, and the confirm and cancel buttons first
 * call their listener if it is set. Back presses and outside touches never close it.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatix.base.R;

public class PasswordAlertDialog extends Dialog {
    private String message;//信息
    private String confirmText, cancelText;//按钮
    /**
     * -1 is the sentinel meaning "keep the layout's text color".
     */
    private int confirmColor = -1, cancelColor = -1;//按钮颜色
    private Context context;
    private TextView messageView, confirmView, cancelView, knowView;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private LinearLayout buttonLayout;

    /**
     * This is never changed, so onCreate always disables both back-press and outside-touch
     * cancelling.
     */
    private boolean cancelable = false;

    /**
     * Listeners are read when a button is clicked, so these setters work before or after show().
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public PasswordAlertDialog(Context context, String message, String confirmText, String cancelText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    /**
     * This constructor takes only a cancel listener and the next one only a confirm listener;
     * setConfirmListener or setCancelListener supplies the other.
     */
    public PasswordAlertDialog(Context context, String message, String confirmText, String cancelText, int confirmColor, int cancelColor, PasswordAlertDialog.CancelListener cancelListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    public PasswordAlertDialog(Context context, String message, String confirmText, String cancelText, ConfirmListener confirmListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.confirmListener = confirmListener;
    }

    public interface CancelListener {
        void onClick2(View v);
    }

    public interface ConfirmListener {
        void onClick3(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_password_dialog_alert);
        messageView = (TextView) findViewById(R.id.message);
        buttonLayout = (LinearLayout) findViewById(R.id.mTwoBtnLL);
        confirmView = (TextView) findViewById(R.id.mTryAgainTv);
        cancelView = (TextView) findViewById(R.id.mCancelTv);
        knowView = (TextView) findViewById(R.id.mKnowTv);
        messageView.setText(message);
        // A null confirmText switches to single-button mode: the two-button row is hidden and
        // knowView is shown, so any cancelText is applied but not visible.
        if (confirmText == null) {
            buttonLayout.setVisibility(View.GONE);
            knowView.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            knowView.setVisibility(View.GONE);
        }
        if (confirmColor != -1) {
            confirmView.setTextColor(confirmColor);
        }
        if (cancelColor != -1) {
            cancelView.setTextColor(cancelColor);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // The listener runs first, then the dialog dismisses whether or not a listener was set.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onClick3(view);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick2(view);
                }
                dismiss();
            }
        });
        // The acknowledge button calls no listener, so callers get no callback in single-button
        // mode.
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //绑定数据并设置部分属性的默认值
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        // Centering is applied to the existing window attributes after the content is set.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

}
