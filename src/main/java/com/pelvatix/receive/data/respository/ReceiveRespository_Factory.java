/*
 * Supplies ReceiveRespository objects to Dagger through one shared factory object, whose get
 * builds a new repository on every call.
 */
package com.pelvatix.receive.data.respository;

import dagger.internal.Factory;

public final class ReceiveRespository_Factory implements Factory<ReceiveRespository>
 { 
  private static final ReceiveRespository_Factory INSTANCE = new ReceiveRespository_Factory();
  
  @Override
  public ReceiveRespository get() 
  { 
  	return new ReceiveRespository();
  }   
  
  public static Factory<ReceiveRespository> create()
   { 
  	return INSTANCE;
  } 
  
}
