/*
 * Dagger member injection for AuthenticationReportFragment: create or the constructor stores a
 * presenter provider, and each injectMembers call asks it for one presenter.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.RealNameSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNameSettlePresenter to AuthenticationReportFragment.presenter.
 */
public final class AuthenticationReportFragmentMembersInjector implements MembersInjector<AuthenticationReportFragment> {
  private final Provider<RealNameSettlePresenter> presenterProvider;

  public AuthenticationReportFragmentMembersInjector(Provider<RealNameSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthenticationReportFragment> create(Provider<RealNameSettlePresenter> presenterProvider) {
    return new AuthenticationReportFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthenticationReportFragment instance) {
    // A null fragment is rejected here, before the provider is consulted, so no presenter is
    // obtained for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per call; whether that yields a new presenter or a shared one depends on how
    // the provider is bound.
    instance.presenter = presenterProvider.get();
  }
}
