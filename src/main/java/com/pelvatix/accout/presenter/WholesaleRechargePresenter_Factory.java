/*
 * Produces a WholesaleRechargePresenter through its no-argument constructor and passes it to the
 * members injector, which fills its fields and returns the same object. Until that has happened,
 * the presenter's lateinit accoutService is unset.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new WholesaleRechargePresenter on every get(), its members filled by the injector.
 */
public final class WholesaleRechargePresenter_Factory implements Factory<WholesaleRechargePresenter> {
  private final MembersInjector<WholesaleRechargePresenter> membersInjector;

  public WholesaleRechargePresenter_Factory(MembersInjector<WholesaleRechargePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WholesaleRechargePresenter get() {
    // Each call yields a new presenter; the factory stores none.
    return MembersInjectors.injectMembers(membersInjector, new WholesaleRechargePresenter());
  }

  public static Factory<WholesaleRechargePresenter> create(MembersInjector<WholesaleRechargePresenter> membersInjector) {
    return new WholesaleRechargePresenter_Factory(membersInjector);
  }
}
