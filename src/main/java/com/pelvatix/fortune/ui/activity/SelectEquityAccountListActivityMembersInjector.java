/*
 * Assigns an EquityAccountListPresenter from the stored provider to the presenter field of a
 * SelectEquityAccountListActivity. The provider is queried once each time injectMembers runs, and
 * whether that returns a new or shared presenter depends on its binding.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.EquityAccountListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectEquityAccountListActivityMembersInjector
    implements MembersInjector<SelectEquityAccountListActivity> {
  private final Provider<EquityAccountListPresenter> presenterProvider;

  public SelectEquityAccountListActivityMembersInjector(
      Provider<EquityAccountListPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectEquityAccountListActivity> create(
      Provider<EquityAccountListPresenter> presenterProvider) {
    return new SelectEquityAccountListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectEquityAccountListActivity instance) {
    // A null activity is rejected before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
