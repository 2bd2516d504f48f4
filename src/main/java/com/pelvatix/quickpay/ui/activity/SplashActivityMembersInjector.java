/*
 * Assigns a QuickPayPresenter from the held provider to the presenter field of a SplashActivity,
 * with one provider lookup per injection; create is a static shorthand for the constructor.
 */
package com.pelvatix.quickpay.ui.activity;

import com.pelvatix.quickpay.presenter.QuickPayPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<QuickPayPresenter> splashProvider;

  public SplashActivityMembersInjector(Provider<QuickPayPresenter> splashProvider) {
    // The assert runs only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at injection.
    assert splashProvider != null;
    this.splashProvider = splashProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<QuickPayPresenter> splashProvider) {
    return new SplashActivityMembersInjector(splashProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = splashProvider.get();
  }
}
