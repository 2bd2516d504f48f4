/*
 * Returns UserSettlePresenter instances that have already gone through member injection. get()
 * constructs one with no arguments and hands it to the stored injector, which gives the same
 * object back.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserSettlePresenter and runs its members injector on it.
 */
public final class UserSettlePresenter_Factory implements Factory<UserSettlePresenter> {
  private final MembersInjector<UserSettlePresenter> membersInjector;

  public UserSettlePresenter_Factory(MembersInjector<UserSettlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Never caches: every call produces a separate presenter.
   */
  @Override
  public UserSettlePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserSettlePresenter());
  }

  public static Factory<UserSettlePresenter> create(MembersInjector<UserSettlePresenter> membersInjector) {
    return new UserSettlePresenter_Factory(membersInjector);
  }
}
