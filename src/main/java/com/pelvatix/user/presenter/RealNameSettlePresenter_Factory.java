/*
 * Supplies RealNameSettlePresenter objects to Dagger by pairing a plain constructor call with the
 * members injector given when the factory was built.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new RealNameSettlePresenter and runs its members injector on it.
 */
public final class RealNameSettlePresenter_Factory implements Factory<RealNameSettlePresenter> {
  private final MembersInjector<RealNameSettlePresenter> membersInjector;

  public RealNameSettlePresenter_Factory(MembersInjector<RealNameSettlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RealNameSettlePresenter get() {
    // The presenter goes through the injector before it is returned, so callers never see it with
    // its injected fields unset.
    return MembersInjectors.injectMembers(membersInjector, new RealNameSettlePresenter());
  }

  public static Factory<RealNameSettlePresenter> create(MembersInjector<RealNameSettlePresenter> membersInjector) {
    return new RealNameSettlePresenter_Factory(membersInjector);
  }
}
