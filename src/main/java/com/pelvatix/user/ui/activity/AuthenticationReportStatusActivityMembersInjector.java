/*
 * Keeps a provider of AuthenticationReportStatusPresenter and writes one presenter from it into
 * each AuthenticationReportStatusActivity passed to injectMembers. The provider is queried per
 * call, so two activities get distinct presenters only if the provider makes new ones.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.AuthenticationReportStatusPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a AuthenticationReportStatusPresenter to AuthenticationReportStatusActivity.presenter.
 */
public final class AuthenticationReportStatusActivityMembersInjector implements MembersInjector<AuthenticationReportStatusActivity> {
  private final Provider<AuthenticationReportStatusPresenter> presenterProvider;

  public AuthenticationReportStatusActivityMembersInjector(Provider<AuthenticationReportStatusPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthenticationReportStatusActivity> create(Provider<AuthenticationReportStatusPresenter> presenterProvider) {
    return new AuthenticationReportStatusActivityMembersInjector(presenterProvider);
  }

  /**
   * A null activity is rejected with a NullPointerException; otherwise only the presenter field is
   * assigned.
   */
  @Override
  public void injectMembers(AuthenticationReportStatusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
