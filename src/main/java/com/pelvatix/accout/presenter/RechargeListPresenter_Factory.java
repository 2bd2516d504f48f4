/*
 * Builds RechargeListPresenter objects: each get() runs the no-argument constructor, then sends
 * the new object through the stored MembersInjector so its fields are filled before it is
 * returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new RechargeListPresenter on every get(), its members filled by the injector.
 */
public final class RechargeListPresenter_Factory implements Factory<RechargeListPresenter> {
  private final MembersInjector<RechargeListPresenter> membersInjector;

  public RechargeListPresenter_Factory(MembersInjector<RechargeListPresenter> membersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector is stored
    // unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RechargeListPresenter get() {
    // No caching: each call creates a new presenter and injects it.
    return MembersInjectors.injectMembers(membersInjector, new RechargeListPresenter());
  }

  public static Factory<RechargeListPresenter> create(MembersInjector<RechargeListPresenter> membersInjector) {
    return new RechargeListPresenter_Factory(membersInjector);
  }
}
