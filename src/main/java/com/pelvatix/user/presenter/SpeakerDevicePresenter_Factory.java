/*
 * Makes SpeakerDevicePresenter objects by calling its no-argument constructor and passing each one
 * through the members injector stored at creation.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new SpeakerDevicePresenter and runs its members injector on it.
 */
public final class SpeakerDevicePresenter_Factory implements Factory<SpeakerDevicePresenter> {
  private final MembersInjector<SpeakerDevicePresenter> membersInjector;

  public SpeakerDevicePresenter_Factory(MembersInjector<SpeakerDevicePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SpeakerDevicePresenter get() {
    // Nothing is reused between calls; the presenter returned is the same object the injector just
    // filled.
    return MembersInjectors.injectMembers(membersInjector, new SpeakerDevicePresenter());
  }

  public static Factory<SpeakerDevicePresenter> create(MembersInjector<SpeakerDevicePresenter> membersInjector) {
    return new SpeakerDevicePresenter_Factory(membersInjector);
  }
}
