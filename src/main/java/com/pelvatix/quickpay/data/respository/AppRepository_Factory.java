/*
 * Supplies AppRepository objects: create returns one shared stateless factory, while each get call
 * constructs a fresh AppRepository, so no repository is cached here.
 */
package com.pelvatix.quickpay.data.respository;

import dagger.internal.Factory;

public final class AppRepository_Factory implements Factory<AppRepository> {
  private static final AppRepository_Factory INSTANCE = new AppRepository_Factory();

  public AppRepository_Factory() {}

  @Override
  public AppRepository get() {
    return new AppRepository();
  }

  public static Factory<AppRepository> create() {
    return INSTANCE;
  }
}
