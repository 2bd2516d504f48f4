/*
 * Dagger member injector for WholesaleRechargeActivity, built by create or the constructor around
 * one provider; each injectMembers call copies provider.get() into the activity.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.WholesaleRechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets WholesaleRechargeActivity.presenter from the provider.
 */
public final class WholesaleRechargeActivityInjector implements MembersInjector<WholesaleRechargeActivity> {
  private final Provider<WholesaleRechargePresenter> provider;

  public WholesaleRechargeActivityInjector(Provider<WholesaleRechargePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<WholesaleRechargeActivity> create(Provider<WholesaleRechargePresenter> provider) {
    return new WholesaleRechargeActivityInjector(provider);
  }

  @Override
  public void injectMembers(WholesaleRechargeActivity instance) {
    // Rejects a null activity first, with a fixed message, so the provider is never asked on its
    // behalf.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
