/*
 * Supplies a ChooseShopActivity with its presenter through Dagger's members injection: the
 * provider given at construction is kept, then queried each time injectMembers receives an
 * activity.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ShopSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopSettlePresenter to ChooseShopActivity.presenter.
 */
public final class ChooseShopActivityMembersInjector implements MembersInjector<ChooseShopActivity> {
  private final Provider<ShopSettlePresenter> presenterProvider;

  public ChooseShopActivityMembersInjector(Provider<ShopSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseShopActivity> create(Provider<ShopSettlePresenter> presenterProvider) {
    return new ChooseShopActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseShopActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whatever get returns is stored as is and replaces any presenter the activity already held,
    // so injecting twice keeps only the second one.
    instance.presenter = presenterProvider.get();
  }
}
