/*
 * Robolectric shadows that route SQLCipher's open helper, database, program and statement calls
 * onto Android's SQLite at the same file path. The helper shadow constructs a cipher
 * SQLiteDatabase, and the Database shadow's constructor opens the Android database it then
 * forwards to. compileStatement builds a real cipher SQLiteStatement. Its shadowed SQLiteProgram
 * constructor takes that Android database from the Database shadow and compiles the Android
 * statement that the Program and Statement shadows drive. The helper keeps one open database until
 * close.
 */
package com.pelvatix.quickpay.testing;

import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteProgram;
import net.sqlcipher.database.SQLiteStatement;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

/**
 * The host's part of SQLCipher: its native library is Android-only, so under Robolectric the
 * SQLCipher classes the app calls hand each call to Android's own SQLite (which Robolectric runs).
 * The key is passed on by the app as always; this host file is not encrypted.
 */
public class ShadowSQLCipher {

    /** The open helper: opens the file at the helper's path, then runs onCreate/onUpgrade/onOpen. */
    @Implements(value = SQLiteOpenHelper.class)
    public static class Helper {
        @RealObject SQLiteOpenHelper real;
        /**
         * The database handed out last; it is returned again while still open and is cleared by
         * close.
         */
        SQLiteDatabase opened;

        /**
         * Readable and writable requests return the same database, so readers and writers share
         * one connection.
         */
        @Implementation
        protected synchronized SQLiteDatabase getReadableDatabase(String password) {
            return getWritableDatabase(password);
        }

        @Implementation
        protected synchronized SQLiteDatabase getWritableDatabase(String password) {
            if (opened != null && opened.isOpen()) return opened;
            // The context, name and target version the helper was built with are read from its
            // fields by reflection, so these field names must match the library's own.
            Context context = ReflectionHelpers.getField(real, "mContext");
            String name = ReflectionHelpers.getField(real, "mName");
            int version = ReflectionHelpers.getField(real, "mNewVersion");
            File file = context.getDatabasePath(name);
            // Makes sure the databases directory exists before the file is opened inside it.
            file.getParentFile().mkdirs();
            SQLiteDatabase db = new SQLiteDatabase(file.getPath(), password.toCharArray(), null, 0);
            int current = db.getVersion();
            // Version 0 means a fresh file, so onCreate runs; any other mismatch, higher or lower,
            // goes to onUpgrade. Example: a file at 1 with helper version 3 calls onUpgrade(db, 1,
            // 3) and then stores 3.
            if (current != version) {
                // Schema changes and the version stamp commit together. If onCreate or onUpgrade
                // throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
                // the version stays as it was and the next open tries again.
                db.beginTransaction();
                try {
                    if (current == 0) real.onCreate(db);
                    else real.onUpgrade(db, current, version);
                    db.setVersion(version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            // onOpen runs on each fresh open, after any create or upgrade, and not when the cached
            // database is returned.
            real.onOpen(db);
            opened = db;
            return db;
        }

        @Implementation
        protected synchronized void close() {
            if (opened != null) opened.close();
            // Dropping the cache makes the next get call open the file again.
            opened = null;
        }
    }

    /** The database: each call goes to an android.database.sqlite.SQLiteDatabase on the same file. */
    @Implements(value = SQLiteDatabase.class)
    public static class Database {
        @RealObject SQLiteDatabase real;
        /**
         * Android database that every call on this cipher database is sent to; it is set by the
         * shadowed constructor.
         */
        android.database.sqlite.SQLiteDatabase db;

        /**
         * There is no native library to load on the JVM, so this does nothing.
         */
        @Implementation
        protected static void loadLibs(Context context) {
        }

        @Implementation
        protected void __constructor__(String path, char[] password, SQLiteDatabase.CursorFactory factory, int flags) {
            // The cursor factory and flags are not used. Open-or-create means a missing file is
            // created rather than the call failing.
            db = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null);
        }

        @Implementation
        protected void execSQL(String sql) {
            db.execSQL(sql);
        }

        @Implementation
        protected void execSQL(String sql, Object[] args) {
            db.execSQL(sql, args);
        }

        @Implementation
        protected net.sqlcipher.Cursor rawQuery(String sql, String[] args) {
            // Android's cursor is wrapped so that callers typed against SQLCipher's cursor
            // interface can use it.
            return new Cursor(db.rawQuery(sql, args));
        }

        @Implementation
        protected SQLiteStatement compileStatement(String sql) {
            // Builds a real SQLCipher statement over this database. Its constructor is shadowed by
            // Program, which compiles the SQL on the Android side, so the returned statement works
            // without native code.
            return ReflectionHelpers.callConstructor(SQLiteStatement.class,
                    ClassParameter.from(SQLiteDatabase.class, real), ClassParameter.from(String.class, sql));
        }

        @Implementation
        protected void beginTransaction() {
            db.beginTransaction();
        }

        @Implementation
        protected void setTransactionSuccessful() {
            db.setTransactionSuccessful();
        }

        @Implementation
        protected void endTransaction() {
            db.endTransaction();
        }

        @Implementation
        protected boolean inTransaction() {
            return db.inTransaction();
        }

        @Implementation
        protected boolean isDbLockedByCurrentThread() {
            return db.isDbLockedByCurrentThread();
        }

        @Implementation
        protected int getVersion() {
            return db.getVersion();
        }

        @Implementation
        protected void setVersion(int version) {
            db.setVersion(version);
        }

        @Implementation
        protected boolean isOpen() {
            return db.isOpen();
        }

        @Implementation
        protected void close() {
            db.close();
        }
    }

    /** A compiled statement: bindings and runs go to Android's statement for the same SQL. */
    @Implements(value = SQLiteProgram.class)
    public static class Program {
        /**
         * Android statement compiled for this program's SQL; every bind and run below goes to it.
         */
        android.database.sqlite.SQLiteStatement statement;

        @Implementation
        protected void __constructor__(SQLiteDatabase db, String sql) {
            // The Android database is reached through the cipher database's Database shadow. The
            // null check keeps an already compiled statement, so a second constructor call on the
            // same object compiles nothing more.
            if (statement == null) statement = ((Database) Shadow.extract(db)).db.compileStatement(sql);
        }

        /**
         * Bind indexes start at 1, as in SQLite.
         */
        @Implementation
        protected void bindNull(int index) {
            statement.bindNull(index);
        }

        @Implementation
        protected void bindLong(int index, long value) {
            statement.bindLong(index, value);
        }

        @Implementation
        protected void bindDouble(int index, double value) {
            statement.bindDouble(index, value);
        }

        @Implementation
        protected void bindString(int index, String value) {
            statement.bindString(index, value);
        }

        @Implementation
        protected void bindBlob(int index, byte[] value) {
            statement.bindBlob(index, value);
        }

        @Implementation
        protected void clearBindings() {
            statement.clearBindings();
        }

        @Implementation
        protected void close() {
            statement.close();
        }
    }

    /**
     * Adds the running calls on top of the inherited bindings. execute is for SQL without results,
     * executeInsert returns the new row id, and simpleQueryForLong returns a one-value query's
     * result.
     */
    @Implements(value = SQLiteStatement.class)
    public static class Statement extends Program {
        @Implementation
        protected void execute() {
            statement.execute();
        }

        @Implementation
        protected long executeInsert() {
            return statement.executeInsert();
        }

        @Implementation
        protected long simpleQueryForLong() {
            return statement.simpleQueryForLong();
        }
    }

    /** Android's cursor under SQLCipher's cursor type. */
    static class Cursor extends CursorWrapper implements net.sqlcipher.Cursor {
        Cursor(android.database.Cursor cursor) {
            // Every cursor method comes from CursorWrapper, which forwards to the Android cursor.
            super(cursor);
        }
    }
}
