/*
 * Fills a FortuneFragment's presenter field from a FortunePresenter provider, which is held from
 * construction and queried once per injectMembers call.
 */
package com.pelvatix.fortune.ui.fragment;

import com.pelvatix.fortune.presenter.FortunePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FortuneFragment_MembersInjector implements MembersInjector<FortuneFragment> {
    private final Provider<FortunePresenter> provider;

    public FortuneFragment_MembersInjector(Provider<FortunePresenter> provider) {
        // This check only runs with assertions enabled; otherwise a null provider is kept and
        // fails with NullPointerException at the first injection.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<FortuneFragment> create(
            Provider<FortunePresenter> provider) {
        return new FortuneFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(FortuneFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
