/*
 * Lets Dagger give a constructed ShopDetailActivity its presenter: the injector holds the provider
 * from create, and injectMembers takes one presenter from it for the activity passed in.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.SettleInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettleInfoPresenter to ShopDetailActivity.presenter.
 */
public final class ShopDetailActivityMembersInjector implements MembersInjector<ShopDetailActivity> {
  private final Provider<SettleInfoPresenter> presenterProvider;

  public ShopDetailActivityMembersInjector(Provider<SettleInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopDetailActivity> create(Provider<SettleInfoPresenter> presenterProvider) {
    return new ShopDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopDetailActivity instance) {
    // Throwing on null before the provider call keeps a null activity from requesting a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
