/*
 * Dagger member injection for OpenStoreFragment: the kept provider supplies a presenter each time
 * injectMembers is given a fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.ShopInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopInfoPresenter to OpenStoreFragment.presenter.
 */
public final class OpenStoreFragmentMembersInjector implements MembersInjector<OpenStoreFragment> {
  private final Provider<ShopInfoPresenter> presenterProvider;

  public OpenStoreFragmentMembersInjector(Provider<ShopInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OpenStoreFragment> create(Provider<ShopInfoPresenter> presenterProvider) {
    return new OpenStoreFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OpenStoreFragment instance) {
    // A null argument throws before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each fragment gets its own presenter depends on the provider's binding, not on this
    // class.
    instance.presenter = presenterProvider.get();
  }
}
