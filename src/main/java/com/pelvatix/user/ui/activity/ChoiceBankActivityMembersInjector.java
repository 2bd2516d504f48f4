/*
 * ChoiceBankActivity receives a BankParamsPresenter from a provider held since construction.
 * create and the constructor are equivalent, and each injectMembers call takes one value from the
 * provider.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.BankParamsPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BankParamsPresenter to ChoiceBankActivity.presenter.
 */
public final class ChoiceBankActivityMembersInjector implements MembersInjector<ChoiceBankActivity> {
  private final Provider<BankParamsPresenter> presenterProvider;

  public ChoiceBankActivityMembersInjector(Provider<BankParamsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChoiceBankActivity> create(Provider<BankParamsPresenter> presenterProvider) {
    return new ChoiceBankActivityMembersInjector(presenterProvider);
  }

  /**
   * Rejects a null activity with a NullPointerException before asking the provider.
   */
  @Override
  public void injectMembers(ChoiceBankActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
