/*
 * A Dagger members injector. The constructor or create takes a CashierPresenter provider, and
 * injectMembers writes provider.get() into the fragment's presenter field, which must therefore be
 * visible from this package.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.CashierPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CashierListFragment.presenter from the provider.
 */
public final class CashierListFragmentInjector implements MembersInjector<CashierListFragment> {
  private final Provider<CashierPresenter> provider;

  public CashierListFragmentInjector(Provider<CashierPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CashierListFragment> create(Provider<CashierPresenter> provider) {
    return new CashierListFragmentInjector(provider);
  }

  @Override
  public void injectMembers(CashierListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every call, so whether fragments share a presenter depends on the provider.
    instance.presenter = provider.get();
  }
}
