/*
 * Produces SettleAuthPresenter objects for Dagger by calling the empty constructor and running the
 * stored injector on the result.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettleAuthPresenter and runs its members injector on it.
 */
public final class SettleAuthPresenter_Factory implements Factory<SettleAuthPresenter> {
  private final MembersInjector<SettleAuthPresenter> membersInjector;

  public SettleAuthPresenter_Factory(MembersInjector<SettleAuthPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleAuthPresenter get() {
    // The injected presenter itself is returned, and a new object is built on each call.
    return MembersInjectors.injectMembers(membersInjector, new SettleAuthPresenter());
  }

  public static Factory<SettleAuthPresenter> create(MembersInjector<SettleAuthPresenter> membersInjector) {
    return new SettleAuthPresenter_Factory(membersInjector);
  }
}
