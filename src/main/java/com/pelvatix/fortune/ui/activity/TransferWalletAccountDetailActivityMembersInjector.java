/*
 * Supplies a TransferWalletAccountDetailActivity with a TransferPresenter taken from the provider
 * captured at construction. Each injectMembers call makes one lookup and writes the result
 * straight into the activity's presenter field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.TransferPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferWalletAccountDetailActivityMembersInjector
    implements MembersInjector<TransferWalletAccountDetailActivity> {
  private final Provider<TransferPresenter> presenterProvider;

  public TransferWalletAccountDetailActivityMembersInjector(
      Provider<TransferPresenter> presenterProvider) {
    // This assert is evaluated only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferWalletAccountDetailActivity> create(
      Provider<TransferPresenter> presenterProvider) {
    return new TransferWalletAccountDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferWalletAccountDetailActivity instance) {
    // A null activity is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
