/*
 * A Dagger members injector. create wraps a PayMethodPresenter provider, and injectMembers assigns
 * provider.get() straight to the fragment's presenter field, so that field must be reachable from
 * this package.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.PayMethodPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PayMethodReportFragment.presenter from the provider.
 */
public final class PayMethodReportFragmentInjector implements MembersInjector<PayMethodReportFragment> {
  private final Provider<PayMethodPresenter> provider;

  public PayMethodReportFragmentInjector(Provider<PayMethodPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PayMethodReportFragment> create(Provider<PayMethodPresenter> provider) {
    return new PayMethodReportFragmentInjector(provider);
  }

  @Override
  public void injectMembers(PayMethodReportFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A second call on the same fragment replaces its presenter with whatever the provider returns
    // then.
    instance.presenter = provider.get();
  }
}
