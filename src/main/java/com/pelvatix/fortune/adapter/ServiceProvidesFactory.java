package com.pelvatix.fortune.adapter;

import com.pelvatix.fortune.service.FortuneService;
import com.pelvatix.fortune.service.impl.FortuneServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get obtains a FortuneServiceImpl from the provider and hands it out as the FortuneService
 * through the module. A null result throws NullPointerException.
 */
public final class ServiceProvidesFactory implements Factory<FortuneService> {
  private final ServiceAdapter module;

  private final Provider<FortuneServiceImpl> serviceProvider;

  public ServiceProvidesFactory(ServiceAdapter module, Provider<FortuneServiceImpl> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FortuneService get() {
    return Preconditions.checkNotNull(
        module.asFortuneService(serviceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FortuneService> create(ServiceAdapter module, Provider<FortuneServiceImpl> serviceProvider) {
    return new ServiceProvidesFactory(module, serviceProvider);
  }
}
