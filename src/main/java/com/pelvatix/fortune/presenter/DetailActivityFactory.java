package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of QueryRechargeResultPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class DetailActivityFactory implements Factory<QueryRechargeResultPresenter> {
  private final MembersInjector<QueryRechargeResultPresenter> presenterProvider;

  public DetailActivityFactory(MembersInjector<QueryRechargeResultPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public QueryRechargeResultPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new QueryRechargeResultPresenter());
  }

  public static Factory<QueryRechargeResultPresenter> create(MembersInjector<QueryRechargeResultPresenter> presenterProvider) {
    return new DetailActivityFactory(presenterProvider);
  }
}
