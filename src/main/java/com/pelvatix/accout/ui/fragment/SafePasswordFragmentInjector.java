/*
 * A Dagger members injector. A SettleSecurityPresenter provider is stored at construction and
 * asked for a presenter on every injectMembers call.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.SettleSecurityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SafePasswordFragment.presenter from the provider.
 */
public final class SafePasswordFragmentInjector implements MembersInjector<SafePasswordFragment> {
  private final Provider<SettleSecurityPresenter> provider;

  public SafePasswordFragmentInjector(Provider<SettleSecurityPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SafePasswordFragment> create(Provider<SettleSecurityPresenter> provider) {
    return new SafePasswordFragmentInjector(provider);
  }

  @Override
  public void injectMembers(SafePasswordFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This is a direct field write, so presenter must not be private, and repeated calls replace
    // it.
    instance.presenter = provider.get();
  }
}
