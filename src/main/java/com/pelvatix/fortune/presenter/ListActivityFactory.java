package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of VirtualAccountManagePresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class ListActivityFactory implements Factory<VirtualAccountManagePresenter> {
  private final MembersInjector<VirtualAccountManagePresenter> presenterProvider;

  public ListActivityFactory(MembersInjector<VirtualAccountManagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VirtualAccountManagePresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new VirtualAccountManagePresenter());
  }

  public static Factory<VirtualAccountManagePresenter> create(MembersInjector<VirtualAccountManagePresenter> presenterProvider) {
    return new ListActivityFactory(presenterProvider);
  }
}
