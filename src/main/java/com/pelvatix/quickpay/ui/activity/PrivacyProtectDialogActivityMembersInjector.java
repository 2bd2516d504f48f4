/*
 * Injects an AuthStatusPresenter into the presenter field of a PrivacyProtectDialogActivity. The
 * stored dialogProvider is a Provider whose get runs once per injectMembers call, so a provider
 * that does not cache yields a new presenter each time.
 */
package com.pelvatix.quickpay.ui.activity;

import com.pelvatix.quickpay.presenter.AuthStatusPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrivacyProtectDialogActivityMembersInjector
    implements MembersInjector<PrivacyProtectDialogActivity> {
  private final Provider<AuthStatusPresenter> dialogProvider;

  public PrivacyProtectDialogActivityMembersInjector(
      Provider<AuthStatusPresenter> dialogProvider) {
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;
  }

  public static MembersInjector<PrivacyProtectDialogActivity> create(
      Provider<AuthStatusPresenter> dialogProvider) {
    return new PrivacyProtectDialogActivityMembersInjector(dialogProvider);
  }

  @Override
  public void injectMembers(PrivacyProtectDialogActivity instance) {
    // Null input throws before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = dialogProvider.get();
  }
}
