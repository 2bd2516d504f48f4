package com.pelvatix.accout.data.respository;

import dagger.internal.Factory;

/**
 * Hands out a new AccoutRepository on every get().
 */
public final class AccoutRepository_Factory implements Factory<AccoutRepository> {
  private static final AccoutRepository_Factory INSTANCE = new AccoutRepository_Factory();

  @Override
  public AccoutRepository get() {
    return new AccoutRepository();
  }

  public static Factory<AccoutRepository> create() {
    return INSTANCE;
  }
}
