/*
 * Sets the presenter of a SettleDetailActivity under Dagger: create keeps a presenter provider,
 * and injectMembers assigns one presenter from it. The activity's user provider and settle
 * argument are filled by its separate ARouter autowiring.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.UserSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a UserSettlePresenter to SettleDetailActivity.presenter.
 */
public final class SettleDetailActivityMembersInjector implements MembersInjector<SettleDetailActivity> {
  private final Provider<UserSettlePresenter> presenterProvider;

  public SettleDetailActivityMembersInjector(Provider<UserSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettleDetailActivity> create(Provider<UserSettlePresenter> presenterProvider) {
    return new SettleDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettleDetailActivity instance) {
    // A null activity fails here with NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
