/*
 * Sets the presenter field of a HomeActivity to a BalancePresenter taken from the held provider.
 * The caller passes an activity that already exists, and each injection asks the provider again.
 */
package com.pelvatix.quickpay.ui.activity;

import com.pelvatix.quickpay.presenter.BalancePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeActivityMembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<BalancePresenter> dataProvider;

  public HomeActivityMembersInjector(Provider<BalancePresenter> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<BalancePresenter> dataProvider) {
    return new HomeActivityMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // Rejects null first, so the provider is never asked for a presenter that could not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = dataProvider.get();
  }
}
