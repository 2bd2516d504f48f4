/*
 * Builds a MineDataSourceImpl and runs the given members injector on it before handing it out, so
 * callers receive an instance whose injected fields are already set.
 */
package com.pelvatix.mine.domain.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MinePresenter_Factory implements Factory<MineDataSourceImpl> {
  private final MembersInjector<MineDataSourceImpl> presenterProvider;

  public MinePresenter_Factory(MembersInjector<MineDataSourceImpl> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MineDataSourceImpl get() {  
    // Each call makes a fresh instance; MembersInjectors.injectMembers applies the injector to it
    // and returns that same object.
    return MembersInjectors.injectMembers(presenterProvider, new MineDataSourceImpl());
  }

  public static Factory<MineDataSourceImpl> create(MembersInjector<MineDataSourceImpl> presenterProvider) {  
    return new MinePresenter_Factory(presenterProvider);
  }
}
