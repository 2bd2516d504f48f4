/*
 * Dagger member injector for PasswordActivity: the provider passed to create or the constructor is
 * stored unchanged, and injectMembers rejects a null activity before reading it.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.ShopAccoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PasswordActivity.presenter from the provider.
 */
public final class PasswordActivityInjector implements MembersInjector<PasswordActivity> {
  private final Provider<ShopAccoutPresenter> provider;

  public PasswordActivityInjector(Provider<ShopAccoutPresenter> provider) {
    // Only enforced when assertions are on; a null provider otherwise surfaces as a
    // NullPointerException on the first injectMembers call.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PasswordActivity> create(Provider<ShopAccoutPresenter> provider) {
    return new PasswordActivityInjector(provider);
  }

  @Override
  public void injectMembers(PasswordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
