/*
 * Keeps one process-wide greenDAO session over a SQLCipher-encrypted database, and reads and
 * upserts verification drafts keyed by settle id. getInstance stores the static context before
 * constructing, because the constructor opens the file through MyEncryptedSQLiteOpenHelper using
 * that field. Later calls return the same instance until release closes the database and clears
 * the initialized flag. The nested SqlCipherOpenHelper forwards SQLCipher's create, upgrade and
 * open callbacks to the greenDAO helper, wrapping each raw handle in EncryptedDatabase.
 */
package com.pelvatix.greendao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelvatix.base.common.BaseApplication;
import com.pelvatix.greendao.DaoMaster;
import com.pelvatix.greendao.DaoSession;
import com.pelvatix.greendao.IndividualInfo;
import com.pelvatix.greendao.IndividualInfoDao;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.greendao.VerifiedTableDao;

import java.io.File;

import net.sqlcipher.database.SQLiteOpenHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.EncryptedDatabase;

public class BaseDBManager {
    /**
     * Shared by every caller of getInstance. It stays set after release, but release clears
     * initialized, so the next getInstance replaces it.
     */
    public static BaseDBManager instance;
    public static Context context;

    public static boolean initialized = false;
    public DaoSession daoSession;

    public DaoMaster daoMaster;

    // 升级时需要迁移的表
    public Class<? extends AbstractDao<?, ?>>[] daoClasses;

    private BaseDBManager(Context context, String key) {
        // Opens the file named payQuick inside the directory from getDbPath, handing that
        // directory to DatabaseContext together with the caller's context.
        DaoMaster.OpenHelper dbHelper = new MyEncryptedSQLiteOpenHelper(new DatabaseContext(context, getDbPath()), "payQuick", null);
        // The key passed in from getInstance is the SQLCipher password, and the session built next
        // works on this one open database.
        daoMaster = new DaoMaster(dbHelper.getEncryptedWritableDb(key));
        daoSession = daoMaster.newSession();

        // Then removes any database in the app's default database directory that is named after
        // the package, using the static context.
        BaseDBManager.context.deleteDatabase(BaseDBManager.context.getPackageName());
    }

    private static String getDbPath() {
        // The path always ends with a separator. For example, a files dir of
        // /data/user/0/app/files gives /data/user/0/app/files/com.pelvatix.quickpay/.
        return context.getFilesDir().getAbsolutePath() + File.separator + "com.pelvatix.quickpay" + File.separator;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Only the first call uses its context argument; later calls log and return the existing
     * instance, whatever context they pass.
     */
    public static BaseDBManager getInstance(Context context) {
        if (initialized) {
            Log.d("DBManager", "DBManager has init");
        } else {
            Log.d("DBManager", "DBManager init");
            BaseDBManager.context = context;
            instance = new BaseDBManager(context, "DB_PASSWORD_PLACEHOLDER");
            initialized = true;
        }
        return instance;
    }

    /** The screens' form: the shared instance over the application's context. */
    public static BaseDBManager getInstance() {
        return getInstance(BaseApplication.Companion.getContext());
    }

    /** The company verification draft stored for a settle id, or null. */
    public VerifiedTable queryVerifiedTable(String settleId) {
        // greenDAO's unique() throws when more than one row matches, so the save methods below
        // keep at most one row per settle id.
        return getDaoSession().getVerifiedTableDao().queryBuilder()
                .where(VerifiedTableDao.Properties.SettleId.eq(settleId)).unique();
    }

    /** Stores the draft, replacing the one with the same settle id. */
    public void saveVerifiedTable(VerifiedTable table) {
        // Copying the stored row's id makes insertOrReplace overwrite that row. With no match, the
        // draft is written under whatever id it already carries.
        VerifiedTable stored = queryVerifiedTable(table.getSettleId());
        if (stored != null) table.setId(stored.getId());
        getDaoSession().getVerifiedTableDao().insertOrReplace(table);
    }

    /** The micro-merchant verification draft stored for a settle id, or null. */
    public IndividualInfo getIndividualInfo(String settleId) {
        return getDaoSession().getIndividualInfoDao().queryBuilder()
                .where(IndividualInfoDao.Properties.SettleId.eq(settleId)).unique();
    }

    public void saveIndividualInfo(IndividualInfo info) {
        IndividualInfo stored = getIndividualInfo(info.getSettleId());
        if (stored != null) info.setId(stored.getId());
        getDaoSession().getIndividualInfoDao().insertOrReplace(info);
    }

    /** Drops every stored draft. */
    public void clearAll() {
        getDaoSession().getVerifiedTableDao().deleteAll();
        getDaoSession().getIndividualInfoDao().deleteAll();
    }

    public void release() {
        Log.d("DBManager", "DBManager uninit");
        if (daoSession != null && daoSession.getDatabase() != null)
            daoSession.getDatabase().close();

        daoSession = null;
        daoMaster = null;

        // Clearing the static flag is what makes the next getInstance build a fresh manager and
        // reopen the database.
        initialized = false;
    }

    /**
     * Plain SQLite helper whose upgrade hands daoClasses to MigrationHelper; the constructor
     * builds the encrypted helper instead.
     */
    public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

        private static final String UPGRADE = "upgrade";

        public MySQLiteOpenHelper(Context context, String s, SQLiteDatabase.CursorFactory factory) {
            super(context, s, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MigrationHelper.migrate(db, daoClasses);
        }

    }

    /**
     * 数据库存储加密
     * 继承 DaoMaster.OpenHelper 来实现SQLCipher
     */
    public class MyEncryptedSQLiteOpenHelper extends DaoMaster.OpenHelper {
        private static final String UPGRADE = "upgrade";

        // 数据库版本
        private final int version = 1;
        private final Context context;
        private final String name;
        /**
         * When true, constructing SqlCipherOpenHelper loads SQLCipher's native libraries before
         * any database is opened.
         */
        private boolean loadSQLCipherNativeLibs = true;

        /**
         * @param context the Context
         * @param name    the name of the DB
         * @param factory for your DB
         */
        public MyEncryptedSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            this.context = context;
            this.name = name;
        }

        /**
         * 数据库升级时迁移表结构
         *
         * @param db         the db
         * @param oldVersion the old version
         * @param newVersion the new version
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // The cast holds for calls from SqlCipherOpenHelper.onUpgrade, which wraps the raw
            // handle in EncryptedDatabase first.
            EncryptedMigrationHelper.migrate((EncryptedDatabase) db, daoClasses);
        }

        @Override
        public Database getEncryptedWritableDb(String password) {
            // Builds a new SQLCipher helper on each call with the fixed version 1. The helper runs
            // onUpgrade, and with it the table migration, only when a stored schema version is
            // below the one given here.
            SqlCipherOpenHelper helper = new SqlCipherOpenHelper(context, name, version, loadSQLCipherNativeLibs);
            return helper.wrapDatabase(helper.getReadableDatabase(password));
        }

        /**
         * Bridges SQLCipher's open-helper callbacks to the outer greenDAO helper, so DaoMaster's
         * create, upgrade and open logic runs against the encrypted database.
         */
        private class SqlCipherOpenHelper extends SQLiteOpenHelper {

            public SqlCipherOpenHelper(Context context, String name, int version, boolean loadSQLCipherNativeLibs) {
                super(context, name, null, version);
                if (loadSQLCipherNativeLibs) {
                    net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
                }
            }

            @Override
            public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
                MyEncryptedSQLiteOpenHelper.this.onCreate(wrapDatabase(db));
            }

            @Override
            public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
                MyEncryptedSQLiteOpenHelper.this.onUpgrade(wrapDatabase(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(net.sqlcipher.database.SQLiteDatabase db) {
                MyEncryptedSQLiteOpenHelper.this.onOpen(wrapDatabase(db));
            }

            protected Database wrapDatabase(net.sqlcipher.database.SQLiteDatabase db) {
                return new EncryptedDatabase(db);
            }
        }
    }
}
