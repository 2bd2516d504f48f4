package com.pelvatix.greendao.utils;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * A context whose databases live in the given directory instead of the app's databases dir.
 */
public class DatabaseContext extends ContextWrapper {
    private final String dbPath;

    public DatabaseContext(Context base, String dbPath) {
        super(base);
        this.dbPath = dbPath;
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(dbPath);
        dir.mkdirs();
        return new File(dir, name);
    }
}
