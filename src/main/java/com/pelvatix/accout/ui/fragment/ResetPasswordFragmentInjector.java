/*
 * A Dagger members injector. It holds a ResetPasswordPresenter provider and writes one
 * provider.get() result into each injected fragment's presenter field, which must be visible from
 * this package.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.ResetPasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ResetPasswordFragment.presenter from the provider.
 */
public final class ResetPasswordFragmentInjector implements MembersInjector<ResetPasswordFragment> {
  private final Provider<ResetPasswordPresenter> provider;

  public ResetPasswordFragmentInjector(Provider<ResetPasswordPresenter> provider) {
    // With Java assertions disabled, a null provider is accepted here and fails only at injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ResetPasswordFragment> create(Provider<ResetPasswordPresenter> provider) {
    return new ResetPasswordFragmentInjector(provider);
  }

  @Override
  public void injectMembers(ResetPasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
