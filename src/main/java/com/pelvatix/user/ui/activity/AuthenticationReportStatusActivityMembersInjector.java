package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.RealNameDocumentPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNameDocumentPresenter2 to AuthenticationReportStatusActivity.presenter.
 */
public final class AuthenticationReportStatusActivityMembersInjector implements MembersInjector<AuthenticationReportStatusActivity> {
  private final Provider<RealNameDocumentPresenter2> presenterProvider;

  public AuthenticationReportStatusActivityMembersInjector(Provider<RealNameDocumentPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AuthenticationReportStatusActivity> create(Provider<RealNameDocumentPresenter2> presenterProvider) {
    return new AuthenticationReportStatusActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AuthenticationReportStatusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
