/*
 * Sets the presenter field of an AddAccountSettleActivity to a VirtualAccountPresenter from the
 * provider stored at construction. One lookup is made per injectMembers call. The same presenter
 * type is also supplied to TransferWalletAccountActivity.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.VirtualAccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddAccountSettleActivityMembersInjector
    implements MembersInjector<AddAccountSettleActivity> {
  private final Provider<VirtualAccountPresenter> presenterProvider;

  public AddAccountSettleActivityMembersInjector(
      Provider<VirtualAccountPresenter> presenterProvider) {
    // Active only with assertions enabled; otherwise a null provider fails at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAccountSettleActivity> create(
      Provider<VirtualAccountPresenter> presenterProvider) {
    return new AddAccountSettleActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAccountSettleActivity instance) {
    // A null activity is refused before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
