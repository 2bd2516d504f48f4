/*
 * Hands out OcrLicensePresenter instances through the Factory interface. Each one gets a plain
 * no-argument construction followed by field injection from the stored MembersInjector.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new OcrLicensePresenter and runs its members injector on it.
 */
public final class OcrLicensePresenter_Factory implements Factory<OcrLicensePresenter> {
  private final MembersInjector<OcrLicensePresenter> membersInjector;

  public OcrLicensePresenter_Factory(MembersInjector<OcrLicensePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OcrLicensePresenter get() {
    // A new presenter is made per call, and MembersInjectors.injectMembers returns that same
    // object once its fields are filled.
    return MembersInjectors.injectMembers(membersInjector, new OcrLicensePresenter());
  }

  public static Factory<OcrLicensePresenter> create(MembersInjector<OcrLicensePresenter> membersInjector) {
    return new OcrLicensePresenter_Factory(membersInjector);
  }
}
