/*
 * Holds one CashierPresenter provider and, on each injectMembers call, writes a value from it into
 * the activity's presenter field. create and the constructor build the same injector.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.CashierPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a CashierPresenter to AddCashierActivity.presenter.
 */
public final class AddCashierActivityMembersInjector implements MembersInjector<AddCashierActivity> {
  private final Provider<CashierPresenter> presenterProvider;

  public AddCashierActivityMembersInjector(Provider<CashierPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddCashierActivity> create(Provider<CashierPresenter> presenterProvider) {
    return new AddCashierActivityMembersInjector(presenterProvider);
  }

  /**
   * Throws a NullPointerException for a null activity before the provider is asked.
   */
  @Override
  public void injectMembers(AddCashierActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
