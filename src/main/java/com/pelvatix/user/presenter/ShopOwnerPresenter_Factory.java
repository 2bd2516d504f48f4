/*
 * Supplies ShopOwnerPresenter objects through the Factory interface, holding one members injector
 * that every get() reuses.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopOwnerPresenter and runs its members injector on it.
 */
public final class ShopOwnerPresenter_Factory implements Factory<ShopOwnerPresenter> {
  private final MembersInjector<ShopOwnerPresenter> membersInjector;

  public ShopOwnerPresenter_Factory(MembersInjector<ShopOwnerPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopOwnerPresenter get() {
    // The no-argument constructor leaves the lateinit userService unassigned, so the injector must
    // run before the presenter is handed out; the instance returned is the one just filled.
    return MembersInjectors.injectMembers(membersInjector, new ShopOwnerPresenter());
  }

  public static Factory<ShopOwnerPresenter> create(MembersInjector<ShopOwnerPresenter> membersInjector) {
    return new ShopOwnerPresenter_Factory(membersInjector);
  }
}
