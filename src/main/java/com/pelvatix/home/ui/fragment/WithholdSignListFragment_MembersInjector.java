/*
 * Puts a SignaturePresenter into a WithholdSignListFragment's presenter field, using the provider
 * given at construction or through create.
 */
package com.pelvatix.home.ui.fragment;

import com.pelvatix.user.presenter.SignaturePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithholdSignListFragment_MembersInjector implements MembersInjector<WithholdSignListFragment> {
    /**
     * The only state: it is read on each injectMembers call and never cached.
     */
    private final Provider<SignaturePresenter> provider;

    public WithholdSignListFragment_MembersInjector(Provider<SignaturePresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<WithholdSignListFragment> create(
            Provider<SignaturePresenter> provider) {
        return new WithholdSignListFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(WithholdSignListFragment instance) {
        // Throws NullPointerException for a null fragment; each other call fetches from the
        // provider again and overwrites the field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = provider.get();
        }
    }
}
