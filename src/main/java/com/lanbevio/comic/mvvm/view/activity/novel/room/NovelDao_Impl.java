/*
 * Stores and reads novel reading-history rows in the `NovelHistory` table through a shared
 * `RoomDatabase`. The constructor builds three reusable statement adapters: an insert that
 * replaces on conflict, a delete keyed on `id`, and an update that rewrites every column of the
 * row with a matching `id`. Each write method checks that no suspending transaction is active,
 * opens a transaction, runs one adapter, marks success and ends the transaction in `finally`, so
 * an exception rolls the change back. The two readers query rows newest `updateTime` first,
 * resolve column indexes by name, and map each row into a `NovelEntity`, turning SQL NULL into
 * Java null for the nullable fields.
 */
package com.lanbevio.comic.mvvm.view.activity.novel.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NovelDao_Impl implements NovelDao {
  /**
   * Shared by all adapters and methods for transactions and queries; the adapters are bound to
   * this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Reused for both single and list inserts; it holds the compiled INSERT and fills it per entity
   * through `bind`.
   */
  private final EntityInsertionAdapter<NovelEntity> __insertionAdapterOfNovelEntity;

  private final EntityDeletionOrUpdateAdapter<NovelEntity> __deletionAdapterOfNovelEntity;

  private final EntityDeletionOrUpdateAdapter<NovelEntity> __updateAdapterOfNovelEntity;

  public NovelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNovelEntity = new EntityInsertionAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` writes NULL instead of an id of 0, so an entity still holding the default
        // 0 lets the table supply the key; any other id is written as given, and OR REPLACE then
        // swaps out a conflicting row, such as one with the same id, rather than failing.
        return "INSERT OR REPLACE INTO `NovelHistory` (`id`,`novelId`,`chapterId`,`name`,`novelDesc`,`cover`,`firstWordPosition`,`chapterPosition`,`chapterCount`,`updateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        // Placeholder indexes follow the column list above, 1 for `id` through 10 for
        // `updateTime`; reordering either side silently shifts values into the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getNovelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNovelId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNovelDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNovelDesc());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        // The null check must come before `bindLong`, because unboxing a null `Integer` would
        // throw a NullPointerException instead of storing NULL.
        if (value.getFirstWordPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFirstWordPosition());
        }
        if (value.getChapterPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChapterPosition());
        }
        if (value.getChapterCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getChapterCount());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdateTime());
        }
      }
    };
    // Only the entity's `id` takes part in the delete; every other field is ignored, so an entity
    // with stale data still deletes the right row.
    this.__deletionAdapterOfNovelEntity = new EntityDeletionOrUpdateAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NovelHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // UPDATE OR ABORT makes a constraint violation throw, which the caller's `finally` turns into
    // a rollback of the whole transaction.
    this.__updateAdapterOfNovelEntity = new EntityDeletionOrUpdateAdapter<NovelEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NovelHistory` SET `id` = ?,`novelId` = ?,`chapterId` = ?,`name` = ?,`novelDesc` = ?,`cover` = ?,`firstWordPosition` = ?,`chapterPosition` = ?,`chapterCount` = ?,`updateTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelEntity value) {
        // Placeholders 1 to 10 are the SET values in column order; placeholder 11 is the WHERE
        // key.
        stmt.bindLong(1, value.getId());
        if (value.getNovelId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNovelId());
        }
        if (value.getChapterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapterId());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNovelDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNovelDesc());
        }
        if (value.getCover() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCover());
        }
        if (value.getFirstWordPosition() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFirstWordPosition());
        }
        if (value.getChapterPosition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getChapterPosition());
        }
        if (value.getChapterCount() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getChapterCount());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getUpdateTime());
        }
        // The same id fills both the SET and the WHERE, so the key never changes: an entity with
        // id 7 runs `SET id = 7, ... WHERE id = 7`. If no row has that id, nothing changes and no
        // error is raised.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<NovelEntity> contentList) {
    // Fails fast if a suspending transaction is active, because this blocking call would run
    // outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so if any row fails, none of the list is
      // kept.
      __insertionAdapterOfNovelEntity.insert(contentList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final NovelEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same REPLACE statement as `insertAll`, so saving an entity that already has a
      // stored id overwrites that row.
      __insertionAdapterOfNovelEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final NovelEntity models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that `handle` returns is dropped, so callers cannot tell whether
      // a matching row existed.
      __deletionAdapterOfNovelEntity.handle(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<NovelEntity> models) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity in the list runs the delete by id inside the single transaction opened above,
      // so the whole list is removed or none of it.
      __deletionAdapterOfNovelEntity.handleMultiple(models);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NovelEntity model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Applies the update adapter to one entity; a missing id leaves the table as it was.
      __updateAdapterOfNovelEntity.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NovelEntity> getComicHistory() {
    // Reads the whole table with no limit, most recently updated first.
    final String _sql = "select * from NovelHistory order by updateTime desc";
    // Zero bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The `false` flag leaves the cursor uncopied and no cancellation signal is passed, so the
    // cursor must be closed in the `finally` below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, and throw if a column is missing,
      // which surfaces schema drift at read time rather than as wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novelId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNovelDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "novelDesc");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFirstWordPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "firstWordPosition");
      final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
      final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<NovelEntity> _result = new ArrayList<NovelEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelEntity _item;
        final int _tmpId;
        // `id` is read as an int although it is bound as a long on write, so ids above the int
        // range would not round-trip.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNovelId;
        if (_cursor.isNull(_cursorIndexOfNovelId)) {
          _tmpNovelId = null;
        } else {
          _tmpNovelId = _cursor.getString(_cursorIndexOfNovelId);
        }
        final String _tmpChapterId;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapterId = null;
        } else {
          _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNovelDesc;
        if (_cursor.isNull(_cursorIndexOfNovelDesc)) {
          _tmpNovelDesc = null;
        } else {
          _tmpNovelDesc = _cursor.getString(_cursorIndexOfNovelDesc);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final Integer _tmpFirstWordPosition;
        if (_cursor.isNull(_cursorIndexOfFirstWordPosition)) {
          _tmpFirstWordPosition = null;
        } else {
          _tmpFirstWordPosition = _cursor.getInt(_cursorIndexOfFirstWordPosition);
        }
        final Integer _tmpChapterPosition;
        if (_cursor.isNull(_cursorIndexOfChapterPosition)) {
          _tmpChapterPosition = null;
        } else {
          _tmpChapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition);
        }
        final Integer _tmpChapterCount;
        if (_cursor.isNull(_cursorIndexOfChapterCount)) {
          _tmpChapterCount = null;
        } else {
          _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
        }
        // `updateTime` is read as a `Long`, matching the `bindLong` used when writing it; a NULL
        // stays null instead of becoming 0.
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _item = new NovelEntity(_tmpId,_tmpNovelId,_tmpChapterId,_tmpName,_tmpNovelDesc,_tmpCover,_tmpFirstWordPosition,_tmpChapterPosition,_tmpChapterCount,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to Room's reuse pool, and both
      // run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NovelEntity getComicHistoryById(final String id) {
    // A novel can have several rows; the ordering plus reading only the first row returns the most
    // recently updated one.
    final String _sql = "select * from NovelHistory where novelId=? order by updateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and `novelId = NULL` is never true in SQL, so the lookup then
    // finds no row and returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNovelId = CursorUtil.getColumnIndexOrThrow(_cursor, "novelId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNovelDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "novelDesc");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfFirstWordPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "firstWordPosition");
      final int _cursorIndexOfChapterPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPosition");
      final int _cursorIndexOfChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final NovelEntity _result;
      // Only the first row is mapped; with no match the method returns null rather than throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNovelId;
        if (_cursor.isNull(_cursorIndexOfNovelId)) {
          _tmpNovelId = null;
        } else {
          _tmpNovelId = _cursor.getString(_cursorIndexOfNovelId);
        }
        final String _tmpChapterId;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapterId = null;
        } else {
          _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpNovelDesc;
        if (_cursor.isNull(_cursorIndexOfNovelDesc)) {
          _tmpNovelDesc = null;
        } else {
          _tmpNovelDesc = _cursor.getString(_cursorIndexOfNovelDesc);
        }
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        final Integer _tmpFirstWordPosition;
        if (_cursor.isNull(_cursorIndexOfFirstWordPosition)) {
          _tmpFirstWordPosition = null;
        } else {
          _tmpFirstWordPosition = _cursor.getInt(_cursorIndexOfFirstWordPosition);
        }
        final Integer _tmpChapterPosition;
        if (_cursor.isNull(_cursorIndexOfChapterPosition)) {
          _tmpChapterPosition = null;
        } else {
          _tmpChapterPosition = _cursor.getInt(_cursorIndexOfChapterPosition);
        }
        final Integer _tmpChapterCount;
        if (_cursor.isNull(_cursorIndexOfChapterCount)) {
          _tmpChapterCount = null;
        } else {
          _tmpChapterCount = _cursor.getInt(_cursorIndexOfChapterCount);
        }
        final Long _tmpUpdateTime;
        if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
          _tmpUpdateTime = null;
        } else {
          _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        }
        _result = new NovelEntity(_tmpId,_tmpNovelId,_tmpChapterId,_tmpName,_tmpNovelDesc,_tmpCover,_tmpFirstWordPosition,_tmpChapterPosition,_tmpChapterCount,_tmpUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Empty because every column maps directly to a string or number, so no type converters are
   * needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
