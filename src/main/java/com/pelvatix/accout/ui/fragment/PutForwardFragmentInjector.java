/*
 * A Dagger members injector. create or the constructor wraps a WithdrawPresenter provider, and
 * injectMembers assigns provider.get() to the fragment's presenter field.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.WithdrawPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PutForwardFragment.presenter from the provider.
 */
public final class PutForwardFragmentInjector implements MembersInjector<PutForwardFragment> {
  private final Provider<WithdrawPresenter> provider;

  public PutForwardFragmentInjector(Provider<WithdrawPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PutForwardFragment> create(Provider<WithdrawPresenter> provider) {
    return new PutForwardFragmentInjector(provider);
  }

  @Override
  public void injectMembers(PutForwardFragment instance) {
    // A null fragment throws before the provider is asked, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
