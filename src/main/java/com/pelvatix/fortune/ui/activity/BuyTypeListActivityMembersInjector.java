/*
 * Gives a BuyTypeListActivity an EquityBusinessListPresenter from the stored provider. When that
 * provider is backed by EquityBusinessListPresenterFactory, the presenter arrives with its own
 * fields already injected.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.EquityBusinessListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BuyTypeListActivityMembersInjector
    implements MembersInjector<BuyTypeListActivity> {
  private final Provider<EquityBusinessListPresenter> presenterProvider;

  public BuyTypeListActivityMembersInjector(
      Provider<EquityBusinessListPresenter> presenterProvider) {
    // Enforced only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BuyTypeListActivity> create(
      Provider<EquityBusinessListPresenter> presenterProvider) {
    return new BuyTypeListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BuyTypeListActivity instance) {
    // Null targets are refused before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
