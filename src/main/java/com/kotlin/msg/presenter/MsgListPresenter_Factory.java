package com.kotlin.msg.presenter;

import com.kotlin.presenter.MsgListPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new MsgListPresenter on every get(), its members filled by the injector.
 */
public final class MsgListPresenter_Factory implements Factory<MsgListPresenter> {
  private final MembersInjector<MsgListPresenter> membersInjector;

  public MsgListPresenter_Factory(MembersInjector<MsgListPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgListPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new MsgListPresenter());
  }

  public static Factory<MsgListPresenter> create(MembersInjector<MsgListPresenter> membersInjector) {
    return new MsgListPresenter_Factory(membersInjector);
  }
}
