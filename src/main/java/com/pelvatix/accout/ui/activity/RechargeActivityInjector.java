/*
 * Dagger member injector for RechargeActivity: create hands back a new instance around the given
 * provider, and injectMembers assigns one provider.get() result to the activity's presenter.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets RechargeActivity.presenter from the provider.
 */
public final class RechargeActivityInjector implements MembersInjector<RechargeActivity> {
  private final Provider<RechargePresenter> provider;

  public RechargeActivityInjector(Provider<RechargePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RechargeActivity> create(Provider<RechargePresenter> provider) {
    return new RechargeActivityInjector(provider);
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // Guards the field write: a null activity fails here, so get() is not called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
