/*
 * A Dagger members injector. It wraps an IncomePresenter provider, and each injectMembers call
 * assigns provider.get() to the fragment's presenter field, so that field must not be private.
 */
package com.pelvatix.accout.ui.fragment;

import com.pelvatix.accout.presenter.IncomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets PayIncomeReportFragment.presenter from the provider.
 */
public final class PayIncomeReportFragmentInjector implements MembersInjector<PayIncomeReportFragment> {
  private final Provider<IncomePresenter> provider;

  public PayIncomeReportFragmentInjector(Provider<IncomePresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PayIncomeReportFragment> create(Provider<IncomePresenter> provider) {
    return new PayIncomeReportFragmentInjector(provider);
  }

  @Override
  public void injectMembers(PayIncomeReportFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether two fragments share one presenter depends only on what the provider returns.
    instance.presenter = provider.get();
  }
}
