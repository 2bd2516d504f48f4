/*
 * Assigns a VirtualAccountManagePresenter from the stored provider to the presenter field of a
 * WalletAccountListActivity. The provider is queried once for each injectMembers call, and the
 * result is written directly to the field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.VirtualAccountManagePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WalletAccountListActivityMembersInjector
    implements MembersInjector<WalletAccountListActivity> {
  private final Provider<VirtualAccountManagePresenter> presenterProvider;

  public WalletAccountListActivityMembersInjector(
      Provider<VirtualAccountManagePresenter> presenterProvider) {
    // Enforced only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletAccountListActivity> create(
      Provider<VirtualAccountManagePresenter> presenterProvider) {
    return new WalletAccountListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletAccountListActivity instance) {
    // Stops on a null activity before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
