/*
 * Dagger member injection for StoreFragment: injectMembers asks the kept provider for a
 * ShopSettlePresenter and writes it into the fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopSettlePresenter to StoreFragment.presenter.
 */
public final class StoreFragmentMembersInjector implements MembersInjector<StoreFragment> {
  private final Provider<ShopSettlePresenter> presenterProvider;

  public StoreFragmentMembersInjector(Provider<ShopSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoreFragment> create(Provider<ShopSettlePresenter> presenterProvider) {
    return new StoreFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StoreFragment instance) {
    // A null fragment throws before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment runs on every call and replaces any earlier presenter.
    instance.presenter = presenterProvider.get();
  }
}
