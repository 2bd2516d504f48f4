/*
 * Supplies FortuneRepository objects to Dagger: create always hands back one shared factory, and
 * its get builds a new repository on every call.
 */
package com.pelvatix.fortune.data.respository;

import dagger.internal.Factory;

public final class FortuneRepository_Factory implements Factory<FortuneRepository> {
  private static final FortuneRepository_Factory INSTANCE = new FortuneRepository_Factory();

  @Override
  public FortuneRepository get() {
    return new FortuneRepository();
  }

  public static Factory<FortuneRepository> create() {
    return INSTANCE;
  }
}
