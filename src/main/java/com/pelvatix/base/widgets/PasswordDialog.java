/*
 * A bottom-anchored password sheet that hosts a PasswordView and passes the completed entry to
 * PasswordInputListener. onCreate styles the window, wires the cancel and forget-password actions,
 * and registers this dialog as the view's finish listener. It then schedules the soft keyboard for
 * the first field. Cancelling, finishing input and touches the content leaves unhandled all hide
 * the keyboard. Cancel and unhandled touches also dismiss the sheet.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.base.R;

import java.util.Timer;
import java.util.TimerTask;

public class PasswordDialog extends Dialog implements PasswordView.PasswordFinishListener {
    public PasswordInputListener inputListener;
    public ForgetPasswordListener forgetListener;
    /**
     * The constructor's context, used only to look up InputMethodManager.
     */
    private Context context;

    public void setInputListener(PasswordInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setForgetListener(ForgetPasswordListener forgetListener) {
        this.forgetListener = forgetListener;
    }

    public PasswordDialog(Context context) {
        super(context, R.style.dialogFullscreen);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_password_dialog_bottom);

        //修改Dialog样式
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;//背景灰色
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        window.setLayout(-1, -2);

        findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismiss();
            }
        });

        findViewById(R.id.mForgetPasswordTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This opens the safe-password route through ARouter before notifying
                // forgetListener; the sheet itself stays open.
                ARouter.getInstance().build("/hualalapay_accout/safe_password").navigation();
                if (forgetListener != null) {
                    forgetListener.onForgetPassword();
                }
            }
        });

        ((PasswordView) findViewById(R.id.mPassword)).setFinishInputListener(this);

        showKeyboard();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives touches no child view consumed, such as taps on the dimmed
        // area; returning true marks them handled.
        hideKeyboard();
        dismiss();
        return true;
    }

    @Override
    public void onFinishInput(String pass) {
        if (inputListener != null) {
            hideKeyboard();
            inputListener.onPasswordInput(pass);
        }
    }

    public interface ForgetPasswordListener {
        void onForgetPassword();
    }

    public interface PasswordInputListener {
        void onPasswordInput(String pass);
    }

    /**
     * 设置0.3s后弹出软键盘
     */
    public void showKeyboard() {
        // Only the first digit field is targeted, and nothing is scheduled if it is null. The
        // one-shot Timer runs the request on its own thread after 300 ms, then cancels itself so
        // that thread ends.
        final EditText firstEditText = ((PasswordView) findViewById(R.id.mPassword)).getEtone();
        if (firstEditText != null) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(firstEditText, InputMethodManager.SHOW_FORCED);
                    timer.cancel();
                }
            }, 300);
        }
    }

    /**
     * This asks to hide the keyboard using each of the six fields' window tokens. Unlike
     * showKeyboard, it calls getWindowToken on every field directly, so all six getters must
     * return a field.
     */
    public void hideKeyboard()

    {
        final EditText etone = ((PasswordView) findViewById(R.id.mPassword)).getEtone();
        final EditText ettwo = ((PasswordView) findViewById(R.id.mPassword)).getEttwo();
        final EditText etthree = ((PasswordView) findViewById(R.id.mPassword)).getEtthree();
        final EditText etfour = ((PasswordView) findViewById(R.id.mPassword)).getEtfour();
        final EditText etfive = ((PasswordView) findViewById(R.id.mPassword)).getEtfive();
        final EditText etsix = ((PasswordView) findViewById(R.id.mPassword)).getEtsix();

        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(etone.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(ettwo.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(etthree.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(etfour.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(etfive.getWindowToken(), 0);

            imm.hideSoftInputFromWindow(etsix.getWindowToken(), 0);

        }

    }

}
