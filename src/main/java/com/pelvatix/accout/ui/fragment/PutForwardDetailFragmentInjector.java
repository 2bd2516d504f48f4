/*
 * A Dagger members injector. It keeps a WithdrawNoticePresenter provider from construction and
 * writes provider.get() into the fragment's presenter field, so that field must not be private.
 */
package com.pelvatix.accout.ui.fragment;

import com.kotlin.presenter.WithdrawNoticePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PutForwardDetailFragment.presenter from the provider.
 */
public final class PutForwardDetailFragmentInjector implements MembersInjector<PutForwardDetailFragment> {
  private final Provider<WithdrawNoticePresenter> provider;

  public PutForwardDetailFragmentInjector(Provider<WithdrawNoticePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PutForwardDetailFragment> create(Provider<WithdrawNoticePresenter> provider) {
    return new PutForwardDetailFragmentInjector(provider);
  }

  @Override
  public void injectMembers(PutForwardDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per call, so sharing of the presenter between fragments is
    // decided by the provider.
    instance.presenter = provider.get();
  }
}
