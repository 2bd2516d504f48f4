package com.kotlin.feature.presenter;

import com.kotlin.presenter.WithdrawNoticePresenter;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new WithdrawNoticePresenter on every get(), its members filled by the injector.
 */
public final class WithdrawNoticePresenter_Factory implements Factory<WithdrawNoticePresenter> {
  private final MembersInjector<WithdrawNoticePresenter> membersInjector;

  public WithdrawNoticePresenter_Factory(MembersInjector<WithdrawNoticePresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public WithdrawNoticePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new WithdrawNoticePresenter());
  }

  public static Factory<WithdrawNoticePresenter> create(MembersInjector<WithdrawNoticePresenter> membersInjector) {
    return new WithdrawNoticePresenter_Factory(membersInjector);
  }
}
