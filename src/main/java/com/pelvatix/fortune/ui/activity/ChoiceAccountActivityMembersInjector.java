/*
 * Fills the presenter field of a ChoiceAccountActivity with a VirtualAccountListPresenter. The
 * presenter comes from the provider captured at construction, and one lookup is made per
 * injectMembers call.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.VirtualAccountListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChoiceAccountActivityMembersInjector
    implements MembersInjector<ChoiceAccountActivity> {
  private final Provider<VirtualAccountListPresenter> presenterProvider;

  public ChoiceAccountActivityMembersInjector(
      Provider<VirtualAccountListPresenter> presenterProvider) {
    // Only checked when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChoiceAccountActivity> create(
      Provider<VirtualAccountListPresenter> presenterProvider) {
    return new ChoiceAccountActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChoiceAccountActivity instance) {
    // A null activity stops injection before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
