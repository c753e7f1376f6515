/*
 * Defines schema version 1 of the cache database for Room. On a new file, Room has RoomOpenHelper
 * call createAllTables. On every open it calls onValidateSchema against COLUMNS, then onOpen,
 * which starts change tracking on the four tables. getServerDao then hands out one shared
 * ServerDao_Impl.
 */
package com.welmetec.base.room;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the shape of the code Room generates for a database (the models carry no
 * Room annotations, so no processor can make it). Tables and columns are those ServerDao_Impl
 * binds and reads; no table has a primary key or a unique column, since every write clears the
 * table first and an INSERT OR ABORT batch would otherwise fail on a repeated value.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerDatabase_Impl extends ServerDatabase {
  // Insertion order fixes the order in which tables are validated. Each list must name exactly the
  // columns of the matching CREATE statement below, or every open fails validation.
  private static final Map<String, String[]> COLUMNS = new LinkedHashMap<String, String[]>();

  static {
    COLUMNS.put("servercountry", new String[]{"web_id", "app_node_id", "country_code", "title", "subtitle", "favorite", "smart_type", "list_type", "groupname", "groupShow", "channelType", "port", "host", "timeOut"});
    COLUMNS.put("product", new String[]{"goodsId", "thirdPartyId", "sort", "name", "costPrice", "realMoney", "remark", "discount", "check", "danwei", "point", "productTotalUnit", "productDivisor"});
    COLUMNS.put("serverprotocol", new String[]{"protocol_name", "select_status", "protocol_id"});
    COLUMNS.put("flowdata", new String[]{"cardId", "signflow", "sign", "flownum", "initflow", "cardtime", "state"});
  }

  // volatile so the unlocked read in getServerDao sees a fully built DAO.
  private volatile ServerDao _serverDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 1 is the schema version. Room.kt registers no migrations and no destructive fallback, so
    // raising it makes opening an existing file throw.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // `check` is quoted because CHECK is an SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `servercountry` (`web_id` INTEGER, `app_node_id` INTEGER, `country_code` TEXT, `title` TEXT, `subtitle` TEXT, `favorite` INTEGER, `smart_type` INTEGER, `list_type` INTEGER, `groupname` TEXT, `groupShow` INTEGER, `channelType` INTEGER, `port` TEXT, `host` TEXT, `timeOut` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`goodsId` TEXT, `thirdPartyId` TEXT, `sort` TEXT, `name` TEXT, `costPrice` TEXT, `realMoney` TEXT, `remark` TEXT, `discount` TEXT, `check` INTEGER, `danwei` TEXT, `point` TEXT, `productTotalUnit` TEXT, `productDivisor` INTEGER)");
        // Only serverprotocol and flowdata have NOT NULL columns; binding a null to one of them
        // aborts the insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `serverprotocol` (`protocol_name` TEXT, `select_status` INTEGER NOT NULL, `protocol_id` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `flowdata` (`cardId` INTEGER NOT NULL, `signflow` INTEGER NOT NULL, `sign` INTEGER, `flownum` TEXT, `initflow` INTEGER, `cardtime` TEXT, `state` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Must stay equal to the identity string passed to RoomOpenHelper below; if the stored
        // value differs on a later open, Room refuses the file.
        db.execSQL(RoomMasterTable.createInsertQuery("4f1d94c0e002adbcb57b6145f5e0be7f"));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called on a destructive migration; afterwards the builder's callbacks are told, and Room
        // recreates the tables.
        db.execSQL("DROP TABLE IF EXISTS `servercountry`");
        db.execSQL("DROP TABLE IF EXISTS `product`");
        db.execSQL("DROP TABLE IF EXISTS `serverprotocol`");
        db.execSQL("DROP TABLE IF EXISTS `flowdata`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is recorded before the tracker starts and before any callback runs, so
        // both use this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /** Each table must exist with exactly the columns ServerDao_Impl uses. */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Only column names are compared, not types, nullability or indexes. For example, a
        // servercountry without timeOut yields 13 names against 14 expected, so the open fails.
        for (Map.Entry<String, String[]> _table : COLUMNS.entrySet()) {
          // For a table that does not exist, the column map comes back empty, so a missing table
          // also fails.
          final TableInfo _existing = TableInfo.read(db, _table.getKey());
          final Set<String> _expected = new HashSet<String>(Arrays.asList(_table.getValue()));
          if (!_expected.equals(_existing.columns.keySet())) {
            return new RoomOpenHelper.ValidationResult(false, _table.getKey() + ".\n Expected:\n" + _expected + "\n Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4f1d94c0e002adbcb57b6145f5e0be7f", "4f1d94c0e002adbcb57b6145f5e0be7f");
    // config.name is the file name given in Room.kt.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS tables or views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these tables signal observers; a table created above but not listed here would never
    // refresh LiveData reads.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "servercountry", "product", "serverprotocol", "flowdata");
  }

  @Override
  public void clearAllTables() {
    // Room.kt sets allowMainThreadQueries, so this check passes on the main thread too.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is cleared or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `servercountry`");
      _db.execSQL("DELETE FROM `product`");
      _db.execSQL("DELETE FROM `serverprotocol`");
      _db.execSQL("DELETE FROM `flowdata`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. VACUUM cannot run inside a transaction, so it is
      // skipped while a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ServerDao uses no type converters.
    _typeConvertersMap.put(ServerDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist for version 1.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ServerDao getServerDao() {
    // The fast path skips the lock once the DAO exists. The second check under the lock keeps two
    // racing threads from creating two DAOs.
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }
}
