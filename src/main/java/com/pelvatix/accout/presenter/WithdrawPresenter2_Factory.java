/*
 * Creates a WithdrawPresenter2 with its no-argument constructor and sends it through the members
 * injector, which fills it and returns it unchanged in identity.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new WithdrawPresenter2 on every get(), its members filled by the injector.
 */
public final class WithdrawPresenter2_Factory implements Factory<WithdrawPresenter2> {
  private final MembersInjector<WithdrawPresenter2> membersInjector;

  public WithdrawPresenter2_Factory(MembersInjector<WithdrawPresenter2> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WithdrawPresenter2 get() {
    // No instance is reused, so every get() builds a new presenter.
    return MembersInjectors.injectMembers(membersInjector, new WithdrawPresenter2());
  }

  public static Factory<WithdrawPresenter2> create(MembersInjector<WithdrawPresenter2> membersInjector) {
    return new WithdrawPresenter2_Factory(membersInjector);
  }
}
