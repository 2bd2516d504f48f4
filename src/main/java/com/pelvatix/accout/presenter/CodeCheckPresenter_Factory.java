/*
 * Supplies CodeCheckPresenter objects. Each get() calls the no-argument constructor and passes the
 * result through the stored members injector, which sets its fields.
 */
package com.pelvatix.accout.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Hands out a new CodeCheckPresenter on every get(), its members filled by the injector.
 */
public final class CodeCheckPresenter_Factory implements Factory<CodeCheckPresenter> {
  private final MembersInjector<CodeCheckPresenter> membersInjector;

  public CodeCheckPresenter_Factory(MembersInjector<CodeCheckPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public CodeCheckPresenter get() {
    // Two get() calls give two distinct presenters, each injected on its own.
    return MembersInjectors.injectMembers(membersInjector, new CodeCheckPresenter());
  }

  public static Factory<CodeCheckPresenter> create(MembersInjector<CodeCheckPresenter> membersInjector) {
    return new CodeCheckPresenter_Factory(membersInjector);
  }
}
