/*
 * Dagger member injector for ScanOrderActivity: the provider is stored once at construction, and
 * injectMembers either throws for a null activity or, in the else branch, assigns provider.get()
 * to the presenter field.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.QueryTradeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ScanOrderActivity.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class ScanOrderActivityInjector implements MembersInjector<ScanOrderActivity> {
    private final Provider<QueryTradeDetailPresenter> provider;

    public ScanOrderActivityInjector(Provider<QueryTradeDetailPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ScanOrderActivity> create(Provider<QueryTradeDetailPresenter> provider) {
        return new ScanOrderActivityInjector(provider);
    }

    @Override
    public void injectMembers(ScanOrderActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again, so repeated injection overwrites the field with
            // the latest value.
            instance.presenter = provider.get();
        }
    }
}
