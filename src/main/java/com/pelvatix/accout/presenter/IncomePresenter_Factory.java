/*
 * Produces IncomePresenter objects. Each get() constructs one with the no-argument constructor and
 * injects it through the stored members injector.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new IncomePresenter on every get(), its members filled by the injector.
 */
public final class IncomePresenter_Factory implements Factory<IncomePresenter> {
  private final MembersInjector<IncomePresenter> membersInjector;

  public IncomePresenter_Factory(MembersInjector<IncomePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public IncomePresenter get() {
    // A separate presenter per call; injectMembers returns the same instance it received.
    return MembersInjectors.injectMembers(membersInjector, new IncomePresenter());
  }

  public static Factory<IncomePresenter> create(MembersInjector<IncomePresenter> membersInjector) {
    return new IncomePresenter_Factory(membersInjector);
  }
}
