/*
 * Builds ReceiveServiceImpl objects for Dagger. Each get constructs a fresh instance and hands it
 * to the stored members injector, so its fields are filled before the caller receives it.
 */
package com.pelvatix.receive.injection.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PresenterFactory implements Factory<ReceiveServiceImpl>   
  {   
    private final MembersInjector<ReceiveServiceImpl> membersInjector;   
    
    public PresenterFactory(MembersInjector<ReceiveServiceImpl> membersInjector)   
    {  
          assert membersInjector != null;   
          this.membersInjector = membersInjector;
    }   
    
    @Override
    public ReceiveServiceImpl get()   
    {  
          return createPresenter();
    }
    
    public ReceiveServiceImpl createPresenter()   
    {  
          // Construction comes first and injection second, so the returned instance already has
          // its injected fields set.
          return MembersInjectors.injectMembers(membersInjector, new ReceiveServiceImpl());
    }
    
    public static Factory<ReceiveServiceImpl> create(MembersInjector<ReceiveServiceImpl> membersInjector)   
    {  
          return new PresenterFactory(membersInjector);
    }   
}
