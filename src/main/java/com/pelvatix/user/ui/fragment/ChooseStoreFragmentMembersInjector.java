/*
 * Dagger member injection for ChooseStoreFragment: one stored provider, read once per
 * injectMembers call to set the fragment's presenter.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopSettlePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopSettlePresenter to ChooseStoreFragment.presenter.
 */
public final class ChooseStoreFragmentMembersInjector implements MembersInjector<ChooseStoreFragment> {
  /**
   * Set once in the constructor and never replaced, so every injection by this object draws from
   * the same provider.
   */
  private final Provider<ShopSettlePresenter> presenterProvider;

  public ChooseStoreFragmentMembersInjector(Provider<ShopSettlePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChooseStoreFragment> create(Provider<ShopSettlePresenter> presenterProvider) {
    return new ChooseStoreFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChooseStoreFragment instance) {
    // Null fragments are refused before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
