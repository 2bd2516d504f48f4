/*
 * Creates RealNameAuditPresenter instances for Dagger. Each get() constructs one with no
 * arguments, passes it through the MembersInjector held in a final field and returns the injected
 * object.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNameAuditPresenter and runs its members injector on it.
 */
public final class RealNameAuditPresenter_Factory implements Factory<RealNameAuditPresenter> {
  private final MembersInjector<RealNameAuditPresenter> membersInjector;

  public RealNameAuditPresenter_Factory(MembersInjector<RealNameAuditPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNameAuditPresenter get() {
    // No instance is kept between calls, so each call returns a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new RealNameAuditPresenter());
  }

  public static Factory<RealNameAuditPresenter> create(MembersInjector<RealNameAuditPresenter> membersInjector) {
    return new RealNameAuditPresenter_Factory(membersInjector);
  }
}
