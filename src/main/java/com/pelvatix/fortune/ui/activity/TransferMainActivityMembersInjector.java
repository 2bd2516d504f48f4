/*
 * Gives a TransferMainActivity a FortuneHomePresenter from the provider stored at construction.
 * The provider is read once per injectMembers call, and the result goes straight into the
 * activity's presenter field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.FortuneHomePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TransferMainActivityMembersInjector
    implements MembersInjector<TransferMainActivity> {
  private final Provider<FortuneHomePresenter> presenterProvider;

  public TransferMainActivityMembersInjector(Provider<FortuneHomePresenter> presenterProvider) {
    // Evaluated only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransferMainActivity> create(
      Provider<FortuneHomePresenter> presenterProvider) {
    return new TransferMainActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransferMainActivity instance) {
    // Stops on a null activity before any lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
