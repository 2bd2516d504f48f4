/*
 * Assigns a VirtualAccountBindPresenter, taken from the stored provider, to the presenter field of
 * an AddAccountSettleDetailActivity. The provider is read once for each injectMembers call, and
 * the assignment happens directly on the activity's field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.VirtualAccountBindPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddAccountSettleDetailActivityMembersInjector
    implements MembersInjector<AddAccountSettleDetailActivity> {
  private final Provider<VirtualAccountBindPresenter> presenterProvider;

  public AddAccountSettleDetailActivityMembersInjector(
      Provider<VirtualAccountBindPresenter> presenterProvider) {
    // This null check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAccountSettleDetailActivity> create(
      Provider<VirtualAccountBindPresenter> presenterProvider) {
    return new AddAccountSettleDetailActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAccountSettleDetailActivity instance) {
    // Stops on a null activity before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
