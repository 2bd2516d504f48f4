/*
 * This injector gives XWVerifyFinishFragment its presenter. The Provider handed to the constructor
 * or create is stored. injectMembers asks it for a UserProfilePresenter every time it runs.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.UserProfilePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a UserProfilePresenter to XWVerifyFinishFragment.presenter.
 */
public final class XWVerifyFinishFragmentMembersInjector implements MembersInjector<XWVerifyFinishFragment> {
  private final Provider<UserProfilePresenter> presenterProvider;

  public XWVerifyFinishFragmentMembersInjector(Provider<UserProfilePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<XWVerifyFinishFragment> create(Provider<UserProfilePresenter> presenterProvider) {
    return new XWVerifyFinishFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(XWVerifyFinishFragment instance) {
    // A null fragment is refused with a NullPointerException before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call gets the presenter anew from the provider, whose binding decides whether it is
    // shared.
    instance.presenter = presenterProvider.get();
  }
}
