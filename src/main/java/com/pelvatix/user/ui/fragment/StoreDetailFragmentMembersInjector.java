/*
 * Dagger member injection for StoreDetailFragment: create wraps a presenter provider, and
 * injectMembers assigns one presenter from it to the fragment it receives.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.StoreDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a StoreDetailPresenter to StoreDetailFragment.presenter.
 */
public final class StoreDetailFragmentMembersInjector implements MembersInjector<StoreDetailFragment> {
  private final Provider<StoreDetailPresenter> presenterProvider;

  public StoreDetailFragmentMembersInjector(Provider<StoreDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoreDetailFragment> create(Provider<StoreDetailPresenter> presenterProvider) {
    return new StoreDetailFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StoreDetailFragment instance) {
    // Null is refused up front, so the provider is not consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether two fragments share a presenter depends on the provider, since this class only calls
    // get().
    instance.presenter = presenterProvider.get();
  }
}
