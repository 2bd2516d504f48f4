package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of QueryInOutComeDetailPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class OrderActivityFactory implements Factory<QueryInOutComeDetailPresenter> {
  private final MembersInjector<QueryInOutComeDetailPresenter> presenterProvider;

  public OrderActivityFactory(MembersInjector<QueryInOutComeDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public QueryInOutComeDetailPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new QueryInOutComeDetailPresenter());
  }

  public static Factory<QueryInOutComeDetailPresenter> create(MembersInjector<QueryInOutComeDetailPresenter> presenterProvider) {
    return new OrderActivityFactory(presenterProvider);
  }
}
