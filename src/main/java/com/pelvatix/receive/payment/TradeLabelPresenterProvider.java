/*
 * Produces TradeLabelPresenter objects: every get constructs a fresh presenter, lets the stored
 * MembersInjector fill it and returns that same object, so two get calls never return the same
 * presenter.
 */
package com.pelvatix.receive.payment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TradeLabelPresenterProvider implements Factory<TradeLabelPresenter> {
  private final MembersInjector<TradeLabelPresenter> membersInjector;

  public TradeLabelPresenterProvider(MembersInjector<TradeLabelPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public TradeLabelPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new TradeLabelPresenter());
  }

  public static Factory<TradeLabelPresenter> create(
      MembersInjector<TradeLabelPresenter> membersInjector) {
    return new TradeLabelPresenterProvider(membersInjector);
  }
}
