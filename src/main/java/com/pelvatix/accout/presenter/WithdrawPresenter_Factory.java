/*
 * Builds a WithdrawPresenter without arguments and lets the members injector fill its fields,
 * getting the same object back.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new WithdrawPresenter on every get(), its members filled by the injector.
 */
public final class WithdrawPresenter_Factory implements Factory<WithdrawPresenter> {
  private final MembersInjector<WithdrawPresenter> membersInjector;

  public WithdrawPresenter_Factory(MembersInjector<WithdrawPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WithdrawPresenter get() {
    // A new presenter is constructed on every call; nothing is cached.
    return MembersInjectors.injectMembers(membersInjector, new WithdrawPresenter());
  }

  public static Factory<WithdrawPresenter> create(MembersInjector<WithdrawPresenter> membersInjector) {
    return new WithdrawPresenter_Factory(membersInjector);
  }
}
