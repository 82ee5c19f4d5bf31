/*
 * Room's implementation of ComicDataBase: it creates, checks and opens the single NovelHistory
 * table and hands out the NovelDao. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks build the table on first run, compare the live table with the expected columns on each
 * open, and hand the open database to the invalidation tracker. The tracker watches NovelHistory,
 * so observers of that table learn of writes. novelDao lazily creates one NovelDao_Impl that all
 * callers share, and clearAllTables deletes the rows and then compacts the file.
 */
package com.lanbevio.comic.mvvm.room;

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

import com.lanbevio.comic.mvvm.view.activity.novel.room.NovelDao;
import com.lanbevio.comic.mvvm.view.activity.novel.room.NovelDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComicDataBase_Impl extends ComicDataBase {
  /**
   * Written once, under the lock in novelDao. It is volatile so that a thread reading it outside
   * the lock sees a fully built DAO.
   */
  private volatile NovelDao _novelDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate version 6 must match the @Database version. The first string after the delegate
    // must equal the hash that createAllTables stores, because Room compares the two on open to
    // tell whether the schema changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // id is the only NOT NULL column; all the others accept null, matching the nullable fields
        // of NovelEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS NovelHistory (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,novelId TEXT,chapterId TEXT,name TEXT,novelDesc TEXT,cover TEXT,firstWordPosition INTEGER,chapterPosition INTEGER,chapterCount INTEGER,updateTime INTEGER)");
        // The master table holds the schema hash that later opens compare against.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c7d1f0a6b25e4e8d9a3b61f04c2e7d58')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room rebuilds the schema instead of migrating. Registered callbacks get
        // onDestructiveMigration only after the table and its history are gone.
        db.execSQL("DROP TABLE IF EXISTS `NovelHistory`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this only when the database file is first created, after createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set before the callbacks run, so any query a
        // callback makes sees a ready database.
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
        // Clears Room's full-text sync triggers before any migration touches the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Expected shape of NovelHistory, with ten columns. For example, id is INTEGER, not null,
        // primary key position 1, while novelId is TEXT and nullable, with position 0 meaning it
        // is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsNovelHistory = new HashMap<String, TableInfo.Column>(10);
        _columnsNovelHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("novelId", new TableInfo.Column("novelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("novelDesc", new TableInfo.Column("novelDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("firstWordPosition", new TableInfo.Column("firstWordPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("chapterPosition", new TableInfo.Column("chapterPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("chapterCount", new TableInfo.Column("chapterCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index present on the live table would
        // make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNovelHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNovelHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNovelHistory = new TableInfo("NovelHistory", _columnsNovelHistory, _foreignKeysNovelHistory, _indicesNovelHistory);
        // Reads the table as it exists in the file. A missing column, a changed type or a
        // different nullability makes equals return false.
        final TableInfo _existingNovelHistory = TableInfo.read(db, "NovelHistory");
        if (!_infoNovelHistory.equals(_existingNovelHistory)) {
          // The message shows both the expected and the found shapes, and Room refuses to open the
          // database with it.
          return new RoomOpenHelper.ValidationResult(false, "NovelHistory(com.lanbevio.comic.mvvm.view.activity.novel.room.NovelEntity).\n"
                  + " Expected:\n" + _infoNovelHistory + "\n"
                  + " Found:\n" + _existingNovelHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c7d1f0a6b25e4e8d9a3b61f04c2e7d58", "5e0b9d3c8f6a41e2b7d4c9a1f3e8b6d2");
    // The callback above is attached to the file named by config, and the configured factory
    // creates the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // NovelHistory has no FTS shadow tables and there are no views, so both maps are empty and
    // only that one table is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NovelHistory");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in one transaction, so either every row goes or none does.
      _db.execSQL("DELETE FROM `NovelHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even when the delete failed. The full WAL checkpoint writes logged pages
      // back into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction. If the caller still holds an outer one, the
      // rows go when that outer transaction commits, but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // NovelDao_Impl lists the type converters it needs, and Room checks that each listed converter
    // is available.
    _typeConvertersMap.put(NovelDao.class, NovelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both this set and the list below are empty: this database declares no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public NovelDao novelDao() {
    // Fast path with no locking once the DAO exists. The second null check inside the lock stops
    // two racing threads from each building a DAO.
    if (_novelDao != null) {
      return _novelDao;
    } else {
      synchronized(this) {
        if(_novelDao == null) {
          _novelDao = new NovelDao_Impl(this);
        }
        return _novelDao;
      }
    }
  }
}
