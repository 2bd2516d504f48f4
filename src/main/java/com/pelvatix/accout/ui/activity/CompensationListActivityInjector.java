/*
 * Dagger member injector for CompensationListActivity: create only wraps the constructor, and
 * injectMembers copies one value from the stored provider into the activity's presenter field each
 * time it runs.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.OutMoneyCompensationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets CompensationListActivity.presenter from the provider.
 */
public final class CompensationListActivityInjector implements MembersInjector<CompensationListActivity> {
  private final Provider<OutMoneyCompensationPresenter> provider;

  public CompensationListActivityInjector(Provider<OutMoneyCompensationPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CompensationListActivity> create(Provider<OutMoneyCompensationPresenter> provider) {
    return new CompensationListActivityInjector(provider);
  }

  @Override
  public void injectMembers(CompensationListActivity instance) {
    // Checked before the provider is touched, so a null activity never triggers provider.get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
