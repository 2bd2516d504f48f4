/*
 * Supplies MineRepository instances through one shared factory object returned by create(); each
 * get() constructs a new repository and keeps none.
 */
package com.pelvatix.mine.data.respository;

import dagger.internal.Factory;

public final class MineRepository_Factory implements Factory<MineRepository> {
  private static final MineRepository_Factory INSTANCE = new MineRepository_Factory();

  @Override
  public MineRepository get() {  
    return new MineRepository();
  }

  public static Factory<MineRepository> create() {  
    return INSTANCE;
  }
}
