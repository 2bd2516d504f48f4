/*
 * Makes a TradeDetailPresenter through its no-argument constructor, then lets the members injector
 * fill its fields and hand the same object back.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TradeDetailPresenter on every get(), its members filled by the injector.
 */
public final class TradeDetailPresenter_Factory implements Factory<TradeDetailPresenter> {
  private final MembersInjector<TradeDetailPresenter> membersInjector;

  public TradeDetailPresenter_Factory(MembersInjector<TradeDetailPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TradeDetailPresenter get() {
    // A new presenter is built on every call; the factory itself keeps no instance.
    return MembersInjectors.injectMembers(membersInjector, new TradeDetailPresenter());
  }

  public static Factory<TradeDetailPresenter> create(MembersInjector<TradeDetailPresenter> membersInjector) {
    return new TradeDetailPresenter_Factory(membersInjector);
  }
}
