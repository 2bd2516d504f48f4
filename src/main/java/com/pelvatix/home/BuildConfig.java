// What the Android build generates for the home module: the build type it was built as.
package com.pelvatix.home;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
