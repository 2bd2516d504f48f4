/*
 * Creates AccoutSettingsPresenter objects. Each get() calls the no-argument constructor and then
 * runs the stored members injector on the new object before returning it, so the caller receives
 * it already filled.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new AccoutSettingsPresenter on every get(), its members filled by the injector.
 */
public final class AccoutSettingsPresenter_Factory implements Factory<AccoutSettingsPresenter> {
  private final MembersInjector<AccoutSettingsPresenter> membersInjector;

  public AccoutSettingsPresenter_Factory(MembersInjector<AccoutSettingsPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public AccoutSettingsPresenter get() {
    // Returns a distinct presenter every time; calling get() three times yields three objects,
    // each injected separately.
    return MembersInjectors.injectMembers(membersInjector, new AccoutSettingsPresenter());
  }

  public static Factory<AccoutSettingsPresenter> create(MembersInjector<AccoutSettingsPresenter> membersInjector) {
    return new AccoutSettingsPresenter_Factory(membersInjector);
  }
}
