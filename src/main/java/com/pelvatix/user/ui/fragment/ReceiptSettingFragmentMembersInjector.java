/*
 * Dagger member injection for ReceiptSettingFragment: create or the constructor stores a
 * TicketSettingPresenter provider, which injectMembers reads once for every fragment it fills.
 */
package com.pelvatix.user.ui.fragment;

import com.pelvatix.user.presenter.TicketSettingPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a TicketSettingPresenter to ReceiptSettingFragment.presenter.
 */
public final class ReceiptSettingFragmentMembersInjector implements MembersInjector<ReceiptSettingFragment> {
  private final Provider<TicketSettingPresenter> presenterProvider;

  public ReceiptSettingFragmentMembersInjector(Provider<TicketSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceiptSettingFragment> create(Provider<TicketSettingPresenter> presenterProvider) {
    return new ReceiptSettingFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReceiptSettingFragment instance) {
    // A null fragment throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again on the same fragment overwrites its presenter.
    instance.presenter = presenterProvider.get();
  }
}
