/*
 * Gives BusinessAuthenStatusActivity a SettleAuthPresenter, a presenter type not named after the
 * activity, taken from a provider stored at construction. Every injectMembers call asks the
 * provider once.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SettleAuthPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettleAuthPresenter to BusinessAuthenStatusActivity.presenter.
 */
public final class BusinessAuthenStatusActivityMembersInjector implements MembersInjector<BusinessAuthenStatusActivity> {
  private final Provider<SettleAuthPresenter> presenterProvider;

  public BusinessAuthenStatusActivityMembersInjector(Provider<SettleAuthPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BusinessAuthenStatusActivity> create(Provider<SettleAuthPresenter> presenterProvider) {
    return new BusinessAuthenStatusActivityMembersInjector(presenterProvider);
  }

  /**
   * A null activity raises a NullPointerException before any presenter is fetched.
   */
  @Override
  public void injectMembers(BusinessAuthenStatusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
