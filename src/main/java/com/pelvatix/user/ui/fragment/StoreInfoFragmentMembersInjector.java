/*
 * Dagger calls injectMembers to give a StoreInfoFragment its presenter. The injector keeps the
 * Provider it was built with, through the constructor or create, and asks that Provider for a
 * RealNameAuditPresenter each time it injects.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.RealNameAuditPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a RealNameAuditPresenter to StoreInfoFragment.presenter.
 */
public final class StoreInfoFragmentMembersInjector implements MembersInjector<StoreInfoFragment> {
  private final Provider<RealNameAuditPresenter> presenterProvider;

  public StoreInfoFragmentMembersInjector(Provider<RealNameAuditPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StoreInfoFragment> create(Provider<RealNameAuditPresenter> presenterProvider) {
    return new StoreInfoFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StoreInfoFragment instance) {
    // A null fragment stops here with a NullPointerException, so the provider is never asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so its binding decides whether repeated injections
    // share one presenter.
    instance.presenter = presenterProvider.get();
  }
}
