/*
 * Produces MsgServiceImpl objects for the MsgService binding: each get() constructs one and runs
 * the members injector on it before returning it, so injected fields are set by the time callers
 * see the object.
 */
package com.pelvatix.msg.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MsgPresenter_Factory implements Factory<MsgServiceImpl> {
  private final MembersInjector<MsgServiceImpl> membersInjector;

  public MsgPresenter_Factory(MembersInjector<MsgServiceImpl> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MsgServiceImpl get() {  
    return MembersInjectors.injectMembers(membersInjector, new MsgServiceImpl());
  }

  /**
   * Returns a new factory on each call; DaggerMsgComponent creates one over
   * MsgPresenter_MembersInjector.
   */
  public static Factory<MsgServiceImpl> create(MembersInjector<MsgServiceImpl> membersInjector) {  
    return new MsgPresenter_Factory(membersInjector);
  }
}
