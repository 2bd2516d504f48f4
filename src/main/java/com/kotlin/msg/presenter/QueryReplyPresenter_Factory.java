package com.kotlin.msg.presenter;

import com.kotlin.presenter.QueryReplyPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new QueryReplyPresenter on every get(), its members filled by the injector.
 */
public final class QueryReplyPresenter_Factory implements Factory<QueryReplyPresenter> {
  private final MembersInjector<QueryReplyPresenter> membersInjector;

  public QueryReplyPresenter_Factory(MembersInjector<QueryReplyPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public QueryReplyPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new QueryReplyPresenter());
  }

  public static Factory<QueryReplyPresenter> create(MembersInjector<QueryReplyPresenter> membersInjector) {
    return new QueryReplyPresenter_Factory(membersInjector);
  }
}
