/*
 * Tables are handled one at a time, in the order of the DAO array. greenDAO's DaoConfig gives each
 * table's name, the DAO's static createTable builds the table in its new form, and a query that
 * returns no rows gives the column names of the old and new tables.
 */
package com.pelvatix.greendao.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves the rows of each DAO's table into its table as the current schema builds it: the old table
 * is renamed, the new one created, and the columns both share copied over.
 */
public class MigrationHelper {

    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        migrate(new StandardDatabase(db), daoClasses);
    }

    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            // Clears any table already named like the temporary one, so the rename below cannot
            // fail on a name that is taken.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            // The rename needs the table to exist. A DAO whose table is missing makes execSQL fail
            // here.
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            try {
                // createTable is found by reflection. Any failure, including a missing method, is
                // rethrown unchecked, and the renamed table is left in place.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            List<String> shared = new ArrayList<>(columns(db, temp));
            // Only the columns in both tables survive. For example, an old table A,B,C and a new
            // table A,C,D copy A and C, and D takes its column default.
            shared.retainAll(columns(db, table));
            if (!shared.isEmpty()) {
                String list = "\"" + String.join("\",\"", shared) + "\"";
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows, but the cursor still carries the table's column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }
}
