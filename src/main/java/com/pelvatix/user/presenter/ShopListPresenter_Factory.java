/*
 * Builds ShopListPresenter objects for the dependency graph by pairing a plain constructor call
 * with one shared members injector.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new ShopListPresenter and runs its members injector on it.
 */
public final class ShopListPresenter_Factory implements Factory<ShopListPresenter> {
  private final MembersInjector<ShopListPresenter> membersInjector;

  public ShopListPresenter_Factory(MembersInjector<ShopListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ShopListPresenter get() {
    // A fresh presenter is made on every call and nothing is cached;
    // MembersInjectors.injectMembers returns the same object after filling it.
    return MembersInjectors.injectMembers(membersInjector, new ShopListPresenter());
  }

  public static Factory<ShopListPresenter> create(MembersInjector<ShopListPresenter> membersInjector) {
    return new ShopListPresenter_Factory(membersInjector);
  }
}
