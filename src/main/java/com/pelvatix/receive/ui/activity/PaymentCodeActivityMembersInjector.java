/*
 * When Dagger injects a PaymentCodeActivity, sets its presenter field from a PaymentCodePresenter
 * provider and rejects a null activity with NullPointerException.
 */
package com.pelvatix.receive.ui.activity;

import dagger.MembersInjector;

public final class PaymentCodeActivityMembersInjector implements MembersInjector<PaymentCodeActivity> {
  private final javax.inject.Provider<com.pelvatix.receive.payment.PaymentCodePresenter> provider;

  public PaymentCodeActivityMembersInjector(
      javax.inject.Provider<com.pelvatix.receive.payment.PaymentCodePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PaymentCodeActivity> create(
      javax.inject.Provider<com.pelvatix.receive.payment.PaymentCodePresenter> provider) {
    return new PaymentCodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(PaymentCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes a new provider call; whether it returns the same presenter as before is
    // up to the provider.
    instance.presenter = provider.get();
  }
}
