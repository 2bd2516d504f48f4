package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of EquityRechargeRecordPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class NoticeActivityFactory implements Factory<EquityRechargeRecordPresenter> {
  private final MembersInjector<EquityRechargeRecordPresenter> presenterProvider;

  public NoticeActivityFactory(MembersInjector<EquityRechargeRecordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public EquityRechargeRecordPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new EquityRechargeRecordPresenter());
  }

  public static Factory<EquityRechargeRecordPresenter> create(MembersInjector<EquityRechargeRecordPresenter> presenterProvider) {
    return new NoticeActivityFactory(presenterProvider);
  }
}
