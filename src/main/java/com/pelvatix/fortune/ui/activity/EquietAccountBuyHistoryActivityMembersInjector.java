/*
 * Sets the presenter field of an EquietAccountBuyHistoryActivity to an EquityBusinessPresenter
 * from the stored provider. The provider is queried once each time injectMembers runs. The
 * presenter's own fields are filled by EquityBusinessPresenterMembersInjector when
 * EquityBusinessPresenterFactory backs this provider.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.EquityBusinessPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquietAccountBuyHistoryActivityMembersInjector
    implements MembersInjector<EquietAccountBuyHistoryActivity> {
  private final Provider<EquityBusinessPresenter> presenterProvider;

  public EquietAccountBuyHistoryActivityMembersInjector(
      Provider<EquityBusinessPresenter> presenterProvider) {
    // Applies only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EquietAccountBuyHistoryActivity> create(
      Provider<EquityBusinessPresenter> presenterProvider) {
    return new EquietAccountBuyHistoryActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EquietAccountBuyHistoryActivity instance) {
    // Rejects a null activity before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
