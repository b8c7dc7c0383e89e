/*
 * Implements the Room database for three tables: User, linked_subscriptions (each row tied to a
 * User by user_id) and Data (values keyed by user, key and link id). createOpenHelper wraps an
 * anonymous RoomOpenHelper.Delegate in the platform open helper, and Room then calls the delegate
 * to create, drop, validate and open the schema. onOpen stores the connection in the inherited
 * mDatabase, and the delegate notifies the inherited mCallbacks list at each stage.
 * createInvalidationTracker registers the same three tables for change tracking, and the two DAO
 * getters create their implementations lazily, once per database.
 */
package nl.elmeno.tmobile.my.repository;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;

import androidx.room.migration.Migration;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.PrimaryDao;
import unnamed.PrimaryDaoImpl;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import unnamed.SubscriptionRepository;
import androidx.room.util.TableInfo;
import unnamed.UserDaoImpl;

public final class RoomMainRepository_Impl extends RoomMainRepository {
    /**
     * volatile, so the double-checked lock in getPrimaryDao hands other threads a fully built
     * instance.
     */
    public volatile PrimaryDao userDao;

    /**
     * Holds a UserDaoImpl despite its name and type; volatile for the same double-checked lock in
     * getSecondaryDao.
     */
    public volatile SubscriptionRepository dataDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The value given to Delegate is the schema version that RoomOpenHelper compares with the
        // file's version to choose between create, migrate or open.
        final RoomOpenHelper _schemaOpenHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(135) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // NOT NULL columns with a DEFAULT accept inserts that omit them;
                // ShowAutoAddFixedCallOut defaults to 1 while the other flags default to 0, and
                // contactId defaults to 'NOT_SET'.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0, `token` TEXT NOT NULL, `type` TEXT NOT NULL, `scope` TEXT NOT NULL, `pincode` TEXT, `subscriber_name` TEXT, `network_auth` INTEGER NOT NULL DEFAULT 0, `receive_push_notifications` INTEGER NOT NULL DEFAULT 0, `push_notification_id` TEXT, `use_fingerprint_auth` INTEGER NOT NULL DEFAULT 0, `onboarding_state` INTEGER NOT NULL DEFAULT 0, `dismissed_zone` TEXT, `migrated` INTEGER NOT NULL DEFAULT 0, `2FA` INTEGER NOT NULL DEFAULT 0, `isFirstName` INTEGER NOT NULL DEFAULT 0, `EligibleForAutoAddFixed` INTEGER NOT NULL DEFAULT 0, `ShowAutoAddFixedCallOut` INTEGER NOT NULL DEFAULT 1, `contactId` TEXT NOT NULL DEFAULT 'NOT_SET', `last_used_subscription` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `linked_subscriptions` (`link_id` TEXT NOT NULL, `msisdn` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `vkfe` TEXT NOT NULL, `contract_type` TEXT NOT NULL, `customer_type` TEXT NOT NULL, `company_admin` INTEGER NOT NULL, `customer_id` TEXT NOT NULL, `payment_method` TEXT, `gender` TEXT NOT NULL, `role` TEXT NOT NULL, `isCopernicus` INTEGER NOT NULL, `isFutureActive` INTEGER NOT NULL, PRIMARY KEY(`link_id`), FOREIGN KEY(`user_id`) REFERENCES `User`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Index on user_id, used both for lookups by user and for the cascade.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_linked_subscriptions_user_id` ON `linked_subscriptions` (`user_id`)");
                // Composite key: one value per user, key and link id. There is no foreign key, so
                // Data rows are not removed by the User cascade.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Data` (`user_id` INTEGER NOT NULL, `link_id` TEXT NOT NULL, `key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL DEFAULT 0, `value` BLOB, PRIMARY KEY(`user_id`, `key`, `link_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps a single row; the stored hash must equal
                // the identity hash passed to RoomOpenHelper below, or Room treats the schema as
                // mismatched.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd0402fa1911d37654a0bf79aaa2ff896')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops the tables in the order User, linked_subscriptions, Data, then notifies
                // each callback of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `linked_subscriptions`");
                _db.execSQL("DROP TABLE IF EXISTS `Data`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Tables are already made by createAllTables; this only forwards the event to
                // callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored first, then foreign keys are enabled for this
                // connection (SQLite leaves them off by default) and the invalidation tracker is
                // set up, so user callbacks run on a fully prepared database.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers after any migration; the delegate needs no step before
                // migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Builds the expected TableInfo for each table and compares it with TableInfo.read
                // from the file; the first mismatch returns an invalid result whose message lists
                // expected and found, and Room then refuses to open. Column arguments are name,
                // type, notNull, primary-key position, default and created-from, so "_id" is
                // nullable with key position 1. These entries must match the DDL in
                // createAllTables, or validation fails on open.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(21);
                _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
                _columnsUser.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
                _columnsUser.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                _columnsUser.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsUser.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, 1));
                _columnsUser.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0, null, 1));
                _columnsUser.put("subscriber_name", new TableInfo.Column("subscriber_name", "TEXT", false, 0, null, 1));
                _columnsUser.put("network_auth", new TableInfo.Column("network_auth", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("receive_push_notifications", new TableInfo.Column("receive_push_notifications", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("push_notification_id", new TableInfo.Column("push_notification_id", "TEXT", false, 0, null, 1));
                _columnsUser.put("use_fingerprint_auth", new TableInfo.Column("use_fingerprint_auth", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("onboarding_state", new TableInfo.Column("onboarding_state", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("dismissed_zone", new TableInfo.Column("dismissed_zone", "TEXT", false, 0, null, 1));
                _columnsUser.put("migrated", new TableInfo.Column("migrated", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("2FA", new TableInfo.Column("2FA", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("isFirstName", new TableInfo.Column("isFirstName", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("EligibleForAutoAddFixed", new TableInfo.Column("EligibleForAutoAddFixed", "INTEGER", true, 0, "0", 1));
                _columnsUser.put("ShowAutoAddFixedCallOut", new TableInfo.Column("ShowAutoAddFixedCallOut", "INTEGER", true, 0, "1", 1));
                _columnsUser.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, "'NOT_SET'", 1));
                _columnsUser.put("last_used_subscription", new TableInfo.Column("last_used_subscription", "TEXT", false, 0, null, 1));
                // User has no foreign keys or indices to compare.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                final TableInfo _existingUser = TableInfo.read(_db, "User");
                if (!_infoUser.equals(_existingUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "User(nl.elmeno.tmobile.my.model.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                final HashMap<String, TableInfo.Column> _columnsLinkedSubscriptions = new HashMap<String, TableInfo.Column>(14);
                _columnsLinkedSubscriptions.put("link_id", new TableInfo.Column("link_id", "TEXT", true, 1, null, 1));
                _columnsLinkedSubscriptions.put("msisdn", new TableInfo.Column("msisdn", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("vkfe", new TableInfo.Column("vkfe", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("contract_type", new TableInfo.Column("contract_type", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("customer_type", new TableInfo.Column("customer_type", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("company_admin", new TableInfo.Column("company_admin", "INTEGER", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, 1));
                _columnsLinkedSubscriptions.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("isCopernicus", new TableInfo.Column("isCopernicus", "INTEGER", true, 0, null, 1));
                _columnsLinkedSubscriptions.put("isFutureActive", new TableInfo.Column("isFutureActive", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLinkedSubscriptions = new HashSet<TableInfo.ForeignKey>(1);
                // Referenced table User, onDelete CASCADE and onUpdate NO ACTION, mapping user_id
                // to _id; this must match the clause in the DDL.
                _foreignKeysLinkedSubscriptions.add(new TableInfo.ForeignKey("User", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("_id")));
                final HashSet<TableInfo.Index> _indicesLinkedSubscriptions = new HashSet<TableInfo.Index>(1);
                // Non-unique ascending index on user_id, matching the CREATE INDEX statement.
                _indicesLinkedSubscriptions.add(new TableInfo.Index("index_linked_subscriptions_user_id", false, Arrays.asList("user_id"), Arrays.asList("ASC")));
                final TableInfo _infoLinkedSubscriptions = new TableInfo("linked_subscriptions", _columnsLinkedSubscriptions, _foreignKeysLinkedSubscriptions, _indicesLinkedSubscriptions);
                final TableInfo _existingLinkedSubscriptions = TableInfo.read(_db, "linked_subscriptions");
                if (!_infoLinkedSubscriptions.equals(_existingLinkedSubscriptions)) {
                    return new RoomOpenHelper.ValidationResult(false, "linked_subscriptions(nl.elmeno.tmobile.my.model.User.Subscription).\n"
                            + " Expected:\n" + _infoLinkedSubscriptions + "\n"
                            + " Found:\n" + _existingLinkedSubscriptions);
                }
                final HashMap<String, TableInfo.Column> _columnsData = new HashMap<String, TableInfo.Column>(5);
                // Key positions follow PRIMARY KEY(user_id, key, link_id): user_id 1, key 2,
                // link_id 3, even though link_id is listed second.
                _columnsData.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, 1));
                _columnsData.put("link_id", new TableInfo.Column("link_id", "TEXT", true, 3, null, 1));
                _columnsData.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
                _columnsData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, "0", 1));
                _columnsData.put("value", new TableInfo.Column("value", "BLOB", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoData = new TableInfo("Data", _columnsData, _foreignKeysData, _indicesData);
                final TableInfo _existingData = TableInfo.read(_db, "Data");
                if (!_infoData.equals(_existingData)) {
                    return new RoomOpenHelper.ValidationResult(false, "Data(nl.elmeno.tmobile.my.model.Data).\n"
                            + " Expected:\n" + _infoData + "\n"
                            + " Found:\n" + _existingData);
                }
                // All three tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d0402fa1911d37654a0bf79aaa2ff896", "08723e623ef33ed08caa45822e981c5f");
        // The config carries the database name and uses the RoomOpenHelper as callback, so the
        // helper made by the configured factory forwards its lifecycle events to the delegate
        // above.
        final SupportSQLiteOpenHelper.Configuration _sqLiteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_schemaOpenHelper).build();
        return config.sqliteOpenHelperFactory.create(_sqLiteConfigBuilder);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views; the tracker watches the three tables, so observers of
        // them are invalidated on writes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","linked_subscriptions","Data");
    }

    /**
     * Empties the three tables in one transaction; foreign keys are checked only at its end, so the
     * order of the deletes does not matter.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Because User is deleted first, CASCADE already removes the matching
            // linked_subscriptions rows; the deferred check means no intermediate state fails
            // mid-transaction.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `linked_subscriptions`");
            _db.execSQL("DELETE FROM `Data`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction rolls back if setTransactionSuccessful was not reached. The full WAL
            // checkpoint then moves logged pages into the main file, and its cursor is closed at
            // once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO type to the type converters its implementation needs; the
        // SubscriptionRepository entry uses UserDaoImpl, matching getSecondaryDao.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PrimaryDao.class, PrimaryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SubscriptionRepository.class, UserDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and, below, no auto migrations, so schema changes rely only on
        // migrations supplied in the configuration.
        final HashSet<Class<? extends AutoMigrationSpec>> _requiredAutoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _requiredAutoMigrationSpecs;
    }

    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = Arrays.asList();
        return _autoMigrations;
    }

    @Override
    public PrimaryDao getPrimaryDao() {
        // Fast path reads the volatile field without locking; the synchronized recheck on this
        // database ensures at most one PrimaryDaoImpl is created.
        if (userDao != null) {
            return userDao;
        } else {
            synchronized(this) {
                if(userDao == null) {
                    userDao = new PrimaryDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    @Override
    public SubscriptionRepository getSecondaryDao() {
        // Same double-checked lock as getPrimaryDao, here building a UserDaoImpl.
        if (dataDao != null) {
            return dataDao;
        } else {
            synchronized(this) {
                if(dataDao == null) {
                    dataDao = new UserDaoImpl(this);
                }
                return dataDao;
            }
        }
    }
}
