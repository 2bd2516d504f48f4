/*
 * A Dagger members injector that holds a PayCountPresenter provider and hands one presenter from
 * it to each fragment passed to injectMembers.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.PayCountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PayNumReportFragment.presenter from the provider.
 */
public final class PayNumReportFragmentInjector implements MembersInjector<PayNumReportFragment> {
  private final Provider<PayCountPresenter> provider;

  public PayNumReportFragmentInjector(Provider<PayCountPresenter> provider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails at
    // provider.get().
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PayNumReportFragment> create(Provider<PayCountPresenter> provider) {
    return new PayNumReportFragmentInjector(provider);
  }

  @Override
  public void injectMembers(PayNumReportFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
