/*
 * Builds an AppComponent by hand over a single ContextModule. The Builder must receive a non-null
 * module before build(), and context() asks that module on every call, throwing
 * NullPointerException if it returns null.
 */
package com.pelvatix.base.di.component;

import android.content.Context;
import com.pelvatix.base.di.module.ContextModule;
import dagger.internal.Preconditions;

/**
 * AppComponent over a ContextModule, written in the pattern of the other Dagger components.
 */
public final class DaggerAppComponent implements AppComponent {
  private final ContextModule contextModule;

  private DaggerAppComponent(Builder builder) {
    // Keeps the module reference, and the component holds no other state.
    this.contextModule = builder.contextModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(contextModule.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private ContextModule contextModule;

    private Builder() {}

    public AppComponent build() {
      // Reached only when contextModule() was never called, since that setter rejects null.
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
