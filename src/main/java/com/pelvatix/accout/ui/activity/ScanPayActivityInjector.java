/*
 * Dagger member injector for ScanPayActivity, storing one AccoutServicePresenter provider;
 * injectMembers writes a value from it into the activity, with the null check and the write as two
 * exclusive branches.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.AccoutServicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ScanPayActivity.presenter from the provider. The field is written directly, so it must
 * not be private.
 */
public final class ScanPayActivityInjector implements MembersInjector<ScanPayActivity> {
    private final Provider<AccoutServicePresenter> provider;

    public ScanPayActivityInjector(Provider<AccoutServicePresenter> provider) {
        // Runs only when assertions are enabled; otherwise a null provider is kept and breaks at
        // get() in injectMembers.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ScanPayActivity> create(Provider<AccoutServicePresenter> provider) {
        return new ScanPayActivityInjector(provider);
    }

    @Override
    public void injectMembers(ScanPayActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
