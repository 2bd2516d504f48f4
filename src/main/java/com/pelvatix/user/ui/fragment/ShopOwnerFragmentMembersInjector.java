/*
 * Dagger member injection for ShopOwnerFragment: a single provider, set at construction, supplies
 * the presenter that injectMembers assigns.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopOwnerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopOwnerPresenter to ShopOwnerFragment.presenter.
 */
public final class ShopOwnerFragmentMembersInjector implements MembersInjector<ShopOwnerFragment> {
  private final Provider<ShopOwnerPresenter> presenterProvider;

  public ShopOwnerFragmentMembersInjector(Provider<ShopOwnerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShopOwnerFragment> create(Provider<ShopOwnerPresenter> presenterProvider) {
    return new ShopOwnerFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShopOwnerFragment instance) {
    // A null argument ends the call with NullPointerException before any presenter is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One provider lookup per call; repeated injection replaces the previous presenter.
    instance.presenter = presenterProvider.get();
  }
}
