package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new RechargePresenter2 on every get(), its members filled by the injector.
 */
public final class RechargePresenter2_Factory implements Factory<RechargePresenter2> {
  private final MembersInjector<RechargePresenter2> membersInjector;

  public RechargePresenter2_Factory(MembersInjector<RechargePresenter2> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public RechargePresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new RechargePresenter2());
  }

  public static Factory<RechargePresenter2> create(MembersInjector<RechargePresenter2> membersInjector) {
    return new RechargePresenter2_Factory(membersInjector);
  }
}
