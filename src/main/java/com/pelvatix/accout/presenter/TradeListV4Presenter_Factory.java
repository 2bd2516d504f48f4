/*
 * Creates a TradeListV4Presenter with its no-argument constructor and routes it through the
 * members injector, which fills it and returns the same object.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TradeListV4Presenter on every get(), its members filled by the injector.
 */
public final class TradeListV4Presenter_Factory implements Factory<TradeListV4Presenter> {
  private final MembersInjector<TradeListV4Presenter> membersInjector;

  public TradeListV4Presenter_Factory(MembersInjector<TradeListV4Presenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TradeListV4Presenter get() {
    // No caching happens here, so every get() yields a distinct presenter.
    return MembersInjectors.injectMembers(membersInjector, new TradeListV4Presenter());
  }

  public static Factory<TradeListV4Presenter> create(MembersInjector<TradeListV4Presenter> membersInjector) {
    return new TradeListV4Presenter_Factory(membersInjector);
  }
}
