/*
 * Creates OcrPresenter objects on demand for Dagger. The single stored MembersInjector fills each
 * one before get() returns it.
 */
package com.pelvatix.user.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() makes a new OcrPresenter and runs its members injector on it.
 */
public final class OcrPresenter_Factory implements Factory<OcrPresenter> {
  /**
   * Fixed at construction and shared by all get() calls.
   */
  private final MembersInjector<OcrPresenter> membersInjector;

  public OcrPresenter_Factory(MembersInjector<OcrPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OcrPresenter get() {
    // Construction comes first and injection second, and no instance is reused between calls.
    return MembersInjectors.injectMembers(membersInjector, new OcrPresenter());
  }

  public static Factory<OcrPresenter> create(MembersInjector<OcrPresenter> membersInjector) {
    return new OcrPresenter_Factory(membersInjector);
  }
}
