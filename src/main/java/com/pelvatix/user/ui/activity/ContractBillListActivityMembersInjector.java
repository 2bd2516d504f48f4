/*
 * Completes a ContractBillListActivity for Dagger by setting its presenter: the injector holds the
 * provider passed to create, and every injectMembers call takes one presenter from it for the
 * given activity.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ContractBillPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ContractBillPresenter to ContractBillListActivity.presenter.
 */
public final class ContractBillListActivityMembersInjector implements MembersInjector<ContractBillListActivity> {
  private final Provider<ContractBillPresenter> presenterProvider;

  public ContractBillListActivityMembersInjector(Provider<ContractBillPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContractBillListActivity> create(Provider<ContractBillPresenter> presenterProvider) {
    return new ContractBillListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContractBillListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // There is one get call per injection, and the provider's binding decides whether that gives a
    // new presenter or a shared one.
    instance.presenter = presenterProvider.get();
  }
}
