/*
 * Sets the presenter field of a MembershipTradeListActivity to a CrmTransListPresenter taken from
 * the provider held since construction. Each injectMembers call performs one provider lookup and
 * assigns the result directly.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.CrmTransListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MembershipTradeListActivityMembersInjector
    implements MembersInjector<MembershipTradeListActivity> {
  private final Provider<CrmTransListPresenter> presenterProvider;

  public MembershipTradeListActivityMembersInjector(
      Provider<CrmTransListPresenter> presenterProvider) {
    // This assert is evaluated only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MembershipTradeListActivity> create(
      Provider<CrmTransListPresenter> presenterProvider) {
    return new MembershipTradeListActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MembershipTradeListActivity instance) {
    // Stops on a null activity before consulting the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
