// What the Android build generates for the account module: the build type it was built as.
package com.pelvatix.accout;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
