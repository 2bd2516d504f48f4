/*
 * Builds HomeServiceImpl objects with the no-argument constructor and then fills their injected
 * fields through the given MembersInjector.
 */
package com.pelvatix.home.service.impl;

import com.pelvatix.home.presenter.HomeServiceImpl;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeServiceImpl_Factory implements Factory<HomeServiceImpl> {
    private final MembersInjector<HomeServiceImpl>
            membersInjector;

    public HomeServiceImpl_Factory(MembersInjector<HomeServiceImpl> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public HomeServiceImpl get() {
        // MembersInjectors.injectMembers runs the injector on the fresh object and returns that
        // same object, so every get yields a new, injected HomeServiceImpl.
        return
                MembersInjectors.injectMembers(membersInjector, new HomeServiceImpl());
    }

    public static Factory<HomeServiceImpl>
    create(MembersInjector<HomeServiceImpl> membersInjector) {
        return new HomeServiceImpl_Factory(membersInjector);
    }
}
