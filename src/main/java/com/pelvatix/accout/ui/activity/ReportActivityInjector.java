/*
 * Dagger member injector for ReportActivity, which receives a TicketSettingPresenter from the
 * stored provider each time injectMembers runs.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.TicketSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ReportActivity.presenter from the provider.
 */
public final class ReportActivityInjector implements MembersInjector<ReportActivity> {
  private final Provider<TicketSettingPresenter> provider;

  public ReportActivityInjector(Provider<TicketSettingPresenter> provider) {
    // Enforced only with assertions enabled; without them a null provider is accepted and fails at
    // the first provider.get().
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ReportActivity> create(Provider<TicketSettingPresenter> provider) {
    return new ReportActivityInjector(provider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
