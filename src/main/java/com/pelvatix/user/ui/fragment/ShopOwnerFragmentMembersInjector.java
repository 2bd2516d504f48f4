package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopListPresenter2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopListPresenter2 to ShopOwnerFragment.presenter.
 */
public final class ShopOwnerFragmentMembersInjector implements MembersInjector<ShopOwnerFragment> {
  private final Provider<ShopListPresenter2> presenterProvider;

  public ShopOwnerFragmentMembersInjector(Provider<ShopListPresenter2> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopOwnerFragment> create(Provider<ShopListPresenter2> presenterProvider) {
    return new ShopOwnerFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopOwnerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
