/*
 * A Dagger members injector. It wraps a CodeCheckPresenter provider, and injectMembers assigns
 * provider.get() to the fragment's presenter field.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.CodeCheckPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SetPasswordFragment.presenter from the provider.
 */
public final class SetPasswordFragmentInjector implements MembersInjector<SetPasswordFragment> {
  private final Provider<CodeCheckPresenter> provider;

  public SetPasswordFragmentInjector(Provider<CodeCheckPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SetPasswordFragment> create(Provider<CodeCheckPresenter> provider) {
    return new SetPasswordFragmentInjector(provider);
  }

  @Override
  public void injectMembers(SetPasswordFragment instance) {
    // A null fragment throws before the provider is consulted, so no presenter is created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
