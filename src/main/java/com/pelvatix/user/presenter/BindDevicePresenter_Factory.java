/*
 * Creates a BindDevicePresenter with its empty constructor and runs the stored members injector on
 * it. The injected object is what get() returns.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new BindDevicePresenter and runs its members injector on it.
 */
public final class BindDevicePresenter_Factory implements Factory<BindDevicePresenter> {
  private final MembersInjector<BindDevicePresenter> membersInjector;

  public BindDevicePresenter_Factory(MembersInjector<BindDevicePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * A new presenter is built on each call, and this factory keeps no reference to earlier ones.
   */
  @Override
  public BindDevicePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BindDevicePresenter());
  }

  public static Factory<BindDevicePresenter> create(MembersInjector<BindDevicePresenter> membersInjector) {
    return new BindDevicePresenter_Factory(membersInjector);
  }
}
