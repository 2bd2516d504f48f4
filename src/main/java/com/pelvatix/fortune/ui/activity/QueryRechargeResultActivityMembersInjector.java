/*
 * Fills the presenter field of a QueryRechargeResultActivity with a QueryRechargeResultPresenter
 * obtained from the provider captured at construction. One lookup is made for each injectMembers
 * call, with the result assigned directly.
 */
package com.pelvatix.fortune.ui.activity;

import com.pelvatix.fortune.presenter.QueryRechargeResultPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QueryRechargeResultActivityMembersInjector
    implements MembersInjector<QueryRechargeResultActivity> {
  private final Provider<QueryRechargeResultPresenter> presenterProvider;

  public QueryRechargeResultActivityMembersInjector(
      Provider<QueryRechargeResultPresenter> presenterProvider) {
    // Enforced only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QueryRechargeResultActivity> create(
      Provider<QueryRechargeResultPresenter> presenterProvider) {
    return new QueryRechargeResultActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QueryRechargeResultActivity instance) {
    // Refuses a null activity before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
