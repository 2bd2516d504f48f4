/*
 * Gives an existing ReceiptUserDefinedActivity its presenter through Dagger's members injection:
 * the provider from create is stored, then read once each time injectMembers receives an activity.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.TicketConfigPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a TicketConfigPresenter to ReceiptUserDefinedActivity.presenter.
 */
public final class ReceiptUserDefinedActivityMembersInjector implements MembersInjector<ReceiptUserDefinedActivity> {
  private final Provider<TicketConfigPresenter> presenterProvider;

  public ReceiptUserDefinedActivityMembersInjector(Provider<TicketConfigPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceiptUserDefinedActivity> create(Provider<TicketConfigPresenter> presenterProvider) {
    return new ReceiptUserDefinedActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReceiptUserDefinedActivity instance) {
    // The null check comes before the provider call, so a null activity throws
    // NullPointerException without any presenter being requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
