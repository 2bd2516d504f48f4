/*
 * Injects a ScanPayPresenter from the given provider into the presenter field of a ScanActivity,
 * throwing NullPointerException for a null activity.
 */
package com.pelvatix.receive.ui.activity;

import com.pelvatix.receive.payment.ScanPayPresenter;

import dagger.MembersInjector;

public final class ScanActivityMembersInjector implements MembersInjector<ScanActivity> {
  private final javax.inject.Provider<ScanPayPresenter> provider;

  public ScanActivityMembersInjector(javax.inject.Provider<ScanPayPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ScanActivity> create(javax.inject.Provider<ScanPayPresenter> provider) {
    return new ScanActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ScanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked afresh each time, so any sharing of presenters is decided by the
    // provider.
    instance.presenter = provider.get();
  }
}
