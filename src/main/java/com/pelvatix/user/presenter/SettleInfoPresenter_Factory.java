/*
 * Connects SettleInfoPresenter to Dagger: get() constructs it with no arguments and runs the
 * injector held by this factory over it.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettleInfoPresenter and runs its members injector on it.
 */
public final class SettleInfoPresenter_Factory implements Factory<SettleInfoPresenter> {
  private final MembersInjector<SettleInfoPresenter> membersInjector;

  public SettleInfoPresenter_Factory(MembersInjector<SettleInfoPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleInfoPresenter get() {
    // MembersInjectors.injectMembers hands back the instance it received, so a distinct presenter
    // comes out of each call.
    return MembersInjectors.injectMembers(membersInjector, new SettleInfoPresenter());
  }

  public static Factory<SettleInfoPresenter> create(MembersInjector<SettleInfoPresenter> membersInjector) {
    return new SettleInfoPresenter_Factory(membersInjector);
  }
}
