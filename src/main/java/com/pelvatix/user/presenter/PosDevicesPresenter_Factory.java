/*
 * Serves PosDevicesPresenter objects to Dagger. Each is built with its no-argument constructor and
 * run through the stored MembersInjector before it is returned.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new PosDevicesPresenter and runs its members injector on it.
 */
public final class PosDevicesPresenter_Factory implements Factory<PosDevicesPresenter> {
  private final MembersInjector<PosDevicesPresenter> membersInjector;

  public PosDevicesPresenter_Factory(MembersInjector<PosDevicesPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public PosDevicesPresenter get() {
    // MembersInjectors.injectMembers returns its second argument, so the caller receives the same
    // object that was just injected.
    return MembersInjectors.injectMembers(membersInjector, new PosDevicesPresenter());
  }

  public static Factory<PosDevicesPresenter> create(MembersInjector<PosDevicesPresenter> membersInjector) {
    return new PosDevicesPresenter_Factory(membersInjector);
  }
}
