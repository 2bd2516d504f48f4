/*
 * Stateless factory for HomeRepository. create hands out one shared instance, whose get builds a
 * new repository on every call.
 */
package com.pelvatix.home.data.respository;

import dagger.internal.Factory;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
    private static final HomeRepository_Factory INSTANCE = new HomeRepository_Factory();

    @Override
    public HomeRepository get() {
        return new HomeRepository();
    }

    public static Factory<HomeRepository> create() {
        return INSTANCE;
    }
}
