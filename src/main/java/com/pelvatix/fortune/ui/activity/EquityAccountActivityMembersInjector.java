/*
 * Injects an EquityAccountPresenter into the presenter field of an EquityAccountActivity, using
 * the provider stored at construction. If EquityAccountPresenterFactory backs that provider, each
 * lookup builds a new, already injected presenter.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.EquityAccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EquityAccountActivityMembersInjector
    implements MembersInjector<EquityAccountActivity> {
  private final Provider<EquityAccountPresenter> presenterProvider;

  public EquityAccountActivityMembersInjector(Provider<EquityAccountPresenter> presenterProvider) {
    // Checked only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EquityAccountActivity> create(
      Provider<EquityAccountPresenter> presenterProvider) {
    return new EquityAccountActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EquityAccountActivity instance) {
    // A null activity is refused before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
