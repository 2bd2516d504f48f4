package com.pelvatix.base.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The six-digit password input: one box a digit; typing a digit moves to the next box, and the
 * sixth digit reports the whole password to the listener.
 */
public class PasswordView extends LinearLayout {
    private final EditText[] boxes = new EditText[6];
    private PasswordFinishListener finishListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < boxes.length; i++) {
            final int index = i;
            EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 0) {
                        return;
                    }
                    if (index < boxes.length - 1) {
                        boxes[index + 1].requestFocus();
                    } else if (finishListener != null) {
                        finishListener.onFinishInput(getPassword());
                    }
                }
            });
            boxes[i] = box;
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private String getPassword() {
        StringBuilder password = new StringBuilder();
        for (EditText box : boxes) {
            password.append(box.getText());
        }
        return password.toString();
    }

    /** Clears the boxes and puts the cursor in the first one. */
    public void requestInput() {
        for (EditText box : boxes) {
            box.getText().clear();
        }
        boxes[0].requestFocus();
    }

    public void setFinishInputListener(PasswordFinishListener listener) {
        this.finishListener = listener;
    }

    public EditText getEtone() {
        return boxes[0];
    }

    public EditText getEttwo() {
        return boxes[1];
    }

    public EditText getEtthree() {
        return boxes[2];
    }

    public EditText getEtfour() {
        return boxes[3];
    }

    public EditText getEtfive() {
        return boxes[4];
    }

    public EditText getEtsix() {
        return boxes[5];
    }

    public interface PasswordFinishListener {
        void onFinishInput(String pass);
    }
}
