// What the Android build generates for the receive module: the build type it was built as.
package com.pelvatix.receive;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
