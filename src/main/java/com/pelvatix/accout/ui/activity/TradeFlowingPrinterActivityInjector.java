/*
 * Dagger member injector for TradeFlowingPrinterActivity: it stores one TicketReportPresenter
 * provider and writes a value from it into the presenter field that the activity's initView and
 * loadReport call.
 */
package com.pelvatix.accout.ui.activity;

import com.pelvatix.accout.presenter.TicketReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets TradeFlowingPrinterActivity.presenter from the provider.
 */
public final class TradeFlowingPrinterActivityInjector implements MembersInjector<TradeFlowingPrinterActivity> {
  private final Provider<TicketReportPresenter> provider;

  public TradeFlowingPrinterActivityInjector(Provider<TicketReportPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<TradeFlowingPrinterActivity> create(Provider<TicketReportPresenter> provider) {
    return new TradeFlowingPrinterActivityInjector(provider);
  }

  @Override
  public void injectMembers(TradeFlowingPrinterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set; each call asks the provider again.
    instance.presenter = provider.get();
  }
}
