/*
 * Completes a TransferCashierOrCollectionActivity for Dagger by setting its presenter: create
 * stores a presenter provider, and each injectMembers call reads one presenter from it and assigns
 * it to the activity given.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ShopSelectPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopSelectPresenter to TransferCashierOrCollectionActivity.presenter.
 */
public final class TransferCashierOrCollectionActivityMembersInjector implements MembersInjector<TransferCashierOrCollectionActivity> {
  private final Provider<ShopSelectPresenter> presenterProvider;

  public TransferCashierOrCollectionActivityMembersInjector(Provider<ShopSelectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferCashierOrCollectionActivity> create(Provider<ShopSelectPresenter> presenterProvider) {
    return new TransferCashierOrCollectionActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferCashierOrCollectionActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever get returns replaces any presenter the activity already held, so injecting twice
    // keeps only the second.
    instance.presenter = presenterProvider.get();
  }
}
