/*
 * Builds the set of fully qualified class names that sit directly in one package, reading the test
 * class loader's resources for that package's path. Directories on the class path and entries
 * inside jars are both scanned. Names from every location are merged into one set, so a package
 * spread over several roots yields all of its classes.
 */
package com.pelvatix.quickpay.testing;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ARouter finds its route tables by reading the app's dex files, which Robolectric has none of:
 * this shadow lists the package's classes from the JVM class path instead, so the app's own
 * ARouter.init loads its routes as on a device.
 */
@Implements(ClassUtils.class)
public class ShadowARouterClassUtils {

    /**
     * Stands in for the dex scan, and the context is not used. Example: package a.b gives path
     * a/b, and a file a/b/C.class becomes a.b.C.
     */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                // File URLs are percent-encoded, so a path with spaces must be decoded before it
                // can name a directory; listFiles gives null when the path is not a directory, and
                // that root is skipped.
                File[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    if (file.getName().endsWith(".class")) {
                        classNames.add(packageName + "." + file.getName().replace(".class", ""));
                    }
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Only entries directly under the package count. For path a/b, a/b/C.class
                    // passes, while a/b/c/D.class fails because another slash follows at or after
                    // index path.length()+1.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) {
                        classNames.add(name.replace('/', '.').replace(".class", ""));
                    }
                }
            }
        }
        return classNames;
    }
}
