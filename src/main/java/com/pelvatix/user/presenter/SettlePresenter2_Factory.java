package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettlePresenter2 and runs its members injector on it.
 */
public final class SettlePresenter2_Factory implements Factory<SettlePresenter2> {
  private final MembersInjector<SettlePresenter2> membersInjector;

  public SettlePresenter2_Factory(MembersInjector<SettlePresenter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettlePresenter2 get() {
    return MembersInjectors.injectMembers(membersInjector, new SettlePresenter2());
  }

  public static Factory<SettlePresenter2> create(MembersInjector<SettlePresenter2> membersInjector) {
    return new SettlePresenter2_Factory(membersInjector);
  }
}
