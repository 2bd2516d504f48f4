/*
 * Hands out SettleFeePresenter instances to Dagger, creating each with the empty constructor and
 * letting the stored members injector fill its fields.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SettleFeePresenter and runs its members injector on it.
 */
public final class SettleFeePresenter_Factory implements Factory<SettleFeePresenter> {
  private final MembersInjector<SettleFeePresenter> membersInjector;

  public SettleFeePresenter_Factory(MembersInjector<SettleFeePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SettleFeePresenter get() {
    // Unscoped: each call gives a fresh presenter, never a cached one.
    return MembersInjectors.injectMembers(membersInjector, new SettleFeePresenter());
  }

  /**
   * Only wraps the constructor.
   */
  public static Factory<SettleFeePresenter> create(MembersInjector<SettleFeePresenter> membersInjector) {
    return new SettleFeePresenter_Factory(membersInjector);
  }
}
