/*
 * AutoDecRecordListActivity is given a TransferListPresenter, the same presenter type that
 * TransferListPresenter_MembersInjector fills. The presenter comes from a provider held since
 * construction and queried on each injectMembers call.
 */
package com.pelvatix.user.ui.activity;

import com.pelvatix.user.presenter.TransferListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns a TransferListPresenter to AutoDecRecordListActivity.presenter.
 */
public final class AutoDecRecordListActivityMembersInjector implements MembersInjector<AutoDecRecordListActivity> {
  private final Provider<TransferListPresenter> presenterProvider;

  public AutoDecRecordListActivityMembersInjector(Provider<TransferListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AutoDecRecordListActivity> create(Provider<TransferListPresenter> presenterProvider) {
    return new AutoDecRecordListActivityMembersInjector(presenterProvider);
  }

  /**
   * A null activity causes a NullPointerException, and no presenter is requested.
   */
  @Override
  public void injectMembers(AutoDecRecordListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
