package com.pelvatix.fortune.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * The factory of VirtualAccountPresenter, under the name the component uses: a new presenter on every get(), filled
 * by the injector after its no-arg constructor.
 */
public final class TaskActivityFactory implements Factory<VirtualAccountPresenter> {
  private final MembersInjector<VirtualAccountPresenter> presenterProvider;

  public TaskActivityFactory(MembersInjector<VirtualAccountPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VirtualAccountPresenter get() {
    return MembersInjectors.injectMembers(presenterProvider, new VirtualAccountPresenter());
  }

  public static Factory<VirtualAccountPresenter> create(MembersInjector<VirtualAccountPresenter> presenterProvider) {
    return new TaskActivityFactory(presenterProvider);
  }
}
