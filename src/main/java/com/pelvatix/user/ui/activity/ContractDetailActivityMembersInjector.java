/*
 * Sets the presenter of an existing ContractDetailActivity under Dagger: create keeps a presenter
 * provider, and injectMembers reads a presenter from it into the activity passed in.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ContractPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ContractPresenter to ContractDetailActivity.presenter.
 */
public final class ContractDetailActivityMembersInjector implements MembersInjector<ContractDetailActivity> {
  private final Provider<ContractPresenter> presenterProvider;

  public ContractDetailActivityMembersInjector(Provider<ContractPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContractDetailActivity> create(Provider<ContractPresenter> presenterProvider) {
    return new ContractDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContractDetailActivity instance) {
    // Rejecting a null activity with NullPointerException means the assignment below always has a
    // real target object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
