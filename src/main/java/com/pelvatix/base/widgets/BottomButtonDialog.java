/*
 * Shows up to six stacked text buttons in a dimmed panel with a transparent window background at
 * the bottom of the screen. Constructors store the labels. onCreate binds them to the layout's
 * buttons, hides every button except the second when its label is null or empty, and routes all
 * six clicks to onClick. onClick forwards each click by view id to the listener stored by the
 * matching setter. Listeners are read at click time, so they can be set before or after the dialog
 * is shown. The dialog never dismisses itself on a click.
 */
package com.pelvatix.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.pelvatix.base.R;

public class BottomButtonDialog extends Dialog implements View.OnClickListener {
    private Button firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton;
    /**
     * A null or empty label hides its button, except for the second.
     */
    private String firstText, secondText, thirdText, fourthText, fifthText, sixthText;
    private View.OnClickListener firstClickListener, secondClickListener,
            thirdClickListener, fourthClickListener,
            fifthClickListener, sixthClickListener;
    /**
     * Boxed so that null means keeping the color given in the layout.
     */
    private Integer firstTextColor, secondTextColor,
            thirdTextColor, fourthTextColor,
            fifthTextColor, sixthTextColor;

    /**
     * Fills the first, second and fifth labels from string resources. The third, fourth and sixth
     * stay null, so those buttons are hidden.
     */
    public BottomButtonDialog(Context context) {
        super(context, R.style.dialogStyle);
        firstText = context.getResources().getString(R.string.dailog_btn_company);
        secondText = context.getResources().getString(R.string.dailog_btn_individual_industrialists);
        fifthText = context.getResources().getString(R.string.dailog_btn_cancel);
    }

    /**
     * The fourth to sixth labels stay null, which hides those buttons.
     */
    public BottomButtonDialog(Context context, String firstText, String secondText, String thirdText) {
        super(context, R.style.dialogStyle);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The fifth and sixth labels stay null, which hides those buttons.
     */
    public BottomButtonDialog(Context context, String firstText, String secondText, String thirdText, String fourthText) {
        super(context, R.style.dialogStyle);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public BottomButtonDialog(Context context, String firstText, String secondText, String thirdText,
                              String fourthText, String fifthText, String sixthText) {
        super(context, R.style.dialogStyle);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_bottom);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning replaces all existing window flags with dimming only; 0.5 darkens the rest of
        // the screen by half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        // Replaces the window background with a fully transparent one, so only the layout's views
        // are drawn.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setAttributes(lp);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        firstButton = (Button) findViewById(R.id.firstBtn);
        secondButton = (Button) findViewById(R.id.secondBtn);
        thirdButton = (Button) findViewById(R.id.thirdBtn);
        fourthButton = (Button) findViewById(R.id.forthBtn);
        fifthButton = (Button) findViewById(R.id.fifthBtn);
        sixthButton = (Button) findViewById(R.id.sixthBtn);

        if (!TextUtils.isEmpty(firstText)) {
            firstButton.setText(firstText);
            firstButton.setVisibility(View.VISIBLE);
        } else {
            firstButton.setVisibility(View.GONE);
        }

        // The second button is never hidden here. With an empty label it keeps the text and
        // visibility set in the layout.
        if (!TextUtils.isEmpty(secondText))
            secondButton.setText(secondText);

        if (!TextUtils.isEmpty(thirdText)) {
            thirdButton.setText(thirdText);
            thirdButton.setVisibility(View.VISIBLE);
        } else {
            thirdButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fourthText)) {
            fourthButton.setText(fourthText);
            fourthButton.setVisibility(View.VISIBLE);
        } else {
            fourthButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fifthText)) {
            fifthButton.setText(fifthText);
            fifthButton.setVisibility(View.VISIBLE);
        } else {
            fifthButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sixthText)) {
            sixthButton.setText(sixthText);
            sixthButton.setVisibility(View.VISIBLE);
        } else {
            sixthButton.setVisibility(View.GONE);
        }

        // A color is applied only when non-null; otherwise the layout's color stays.
        if (firstTextColor != null)
            firstButton.setTextColor(firstTextColor);
        if (secondTextColor != null)
            secondButton.setTextColor(secondTextColor);
        if (thirdTextColor != null)
            thirdButton.setTextColor(thirdTextColor);
        if (fourthTextColor != null)
            fourthButton.setTextColor(fourthTextColor);
        if (fifthTextColor != null)
            fifthButton.setTextColor(fifthTextColor);
        if (sixthTextColor != null)
            sixthButton.setTextColor(sixthTextColor);

        // All six buttons, hidden or not, report to this dialog's onClick.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
        fifthButton.setOnClickListener(this);
        sixthButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by layout id, so each listener is reached only through its button's id. A
        // click on a button with no listener does nothing.
        int viewId = v.getId();
        if (viewId == R.id.firstBtn) {
            if (firstClickListener != null) {
                firstClickListener.onClick(v);
            }
        } else if (viewId == R.id.secondBtn) {
            if (secondClickListener != null) {
                secondClickListener.onClick(v);
            }
        } else if (viewId == R.id.thirdBtn) {
            if (thirdClickListener != null) {
                thirdClickListener.onClick(v);
            }
        } else if (viewId == R.id.forthBtn) {
            if (fourthClickListener != null) {
                fourthClickListener.onClick(v);
            }
        } else if (viewId == R.id.fifthBtn) {
            if (fifthClickListener != null) {
                fifthClickListener.onClick(v);
            }
        } else if (viewId == R.id.sixthBtn) {
            if (sixthClickListener != null) {
                sixthClickListener.onClick(v);
            }
        }
    }

    /**
     * Stored for onClick to read at click time; passing null removes the action. The other five
     * setters work the same way.
     */
    public void setFirstClickListener(View.OnClickListener firstClickListener) {
        this.firstClickListener = firstClickListener;
    }

    public void setSecondClickListener(View.OnClickListener secondClickListener) {
        this.secondClickListener = secondClickListener;
    }

    public void setThirdClickListener(View.OnClickListener thirdClickListener) {
        this.thirdClickListener = thirdClickListener;
    }

    public void setFourthClickListener(View.OnClickListener fourthClickListener) {
        this.fourthClickListener = fourthClickListener;
    }

    public void setFifthClickListener(View.OnClickListener fifthClickListener) {
        this.fifthClickListener = fifthClickListener;
    }

    public void setSixthClickListener(View.OnClickListener sixthClickListener) {
        this.sixthClickListener = sixthClickListener;
    }
}
