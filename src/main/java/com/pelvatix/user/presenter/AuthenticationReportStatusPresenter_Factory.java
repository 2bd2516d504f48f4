/*
 * Builds AuthenticationReportStatusPresenter instances for a component: create keeps the members
 * injector, and get() joins the no-argument constructor to it.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new AuthenticationReportStatusPresenter and runs its members injector on it.
 */
public final class AuthenticationReportStatusPresenter_Factory implements Factory<AuthenticationReportStatusPresenter> {
  private final MembersInjector<AuthenticationReportStatusPresenter> membersInjector;

  public AuthenticationReportStatusPresenter_Factory(MembersInjector<AuthenticationReportStatusPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public AuthenticationReportStatusPresenter get() {
    // The presenter is returned only after its injected fields are set, so queryRealNameDocument
    // can read userService as soon as the caller has it.
    return MembersInjectors.injectMembers(membersInjector, new AuthenticationReportStatusPresenter());
  }

  public static Factory<AuthenticationReportStatusPresenter> create(MembersInjector<AuthenticationReportStatusPresenter> membersInjector) {
    return new AuthenticationReportStatusPresenter_Factory(membersInjector);
  }
}
