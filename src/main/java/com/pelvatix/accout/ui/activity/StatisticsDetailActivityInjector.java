/*
 * Dagger member injector for StatisticsDetailActivity: create and the public constructor build the
 * same object, and injectMembers fills the activity's presenter field from the stored provider.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.AccoutSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets StatisticsDetailActivity.presenter from the provider.
 */
public final class StatisticsDetailActivityInjector implements MembersInjector<StatisticsDetailActivity> {
  private final Provider<AccoutSettingsPresenter> provider;

  public StatisticsDetailActivityInjector(Provider<AccoutSettingsPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<StatisticsDetailActivity> create(Provider<AccoutSettingsPresenter> provider) {
    return new StatisticsDetailActivityInjector(provider);
  }

  @Override
  public void injectMembers(StatisticsDetailActivity instance) {
    // A null activity throws a NullPointerException with a fixed message before the provider is
    // used at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
