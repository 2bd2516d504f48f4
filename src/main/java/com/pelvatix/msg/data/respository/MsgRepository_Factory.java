/*
 * Supplies MsgRepository instances through one shared factory object returned by create(); each
 * get() constructs a new repository, with no caching.
 */
package com.pelvatix.msg.data.respository;

import dagger.internal.Factory;

public final class MsgRepository_Factory implements Factory<MsgRepository> {
  private static final MsgRepository_Factory INSTANCE = new MsgRepository_Factory();

  @Override
  public MsgRepository get() {  
    return new MsgRepository();
  }

  public static Factory<MsgRepository> create() {  
    return INSTANCE;
  }
}
