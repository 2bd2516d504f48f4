/*
 * Dagger member injector that gives ChargeRecordListActivity its presenter: the provider is kept
 * once, and each injectMembers call asks it again with get().
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.RechargeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ChargeRecordListActivity.presenter from the provider.
 */
public final class ChargeRecordListActivityInjector implements MembersInjector<ChargeRecordListActivity> {
  private final Provider<RechargeListPresenter> provider;

  public ChargeRecordListActivityInjector(Provider<RechargeListPresenter> provider) {
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails
    // later, at provider.get() inside injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ChargeRecordListActivity> create(Provider<RechargeListPresenter> provider) {
    return new ChargeRecordListActivityInjector(provider);
  }

  @Override
  public void injectMembers(ChargeRecordListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
