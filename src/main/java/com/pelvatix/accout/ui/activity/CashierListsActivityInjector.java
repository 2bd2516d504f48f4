/*
 * Hands a CashierListsActivity a CashierListsPresenter drawn from the stored provider on every
 * injectMembers call. Building the injector resolves nothing.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.CashierListsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CashierListsActivity.presenter from the provider.
 */
public final class CashierListsActivityInjector implements MembersInjector<CashierListsActivity> {
  private final Provider<CashierListsPresenter> provider;

  public CashierListsActivityInjector(Provider<CashierListsPresenter> provider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException at the first injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CashierListsActivity> create(Provider<CashierListsPresenter> provider) {
    return new CashierListsActivityInjector(provider);
  }

  @Override
  public void injectMembers(CashierListsActivity instance) {
    // A null activity fails before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
