/*
 * Sets the presenter field of a TransferWalletAccountActivity to a VirtualAccountPresenter from
 * the stored provider. The same presenter type is also supplied to AddAccountSettleActivity.
 * Whether the two activities receive one shared object depends on how the provider is bound.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.VirtualAccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferWalletAccountActivityMembersInjector
    implements MembersInjector<TransferWalletAccountActivity> {
  private final Provider<VirtualAccountPresenter> presenterProvider;

  public TransferWalletAccountActivityMembersInjector(
      Provider<VirtualAccountPresenter> presenterProvider) {
    // Checked only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferWalletAccountActivity> create(
      Provider<VirtualAccountPresenter> presenterProvider) {
    return new TransferWalletAccountActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferWalletAccountActivity instance) {
    // Refuses a null activity before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
