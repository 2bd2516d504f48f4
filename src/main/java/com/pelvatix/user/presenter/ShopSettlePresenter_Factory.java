/*
 * Creates ShopSettlePresenter objects on demand, constructing each one and then letting its stored
 * members injector set the dependencies.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopSettlePresenter and runs its members injector on it.
 */
public final class ShopSettlePresenter_Factory implements Factory<ShopSettlePresenter> {
  private final MembersInjector<ShopSettlePresenter> membersInjector;

  public ShopSettlePresenter_Factory(MembersInjector<ShopSettlePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopSettlePresenter get() {
    // MembersInjectors.injectMembers hands back the instance it received, so get() returns the
    // very presenter just built and filled.
    return MembersInjectors.injectMembers(membersInjector, new ShopSettlePresenter());
  }

  public static Factory<ShopSettlePresenter> create(MembersInjector<ShopSettlePresenter> membersInjector) {
    return new ShopSettlePresenter_Factory(membersInjector);
  }
}
