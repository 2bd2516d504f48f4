package com.pelvatix.accout.di.module;

import com.pelvatix.accout.di2.AccoutModule;
import com.pelvatix.accout.model.AccoutService;
import com.pelvatix.accout.model.impl.AccoutModelImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get obtains an AccoutModelImpl from the provider and passes it to the module's
 * provideAccoutService. A null result throws NullPointerException.
 */
public final class ProvideAccoutServiceFactory implements Factory<AccoutService> {
  private final AccoutModule module;

  private final Provider<AccoutModelImpl> modelProvider;

  public ProvideAccoutServiceFactory(AccoutModule module, Provider<AccoutModelImpl> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public AccoutService get() {
    return Preconditions.checkNotNull(
        module.provideAccoutService(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccoutService> create(AccoutModule module, Provider<AccoutModelImpl> modelProvider) {
    return new ProvideAccoutServiceFactory(module, modelProvider);
  }
}
