package com.kotlin.msg.presenter;

import android.content.Context;

import com.kotlin.presenter.MsgPresenter;
import com.pelvatix.msg.service.MsgService;
import com.trello.rxlifecycle2.LifecycleProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Writes the lifecycle, context and message service into an existing MsgPresenter.
 */
public final class MsgPresenter_MembersInjector2 implements MembersInjector<MsgPresenter> {
  private final Provider<LifecycleProvider<?>> lifecycleProvider;

  private final Provider<Context> context;

  private final Provider<MsgService> msgServiceProvider;

  public MsgPresenter_MembersInjector2(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<MsgService> msgServiceProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.msgServiceProvider = msgServiceProvider;
  }

  public static MembersInjector<MsgPresenter> create(
      Provider<LifecycleProvider<?>> lifecycleProvider,
      Provider<Context> context,
      Provider<MsgService> msgServiceProvider) {
    return new MsgPresenter_MembersInjector2(lifecycleProvider, context, msgServiceProvider);
  }

  @Override
  public void injectMembers(MsgPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lifecycleProvider = lifecycleProvider.get();
    instance.context = context.get();
    instance.msgService = msgServiceProvider.get();
  }
}
