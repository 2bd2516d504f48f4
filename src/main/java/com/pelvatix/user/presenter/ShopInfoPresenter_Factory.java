/*
 * Makes ShopInfoPresenter available to Dagger: the presenter is built with its empty constructor
 * and filled by the members injector stored in this factory.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopInfoPresenter and runs its members injector on it.
 */
public final class ShopInfoPresenter_Factory implements Factory<ShopInfoPresenter> {
  private final MembersInjector<ShopInfoPresenter> membersInjector;

  public ShopInfoPresenter_Factory(MembersInjector<ShopInfoPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopInfoPresenter get() {
    // Returns the injected object, and a new one is created on each call.
    return MembersInjectors.injectMembers(membersInjector, new ShopInfoPresenter());
  }

  public static Factory<ShopInfoPresenter> create(MembersInjector<ShopInfoPresenter> membersInjector) {
    return new ShopInfoPresenter_Factory(membersInjector);
  }
}
