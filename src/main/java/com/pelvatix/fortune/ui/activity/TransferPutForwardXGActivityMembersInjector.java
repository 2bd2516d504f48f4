/*
 * Sets the presenter field of a TransferPutForwardXGActivity to a QueryInOutComeDetailPresenter
 * from the stored provider. Each injectMembers call performs exactly one provider lookup and
 * assigns the result directly to the activity.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.QueryInOutComeDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferPutForwardXGActivityMembersInjector
    implements MembersInjector<TransferPutForwardXGActivity> {
  private final Provider<QueryInOutComeDetailPresenter> presenterProvider;

  public TransferPutForwardXGActivityMembersInjector(
      Provider<QueryInOutComeDetailPresenter> presenterProvider) {
    // Only enforced when the JVM runs with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferPutForwardXGActivity> create(
      Provider<QueryInOutComeDetailPresenter> presenterProvider) {
    return new TransferPutForwardXGActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferPutForwardXGActivity instance) {
    // A null activity is refused before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
