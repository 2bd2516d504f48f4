/*
 * Builds a TradingDetailPresenter through its no-argument constructor, then hands it to the
 * members injector, which fills its fields and returns the same object.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new TradingDetailPresenter on every get(), its members filled by the injector.
 */
public final class TradingDetailPresenter_Factory implements Factory<TradingDetailPresenter> {
  private final MembersInjector<TradingDetailPresenter> membersInjector;

  public TradingDetailPresenter_Factory(MembersInjector<TradingDetailPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TradingDetailPresenter get() {
    // Nothing is kept between calls, so each get() returns a newly built presenter.
    return MembersInjectors.injectMembers(membersInjector, new TradingDetailPresenter());
  }

  public static Factory<TradingDetailPresenter> create(MembersInjector<TradingDetailPresenter> membersInjector) {
    return new TradingDetailPresenter_Factory(membersInjector);
  }
}
