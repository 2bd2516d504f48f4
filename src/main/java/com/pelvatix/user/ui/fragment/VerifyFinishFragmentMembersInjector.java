/*
 * Dagger calls injectMembers to set VerifyFinishFragment.presenter. The Provider given to the
 * constructor or to create is kept. On each injection a UserAccountPresenter is taken from it.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.UserAccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a UserAccountPresenter to VerifyFinishFragment.presenter.
 */
public final class VerifyFinishFragmentMembersInjector implements MembersInjector<VerifyFinishFragment> {
  private final Provider<UserAccountPresenter> presenterProvider;

  public VerifyFinishFragmentMembersInjector(Provider<UserAccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VerifyFinishFragment> create(Provider<UserAccountPresenter> presenterProvider) {
    return new VerifyFinishFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VerifyFinishFragment instance) {
    // A null fragment ends in a NullPointerException, and no presenter is created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether presenters repeat depends on how the provider
    // is bound.
    instance.presenter = presenterProvider.get();
  }
}
