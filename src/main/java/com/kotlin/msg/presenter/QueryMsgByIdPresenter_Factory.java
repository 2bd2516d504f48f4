package com.kotlin.msg.presenter;

import com.kotlin.presenter.QueryMsgByIdPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new QueryMsgByIdPresenter on every get(), its members filled by the injector.
 */
public final class QueryMsgByIdPresenter_Factory implements Factory<QueryMsgByIdPresenter> {
  private final MembersInjector<QueryMsgByIdPresenter> membersInjector;

  public QueryMsgByIdPresenter_Factory(MembersInjector<QueryMsgByIdPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public QueryMsgByIdPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new QueryMsgByIdPresenter());
  }

  public static Factory<QueryMsgByIdPresenter> create(MembersInjector<QueryMsgByIdPresenter> membersInjector) {
    return new QueryMsgByIdPresenter_Factory(membersInjector);
  }
}
