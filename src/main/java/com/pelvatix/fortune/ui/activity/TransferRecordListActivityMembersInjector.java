/*
 * Fills the presenter field of a TransferRecordListActivity with a SettleDetailPresenter from the
 * stored provider. The provider is read once per injectMembers call, and the result is assigned
 * directly.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.SettleDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferRecordListActivityMembersInjector
    implements MembersInjector<TransferRecordListActivity> {
  private final Provider<SettleDetailPresenter> presenterProvider;

  public TransferRecordListActivityMembersInjector(
      Provider<SettleDetailPresenter> presenterProvider) {
    // Active only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferRecordListActivity> create(
      Provider<SettleDetailPresenter> presenterProvider) {
    return new TransferRecordListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferRecordListActivity instance) {
    // A null activity stops injection before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
