/*
 * Lets Dagger complete a ReceiptQRCodeActivity by setting its presenter: create wraps a presenter
 * provider, and injectMembers, called with the activity, reads a presenter from it into the
 * activity's field.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.ShopListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a ShopListPresenter to ReceiptQRCodeActivity.presenter.
 */
public final class ReceiptQRCodeActivityMembersInjector implements MembersInjector<ReceiptQRCodeActivity> {
  private final Provider<ShopListPresenter> presenterProvider;

  public ReceiptQRCodeActivityMembersInjector(Provider<ShopListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceiptQRCodeActivity> create(Provider<ShopListPresenter> presenterProvider) {
    return new ReceiptQRCodeActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReceiptQRCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, and the provider's binding decides whether activities
    // share a presenter.
    instance.presenter = presenterProvider.get();
  }
}
