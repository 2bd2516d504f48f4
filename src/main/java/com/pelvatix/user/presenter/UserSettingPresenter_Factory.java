/*
 * Creates UserSettingPresenter objects with the no-argument constructor, then passes each through
 * the stored members injector, so the injected fields are set before the presenter is returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new UserSettingPresenter and runs its members injector on it.
 */
public final class UserSettingPresenter_Factory implements Factory<UserSettingPresenter> {
  private final MembersInjector<UserSettingPresenter> membersInjector;

  public UserSettingPresenter_Factory(MembersInjector<UserSettingPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Returns a new presenter per call; this factory shares nothing between callers.
   */
  @Override
  public UserSettingPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new UserSettingPresenter());
  }

  public static Factory<UserSettingPresenter> create(MembersInjector<UserSettingPresenter> membersInjector) {
    return new UserSettingPresenter_Factory(membersInjector);
  }
}
