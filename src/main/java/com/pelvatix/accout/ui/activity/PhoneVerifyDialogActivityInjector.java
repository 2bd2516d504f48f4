/*
 * Dagger member injector for PhoneVerifyDialogActivity that stores one SmsCodePresenter provider
 * and, per injectMembers call, assigns provider.get() to the activity's presenter field.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.SmsCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PhoneVerifyDialogActivity.presenter from the provider.
 */
public final class PhoneVerifyDialogActivityInjector implements MembersInjector<PhoneVerifyDialogActivity> {
  private final Provider<SmsCodePresenter> provider;

  public PhoneVerifyDialogActivityInjector(Provider<SmsCodePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PhoneVerifyDialogActivity> create(Provider<SmsCodePresenter> provider) {
    return new PhoneVerifyDialogActivityInjector(provider);
  }

  @Override
  public void injectMembers(PhoneVerifyDialogActivity instance) {
    // A null activity throws here with a fixed message, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
