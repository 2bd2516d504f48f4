package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of VirtualAccountBindPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class ReportActivityFactory implements Factory<VirtualAccountBindPresenter> {
  private final MembersInjector<VirtualAccountBindPresenter> presenterProvider;

  public ReportActivityFactory(MembersInjector<VirtualAccountBindPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VirtualAccountBindPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new VirtualAccountBindPresenter());
  }

  public static Factory<VirtualAccountBindPresenter> create(MembersInjector<VirtualAccountBindPresenter> presenterProvider) {
    return new ReportActivityFactory(presenterProvider);
  }
}
