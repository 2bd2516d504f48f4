package com.kotlin.msg.presenter;

import com.kotlin.presenter.MsgPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new MsgPresenter on every get(), its members filled by the injector.
 */
public final class MsgPresenter_Factory2 implements Factory<MsgPresenter> {
  private final MembersInjector<MsgPresenter> membersInjector;

  public MsgPresenter_Factory2(MembersInjector<MsgPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MsgPresenter());
  }

  public static Factory<MsgPresenter> create(MembersInjector<MsgPresenter> membersInjector) {
    return new MsgPresenter_Factory2(membersInjector);
  }
}
