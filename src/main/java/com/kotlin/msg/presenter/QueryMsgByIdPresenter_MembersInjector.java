package com.kotlin.msg.presenter;

import android.content.Context;

import com.kotlin.presenter.QueryMsgByIdPresenter;
import com.pelvatix.msg.service.MsgService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the lifecycle, context and message service into an existing QueryMsgByIdPresenter.
 */
public final class QueryMsgByIdPresenter_MembersInjector implements MembersInjector<QueryMsgByIdPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<MsgService> msgServiceProvider;

  public QueryMsgByIdPresenter_MembersInjector(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<MsgService> msgServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.msgServiceProvider = msgServiceProvider;
  }

  public static MembersInjector<QueryMsgByIdPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<MsgService> msgServiceProvider) {
    return new QueryMsgByIdPresenter_MembersInjector(lifecycleProvider, context, msgServiceProvider);
  }

  @Override
  public void injectMembers(QueryMsgByIdPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.msgService = msgServiceProvider.get();
  }
}
