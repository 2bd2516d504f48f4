/*
 * Lets Dagger give a constructed ContractListActivity its presenter: the provider handed to create
 * is stored, and injectMembers assigns whatever that provider yields to the activity's field.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ContractNumPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ContractNumPresenter to ContractListActivity.presenter.
 */
public final class ContractListActivityMembersInjector implements MembersInjector<ContractListActivity> {
  private final Provider<ContractNumPresenter> presenterProvider;

  public ContractListActivityMembersInjector(Provider<ContractNumPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContractListActivity> create(Provider<ContractNumPresenter> presenterProvider) {
    return new ContractListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContractListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call asks the provider again, so repeated injection may replace the
    // presenter with another instance.
    instance.presenter = presenterProvider.get();
  }
}
