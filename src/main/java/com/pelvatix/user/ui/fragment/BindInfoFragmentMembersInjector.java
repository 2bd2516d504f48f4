/*
 * Dagger member injection for BindInfoFragment: create wraps a presenter provider, and
 * injectMembers writes the provider's presenter into the fragment.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.BindInfoPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a BindInfoPresenter to BindInfoFragment.presenter.
 */
public final class BindInfoFragmentMembersInjector implements MembersInjector<BindInfoFragment> {
  private final Provider<BindInfoPresenter> presenterProvider;

  public BindInfoFragmentMembersInjector(Provider<BindInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindInfoFragment> create(Provider<BindInfoPresenter> presenterProvider) {
    return new BindInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BindInfoFragment instance) {
    // A null fragment throws here, so the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same fragment again replaces its presenter with whatever get() returns next.
    instance.presenter = presenterProvider.get();
  }
}
