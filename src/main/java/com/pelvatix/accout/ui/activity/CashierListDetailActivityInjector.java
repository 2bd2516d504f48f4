/*
 * Supplies a CashierListDetailActiviy with an AccoutPresenter, reading the stored provider each
 * time injectMembers runs. The constructor and create only hold the provider.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.AccoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CashierListDetailActiviy.presenter from the provider.
 */
public final class CashierListDetailActivityInjector implements MembersInjector<CashierListDetailActiviy> {
  private final Provider<AccoutPresenter> provider;

  public CashierListDetailActivityInjector(Provider<AccoutPresenter> provider) {
    // Evaluated only with assertions enabled; otherwise a null provider fails later, with a
    // NullPointerException at injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CashierListDetailActiviy> create(Provider<AccoutPresenter> provider) {
    return new CashierListDetailActivityInjector(provider);
  }

  @Override
  public void injectMembers(CashierListDetailActiviy instance) {
    // A null target is rejected before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
