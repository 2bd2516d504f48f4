/*
 * Adapts ReceiveServiceModule into a Factory of ReceiveService. Each get pulls a
 * ReceiveServiceImpl from repositoryProvider and passes it to provideReceiveService, so the module
 * decides which ReceiveService is returned.
 */
package com.pelvatix.receive.di;

import com.pelvatix.receive.service.ReceiveService;
import com.pelvatix.receive.injection.presenter.ReceiveServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryProvider implements Factory<ReceiveService> {
  private final ReceiveServiceModule module;

  private final Provider<ReceiveServiceImpl> repositoryProvider;

  public RepositoryProvider(ReceiveServiceModule module,
                            Provider<ReceiveServiceImpl> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ReceiveService get() {
    // A null from the module becomes a NullPointerException with this message here, before it can
    // reach an injected presenter.
    return Preconditions.checkNotNull(
        module.provideReceiveService(repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiveService> create(ReceiveServiceModule module,
                                               Provider<ReceiveServiceImpl> repositoryProvider) {
    return new RepositoryProvider(module, repositoryProvider);
  }
}
