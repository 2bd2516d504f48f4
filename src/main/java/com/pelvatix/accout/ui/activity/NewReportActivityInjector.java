/*
 * Dagger member injector for NewReportActivity, holding one ReportPresenter provider and writing
 * its current value into the activity on each injectMembers call.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.ReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets NewReportActivity.presenter from the provider.
 */
public final class NewReportActivityInjector implements MembersInjector<NewReportActivity> {
  private final Provider<ReportPresenter> provider;

  public NewReportActivityInjector(Provider<ReportPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<NewReportActivity> create(Provider<ReportPresenter> provider) {
    return new NewReportActivityInjector(provider);
  }

  @Override
  public void injectMembers(NewReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same activity twice calls get() twice, and the second result replaces the
    // first.
    instance.presenter = provider.get();
  }
}
