package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopInfoPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopInfoPresenter2 to StoreDetailFragment.presenter.
 */
public final class StoreDetailFragmentMembersInjector implements MembersInjector<StoreDetailFragment> {
  private final Provider<ShopInfoPresenter2> presenterProvider;

  public StoreDetailFragmentMembersInjector(Provider<ShopInfoPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoreDetailFragment> create(Provider<ShopInfoPresenter2> presenterProvider) {
    return new StoreDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StoreDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
