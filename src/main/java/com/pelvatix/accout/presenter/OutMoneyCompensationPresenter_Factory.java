/*
 * Builds OutMoneyCompensationPresenter objects on demand. Each get() calls the no-argument
 * constructor and then passes the new object through the stored members injector, so it is
 * returned with its fields already set.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new OutMoneyCompensationPresenter on every get(), its members filled by the injector.
 */
public final class OutMoneyCompensationPresenter_Factory implements Factory<OutMoneyCompensationPresenter> {
  private final MembersInjector<OutMoneyCompensationPresenter> membersInjector;

  public OutMoneyCompensationPresenter_Factory(MembersInjector<OutMoneyCompensationPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public OutMoneyCompensationPresenter get() {
    // No caching: each call creates and injects a new presenter, so callers never share one
    // through this factory.
    return MembersInjectors.injectMembers(membersInjector, new OutMoneyCompensationPresenter());
  }

  public static Factory<OutMoneyCompensationPresenter> create(MembersInjector<OutMoneyCompensationPresenter> membersInjector) {
    return new OutMoneyCompensationPresenter_Factory(membersInjector);
  }
}
