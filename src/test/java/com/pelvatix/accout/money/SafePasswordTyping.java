package com.pelvatix.accout.money;

import android.widget.EditText;
import com.pelvatix.base.widgets.PasswordView;

/** What the money tests share: the backend's success envelope and typing into the six-box password view. */
public class SafePasswordTyping {
    static final String OK = "{\"code\":\"000\",\"msg\":\"\",\"data\":";

    static void type(PasswordView view, String digits) {
        EditText[] boxes = {view.getEtone(), view.getEttwo(), view.getEtthree(), view.getEtfour(), view.getEtfive(), view.getEtsix()};
        for (int i = 0; i < 6; i++) {
            boxes[i].setText(digits.substring(i, i + 1));
        }
    }
}
