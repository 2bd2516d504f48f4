/*
 * Supplies an existing WXMerchantsDialogActivity with its presenter under Dagger: the provider
 * given to create is stored, and injectMembers, called with the activity, pulls one presenter from
 * it into the activity's field.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.BankMerchantCodePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BankMerchantCodePresenter to WXMerchantsDialogActivity.presenter.
 */
public final class WXMerchantsDialogActivityMembersInjector implements MembersInjector<WXMerchantsDialogActivity> {
  private final Provider<BankMerchantCodePresenter> presenterProvider;

  public WXMerchantsDialogActivityMembersInjector(Provider<BankMerchantCodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WXMerchantsDialogActivity> create(Provider<BankMerchantCodePresenter> presenterProvider) {
    return new WXMerchantsDialogActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WXMerchantsDialogActivity instance) {
    // A null activity throws NullPointerException here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
