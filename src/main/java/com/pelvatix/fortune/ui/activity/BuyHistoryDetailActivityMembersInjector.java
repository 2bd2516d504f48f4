/*
 * Supplies a BuyHistoryDetailActiviy with a SettlePresenter. The presenter comes from a Provider
 * held since construction and is read once for each injectMembers call, then written straight into
 * the activity's presenter field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.SettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BuyHistoryDetailActivityMembersInjector
    implements MembersInjector<BuyHistoryDetailActiviy> {
  private final Provider<SettlePresenter> presenterProvider;

  public BuyHistoryDetailActivityMembersInjector(Provider<SettlePresenter> presenterProvider) {
    // Evaluated only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BuyHistoryDetailActiviy> create(
      Provider<SettlePresenter> presenterProvider) {
    return new BuyHistoryDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BuyHistoryDetailActiviy instance) {
    // A null activity is rejected before any provider lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
