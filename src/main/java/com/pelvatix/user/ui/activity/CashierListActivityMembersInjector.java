/*
 * Sets CashierListActivity.presenter from a CasherPresenter provider. This is a different class
 * from the CashierPresenter used by AddCashierActivityMembersInjector.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.CasherPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a CasherPresenter to CashierListActivity.presenter.
 */
public final class CashierListActivityMembersInjector implements MembersInjector<CashierListActivity> {
  private final Provider<CasherPresenter> presenterProvider;

  public CashierListActivityMembersInjector(Provider<CasherPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CashierListActivity> create(Provider<CasherPresenter> presenterProvider) {
    return new CashierListActivityMembersInjector(presenterProvider);
  }

  /**
   * Null input throws a NullPointerException; otherwise one get() on the provider supplies the
   * presenter.
   */
  @Override
  public void injectMembers(CashierListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
