/*
 * A Dagger members injector. It keeps a WithdrawPresenter2 provider and gives each fragment passed
 * to injectMembers the result of provider.get().
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.WithdrawPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TransferFragment.presenter from the provider.
 */
public final class TransferFragmentInjector implements MembersInjector<TransferFragment> {
  private final Provider<WithdrawPresenter2> provider;

  public TransferFragmentInjector(Provider<WithdrawPresenter2> provider) {
    assert provider != null;
    // If assertions are off, a null provider is stored and fails later at provider.get().
    this.provider = provider;
  }

  public static MembersInjector<TransferFragment> create(Provider<WithdrawPresenter2> provider) {
    return new TransferFragmentInjector(provider);
  }

  @Override
  public void injectMembers(TransferFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
