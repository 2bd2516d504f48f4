/*
 * Implements BaseView for tests that drive a presenter directly: it keeps each error message in
 * order, counts hideLoading calls and ignores showLoading.
 */
package com.pelvatix.quickpay.testing;

import com.pelvatix.base.mvp2.BaseView;

import java.util.ArrayList;
import java.util.List;

/** A BaseView that records what the app shows through it. */
public class RecordingView implements BaseView {
    public final List<String> errors = new ArrayList<>();
    public int loadingHidden;

    @Override
    public void showLoading(String state) {
    }

    @Override
    public void hideLoading() {
        loadingHidden++;
    }

    @Override
    public void showError(String error) {
        errors.add(error);
    }
}
