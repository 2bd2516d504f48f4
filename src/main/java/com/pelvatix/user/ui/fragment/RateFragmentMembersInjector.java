/*
 * Dagger member injection for RateFragment: a stored provider hands out the presenter that
 * injectMembers assigns to each fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.SettleFeePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a SettleFeePresenter to RateFragment.presenter.
 */
public final class RateFragmentMembersInjector implements MembersInjector<RateFragment> {
  private final Provider<SettleFeePresenter> presenterProvider;

  public RateFragmentMembersInjector(Provider<SettleFeePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RateFragment> create(Provider<SettleFeePresenter> presenterProvider) {
    return new RateFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RateFragment instance) {
    // Null is refused first, so the provider is never called for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs once per injection; sharing of presenters is decided by the provider.
    instance.presenter = presenterProvider.get();
  }
}
