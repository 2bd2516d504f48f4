package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of QueryInOutComeDetailVTPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class CartActivityFactory implements Factory<QueryInOutComeDetailVTPresenter> {
  private final MembersInjector<QueryInOutComeDetailVTPresenter> presenterProvider;

  public CartActivityFactory(MembersInjector<QueryInOutComeDetailVTPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public QueryInOutComeDetailVTPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new QueryInOutComeDetailVTPresenter());
  }

  public static Factory<QueryInOutComeDetailVTPresenter> create(MembersInjector<QueryInOutComeDetailVTPresenter> presenterProvider) {
    return new CartActivityFactory(presenterProvider);
  }
}
