/*
 * A centered alert with a title, a message and confirm and cancel buttons, all supplied through
 * one constructor. onCreate applies the texts and any colors. Each button calls its listener if
 * one is set, then dismisses, and only these buttons can close the dialog.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvatix.base.R;

public class TwoButtonAlertDialog extends Dialog {
    private String title;//标题
    private String message;//信息
    private String confirmText, cancelText;//按钮
    /**
     * -1 is the sentinel meaning "keep the layout's text color".
     */
    private int confirmColor = -1, cancelColor = -1;//按钮颜色
    private Context context;
    private TextView titleView, messageView, confirmView, cancelView;
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;

    /**
     * This is never changed, so back presses and outside touches are disabled.
     */
    private boolean cancelable = false;

    public TwoButtonAlertDialog(Context context, String title, String message, String confirmText, String cancelText, int confirmColor, int cancelColor, CancelListener cancelListener, ConfirmListener confirmListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.confirmColor = confirmColor;
        this.cancelColor = cancelColor;
    }

    public interface ConfirmListener {
        void onClick5(View v);
    }

    public interface CancelListener {
        void onClick4(View v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_alert_with_title);
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmView = (TextView) findViewById(R.id.mTryAgainTv);
        cancelView = (TextView) findViewById(R.id.mCancelTv);
        messageView.setText(message);
        titleView.setText(title);
        if (confirmColor != -1) {
            confirmView.setTextColor(confirmColor);
        }
        if (cancelColor != -1) {
            cancelView.setTextColor(cancelColor);
        }
        // A null button text leaves the layout's default label in place.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // The listener runs before dismiss; with a null listener the button only closes the
        // dialog.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmListener != null) {
                    confirmListener.onClick5(view);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick4(view);
                }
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
