/*
 * Injects a QueryInOutComeDetailVTPresenter into the presenter field of a
 * TransferRecordDetaiActivity, using the provider held since construction. One lookup is made for
 * each injectMembers call.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.QueryInOutComeDetailVTPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferRecordDetaiActivityMembersInjector
    implements MembersInjector<TransferRecordDetaiActivity> {
  private final Provider<QueryInOutComeDetailVTPresenter> presenterProvider;

  public TransferRecordDetaiActivityMembersInjector(
      Provider<QueryInOutComeDetailVTPresenter> presenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails at
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferRecordDetaiActivity> create(
      Provider<QueryInOutComeDetailVTPresenter> presenterProvider) {
    return new TransferRecordDetaiActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferRecordDetaiActivity instance) {
    // Rejects a null target before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
