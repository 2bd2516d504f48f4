/*
 * Gives a StartupAdPageActivity its presenter by calling get on a SettlePresenter provider each
 * time injectMembers runs; the activity must already exist and be non-null.
 */
package com.pelvatix.quickpay.ui.activity;

import com.pelvatix.quickpay.presenter.SettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartupAdPageActivityMembersInjector
    implements MembersInjector<StartupAdPageActivity> {
  private final Provider<SettlePresenter> adProvider;

  public StartupAdPageActivityMembersInjector(Provider<SettlePresenter> adProvider) {
    assert adProvider != null;
    this.adProvider = adProvider;
  }

  public static MembersInjector<StartupAdPageActivity> create(
      Provider<SettlePresenter> adProvider) {
    return new StartupAdPageActivityMembersInjector(adProvider);
  }

  @Override
  public void injectMembers(StartupAdPageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any presenter already in the field, so injecting the same activity twice leaves it
    // holding the second provider result.
    instance.presenter = adProvider.get();
  }
}
