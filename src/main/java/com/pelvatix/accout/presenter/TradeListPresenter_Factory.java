/*
 * Produces a TradeListPresenter by constructing it without arguments and running it through the
 * stored members injector, which returns that same object.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TradeListPresenter on every get(), its members filled by the injector.
 */
public final class TradeListPresenter_Factory implements Factory<TradeListPresenter> {
  private final MembersInjector<TradeListPresenter> membersInjector;

  public TradeListPresenter_Factory(MembersInjector<TradeListPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TradeListPresenter get() {
    // Each call constructs a fresh presenter; no instance is reused.
    return MembersInjectors.injectMembers(membersInjector, new TradeListPresenter());
  }

  public static Factory<TradeListPresenter> create(MembersInjector<TradeListPresenter> membersInjector) {
    return new TradeListPresenter_Factory(membersInjector);
  }
}
