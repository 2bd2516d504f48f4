/*
 * Supplies a MembershipTransferDetaiActivity with a CrmTransDetailPresenter from the stored
 * provider. The provider is read once per injectMembers call, and the result is written straight
 * into the activity's presenter field.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.CrmTransDetailPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MembershipTransferDetaiActivityMembersInjector
    implements MembersInjector<MembershipTransferDetaiActivity> {
  private final Provider<CrmTransDetailPresenter> presenterProvider;

  public MembershipTransferDetaiActivityMembersInjector(
      Provider<CrmTransDetailPresenter> presenterProvider) {
    // Active only when the JVM has assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MembershipTransferDetaiActivity> create(
      Provider<CrmTransDetailPresenter> presenterProvider) {
    return new MembershipTransferDetaiActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MembershipTransferDetaiActivity instance) {
    // A null target is refused before any provider lookup takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
