package com.pelvatix.accout.model.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new AccoutModelImpl on every get(), its members filled by the injector.
 */
public final class ModelProvider implements Factory<AccoutModelImpl> {
  private final MembersInjector<AccoutModelImpl> membersInjector;

  public ModelProvider(MembersInjector<AccoutModelImpl> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccoutModelImpl get() {
    return MembersInjectors.injectMembers(membersInjector, new AccoutModelImpl());
  }

  public static Factory<AccoutModelImpl> create(MembersInjector<AccoutModelImpl> membersInjector) {
    return new ModelProvider(membersInjector);
  }
}
