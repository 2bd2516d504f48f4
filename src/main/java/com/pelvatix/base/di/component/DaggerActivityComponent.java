/*
 * Builds an ActivityComponent by hand. The Builder collects the AppComponent and the two modules,
 * and build() refuses to run until all three are set. The component then answers each call by
 * asking the matching dependency afresh, caching nothing. So activity() and lifecycleProvider()
 * return whatever the modules hold at call time, and context() comes from the AppComponent, not
 * from the ActivityModule.
 */
package com.pelvatix.base.di.component;

import android.app.Activity;
import android.content.Context;
import com.pelvatix.base.di.module.ActivityModule;
import com.pelvatix.base.di.module.LifecycleModule;
import com.trello.rxlifecycle2.LifecycleProvider;
import dagger.internal.Preconditions;

/**
 * ActivityComponent over the AppComponent, an ActivityModule and a LifecycleModule, written in the
 * pattern of the other Dagger components.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  private final AppComponent appComponent;
  private final ActivityModule activityModule;
  private final LifecycleModule lifecycleModule;

  /**
   * Copies the builder's references, so later calls on the Builder don't reach this component.
   */
  private DaggerActivityComponent(Builder builder) {
    this.appComponent = builder.appComponent;
    this.activityModule = builder.activityModule;
    this.lifecycleModule = builder.lifecycleModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Activity activity() {
    // If the module returns a null Activity, this throws NullPointerException with this message
    // rather than handing null to callers.
    return Preconditions.checkNotNull(activityModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LifecycleProvider<?> lifecycleProvider() {
    return Preconditions.checkNotNull(lifecycleModule.getLifecycleProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static final class Builder {
    private AppComponent appComponent;
    private ActivityModule activityModule;
    private LifecycleModule lifecycleModule;

    private Builder() {}

    public ActivityComponent build() {
      // Each setter already rejects null, so these checks catch only a dependency that was never
      // supplied.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (lifecycleModule == null) {
        throw new IllegalStateException(LifecycleModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder appComponent(AppComponent appComponent) {
      // Passing null fails here at once instead of at build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder lifecycleModule(LifecycleModule lifecycleModule) {
      this.lifecycleModule = Preconditions.checkNotNull(lifecycleModule);
      return this;
    }
  }
}
