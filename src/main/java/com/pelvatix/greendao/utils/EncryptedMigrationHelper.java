/*
 * Passes an encrypted greenDAO database to MigrationHelper's Database overload, so encrypted and
 * standard databases migrate by the same steps.
 */
package com.pelvatix.greendao.utils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.EncryptedDatabase;

/**
 * MigrationHelper for the SQLCipher database.
 */
public class EncryptedMigrationHelper {

    public static void migrate(EncryptedDatabase db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        MigrationHelper.migrate(db, daoClasses);
    }
}
