/*
 * Builds QueryTradeDetailPresenter objects: each get() calls the no-argument constructor, then
 * passes the new object through the stored MembersInjector so its fields are populated before it
 * is returned.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new QueryTradeDetailPresenter on every get(), its members filled by the injector.
 */
public final class QueryTradeDetailPresenter_Factory implements Factory<QueryTradeDetailPresenter> {
  private final MembersInjector<QueryTradeDetailPresenter> membersInjector;

  public QueryTradeDetailPresenter_Factory(MembersInjector<QueryTradeDetailPresenter> membersInjector) {
    // The assert runs only when Java assertions are enabled; otherwise a null injector is kept
    // without any check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public QueryTradeDetailPresenter get() {
    // Nothing is reused, so two calls return two distinct presenters.
    return MembersInjectors.injectMembers(membersInjector, new QueryTradeDetailPresenter());
  }

  public static Factory<QueryTradeDetailPresenter> create(MembersInjector<QueryTradeDetailPresenter> membersInjector) {
    return new QueryTradeDetailPresenter_Factory(membersInjector);
  }
}
