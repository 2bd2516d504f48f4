/*
 * A bottom-anchored payment sheet that shows an amount and order text and lets the user pick
 * exactly one of three payment rows, then reports the pick as a string id through PayListener.
 * onCreate does all the setup. It styles the window, fills the texts, enables the pay button only
 * for a positive amount, and wires row clicks and checkbox listeners that keep a single box
 * checked. Tapping pay calls the listener but does not dismiss the sheet, and the tap does nothing
 * while no listener is set.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvatix.base.R;

public class EquityPayDialog extends Dialog {
    /**
     * The raw amount is shown after a "¥" prefix, and it is also parsed with Float.valueOf to
     * decide whether the pay button is enabled.
     */
    private String amount;


    private String orderInfo;

    /**
     * This is public and also set through setPayListener; it is read at click time, so it may be
     * assigned after show().
     */
    public PayListener payListener;

    private Context context;

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public EquityPayDialog(Context context, String amount, String orderInfo) {
        super(context, R.style.dialogFullscreen);
        this.context = context;
        this.amount = amount;
        this.orderInfo = orderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_equity_account_dialog_bottom);
        //修改Dialog样式
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Assigning flags replaces the window's existing flags with FLAG_DIM_BEHIND alone, which
        // is what makes dimAmount take effect.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wl.dimAmount = 0.5f;//背景灰色
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet as tall as its
        // content.
        window.setLayout(-1, -2);
        setCanceledOnTouchOutside(true);

        ((TextView) findViewById(R.id.mSumAccountMoney)).setText("¥" + amount);

        ((TextView) findViewById(R.id.mOrderInfo)).setText(orderInfo);
        findViewById(R.id.mCancelIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // "12.50" enables the button, while "0" or "-3" disables it. A non-numeric or null amount
        // throws inside Float.valueOf; the exception is caught here, so the button keeps the state
        // set in the layout.
        try {
            if (Float.valueOf(amount) > 0) {
                findViewById(R.id.mImmediatelyPayBn).setEnabled(true);
                findViewById(R.id.mImmediatelyPayBn).setBackgroundResource(R.drawable.btn_default_normal);
            } else {
                findViewById(R.id.mImmediatelyPayBn).setEnabled(false);
                findViewById(R.id.mImmediatelyPayBn).setBackgroundResource(R.drawable.btn_common_disable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CheckBox yuECheckBox = (CheckBox) findViewById(R.id.mYuECB);
        final CheckBox weiXinCheckBox = (CheckBox) findViewById(R.id.mWeiXinCB);
        final CheckBox zhiFubaoCheckBox = (CheckBox) findViewById(R.id.mZhiFubaoCB);

        final RelativeLayout yuELayout = (RelativeLayout) findViewById(R.id.mYuERL);
        final RelativeLayout weiXinLayout = (RelativeLayout) findViewById(R.id.mWeiXinRL);
        final RelativeLayout zhiFubaoLayout = (RelativeLayout) findViewById(R.id.mZhiFubaoRL);

        // The method id is "1" if the weiXin box is checked, else "2" if the zhiFubao box is
        // checked, else "0", the balance id named in the comment below.
        findViewById(R.id.mImmediatelyPayBn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    String payMethodId = "0";//余额支付
                    if (weiXinCheckBox.isChecked()) {
                        payMethodId = "1";
                    } else if (zhiFubaoCheckBox.isChecked()) {
                        payMethodId = "2";
                    }
                    payListener.onPayMethod(payMethodId);
                }
            }
        });

        // Clicking a row checks its own box and clears the other two. Clicking a row whose box is
        // already checked does nothing, so a row click never leaves all three boxes unchecked.
        yuELayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!yuECheckBox.isChecked()) {
                    yuECheckBox.setChecked(true);
                    weiXinCheckBox.setChecked(false);
                    zhiFubaoCheckBox.setChecked(false);
                }
            }
        });
        weiXinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!weiXinCheckBox.isChecked()) {
                    yuECheckBox.setChecked(false);
                    weiXinCheckBox.setChecked(true);
                    zhiFubaoCheckBox.setChecked(false);
                }
            }
        });

        zhiFubaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!zhiFubaoCheckBox.isChecked()) {
                    yuECheckBox.setChecked(false);
                    weiXinCheckBox.setChecked(false);
                    zhiFubaoCheckBox.setChecked(true);
                }
            }
        });

        // Each checkbox listener keeps exactly one box checked: checking a box clears the other
        // two, and unchecking the only checked box re-checks it. Trace: with yuE checked, tapping
        // the weiXin box fires weiXin's listener, which clears yuE. yuE's listener then sees
        // weiXin checked and leaves itself off.
        yuECheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    weiXinCheckBox.setChecked(false);
                    zhiFubaoCheckBox.setChecked(false);
                } else {
                    if (!weiXinCheckBox.isChecked() && !zhiFubaoCheckBox.isChecked()) {
                        yuECheckBox.setChecked(true);
                    }
                }
            }
        });

        weiXinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yuECheckBox.setChecked(false);
                    zhiFubaoCheckBox.setChecked(false);
                } else {
                    if (!yuECheckBox.isChecked() && !zhiFubaoCheckBox.isChecked()) {
                        weiXinCheckBox.setChecked(true);
                    }
                }
            }
        });

        zhiFubaoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    yuECheckBox.setChecked(false);
                    weiXinCheckBox.setChecked(false);
                } else {
                    if (!yuECheckBox.isChecked() && !weiXinCheckBox.isChecked()) {
                        zhiFubaoCheckBox.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * The receiver gets "0", "1" or "2" and must close the sheet itself if it wants it gone.
     */
    public interface PayListener {

        void onPayMethod(String payMethodId);

    }

}
