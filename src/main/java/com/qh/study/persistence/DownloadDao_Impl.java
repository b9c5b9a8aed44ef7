/*
 * Stores downloaded courses in c_download and their video files in c_file through Room, turning
 * DownloadCourse and CourseFile objects into SQL rows and back. Each insert, update and delete
 * runs in its own transaction on the caller's thread, through an insertion adapter, an update
 * adapter or a shared delete statement. Reads build a RoomSQLiteQuery and pass it to readCourses,
 * readFiles or queryInt, which map cursor columns to constructor arguments. The two Flow reads
 * keep one bound query alive and rerun it whenever Room reports a change to their table. Because
 * of that, their lists refresh after any write through this database.
 */
package com.qh.study.persistence;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.qh.study.model.CourseFile;
import com.qh.study.model.DownloadCourse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Column mapping. c_download: code = courseCode, courseName, cover, totalSize, totalCount, and
 * created (no field; set to the insertion time in millis, never changed by updates). c_file: hash =
 * vodId, qc = courseCode, sectionCode, sectionName, downloadPercent, downloadStatus, duration,
 * size = fileSize, filePath, and status/num/pin (no field; status is 1, a live row as in t_user, num
 * is 0 and pin is the file's position in its course's insertion order, so ORDER BY num, pin lists
 * files in the order they were added).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // The one database that every adapter, shared statement and query in this class runs against;
  // its begin, success and end calls make each write atomic.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DownloadCourse> __insertionAdapterOfDownloadCourse;

  private final EntityInsertionAdapter<CourseFile> __insertionAdapterOfCourseFile;

  private final EntityDeletionOrUpdateAdapter<DownloadCourse> __updateAdapterOfDownloadCourse;

  private final EntityDeletionOrUpdateAdapter<CourseFile> __updateAdapterOfCourseFile;

  // Each shared statement is compiled once and lent out by acquire; executeDelete must hand it
  // back with release, or later calls compile a fresh statement each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCourse;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFile;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFileByCourse;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadCourse = new EntityInsertionAdapter<DownloadCourse>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw rather than be skipped or
        // replaced, so insertCourse fails and its transaction rolls back.
        return "INSERT OR ABORT INTO `c_download` (`code`,`courseName`,`cover`,`totalSize`,`totalCount`,`created`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadCourse value) {
        // Positions 1 to 6 must follow the column order in createQuery; bindString rejects null,
        // so every string getter must return a value.
        stmt.bindString(1, value.getCourseCode());
        stmt.bindString(2, value.getCourseName());
        stmt.bindString(3, value.getCover());
        stmt.bindLong(4, value.getTotalSize());
        stmt.bindLong(5, value.getTotalCount());
        // created orders getAllCourse/getCourseList newest first.
        stmt.bindLong(6, System.currentTimeMillis());
      }
    };
    this.__insertionAdapterOfCourseFile = new EntityInsertionAdapter<CourseFile>(__db) {
      @Override
      public String createQuery() {
        // pin numbers a course's files 1, 2, 3... in insertion order (gaps left by deletes are kept).
        return "INSERT OR ABORT INTO `c_file` (`hash`,`qc`,`sectionCode`,`sectionName`,`downloadPercent`,`downloadStatus`,`duration`,`size`,`filePath`,`status`,`num`,`pin`) VALUES (?,?,?,?,?,?,?,?,?,1,0,(SELECT IFNULL(MAX(`pin`), 0) + 1 FROM `c_file` WHERE `qc` = ?))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseFile value) {
        stmt.bindString(1, value.getVodId());
        stmt.bindString(2, value.getCourseCode());
        stmt.bindString(3, value.getSectionCode());
        stmt.bindString(4, value.getSectionName());
        stmt.bindLong(5, value.getDownloadPercent());
        stmt.bindLong(6, value.getDownloadStatus());
        stmt.bindDouble(7, value.getDuration());
        stmt.bindLong(8, value.getFileSize());
        stmt.bindString(9, value.getFilePath());
        // Position 10 binds the course code a second time for the pin subquery: for a code with no
        // rows MAX is NULL, IFNULL makes it 0 and the file gets pin 1; with pins 1 and 3 left it
        // gets 4.
        stmt.bindString(10, value.getCourseCode());
      }
    };
    // Updates match on the primary key and leave created, num and pin as inserted.
    this.__updateAdapterOfDownloadCourse = new EntityDeletionOrUpdateAdapter<DownloadCourse>(__db) {
      @Override
      public String createQuery() {
        // Setting code to the same value it is matched on leaves the key unchanged; a course whose
        // code has no row updates nothing and raises no error.
        return "UPDATE OR ABORT `c_download` SET `code` = ?,`courseName` = ?,`cover` = ?,`totalSize` = ?,`totalCount` = ? WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadCourse value) {
        stmt.bindString(1, value.getCourseCode());
        stmt.bindString(2, value.getCourseName());
        stmt.bindString(3, value.getCover());
        stmt.bindLong(4, value.getTotalSize());
        stmt.bindLong(5, value.getTotalCount());
        stmt.bindString(6, value.getCourseCode());
      }
    };
    this.__updateAdapterOfCourseFile = new EntityDeletionOrUpdateAdapter<CourseFile>(__db) {
      @Override
      public String createQuery() {
        // status is also missing from the SET list, so updateFile does not change whether
        // getAllFile returns the row.
        return "UPDATE OR ABORT `c_file` SET `hash` = ?,`qc` = ?,`sectionCode` = ?,`sectionName` = ?,`downloadPercent` = ?,`downloadStatus` = ?,`duration` = ?,`size` = ?,`filePath` = ? WHERE `hash` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseFile value) {
        stmt.bindString(1, value.getVodId());
        stmt.bindString(2, value.getCourseCode());
        stmt.bindString(3, value.getSectionCode());
        stmt.bindString(4, value.getSectionName());
        stmt.bindLong(5, value.getDownloadPercent());
        stmt.bindLong(6, value.getDownloadStatus());
        stmt.bindDouble(7, value.getDuration());
        stmt.bindLong(8, value.getFileSize());
        stmt.bindString(9, value.getFilePath());
        // Position 10 repeats the vodId for the WHERE clause, so changing vodId on the object
        // makes the WHERE miss the stored row and nothing is updated.
        stmt.bindString(10, value.getVodId());
      }
    };
    this.__preparedStmtOfDeleteCourse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM c_download WHERE code = ?";
      }
    };
    this.__preparedStmtOfDeleteFile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM c_file WHERE hash = ?";
      }
    };
    this.__preparedStmtOfDeleteFileByCourse = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every file row of one course by qc, whatever its status; deleteCourse does not
        // do this.
        return "DELETE FROM c_file WHERE qc = ?";
      }
    };
  }

  @Override
  public long insertCourse(final DownloadCourse course) {
    // Room's check that fails when a suspending transaction holds the database but this thread is
    // not inside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row's SQLite rowid; if it throws, setTransactionSuccessful
      // is skipped and endTransaction rolls the insert back.
      final long _result = __insertionAdapterOfDownloadCourse.insertAndReturnId(course);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFile(final CourseFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCourseFile.insertAndReturnId(file);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCourse(final DownloadCourse course) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so updating a course
      // that was never inserted passes silently.
      __updateAdapterOfDownloadCourse.handle(course);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFile(final CourseFile file) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCourseFile.handle(file);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteCourse(final String code) {
    // Returns the number of rows removed, 0 when no course has this code; the course's files stay
    // in c_file until deleteFileByCourse runs with the same code.
    return executeDelete(__preparedStmtOfDeleteCourse, code);
  }

  @Override
  public int deleteFile(final String id) {
    return executeDelete(__preparedStmtOfDeleteFile, id);
  }

  @Override
  public int deleteFileByCourse(final String id) {
    return executeDelete(__preparedStmtOfDeleteFileByCourse, id);
  }

  @Override
  public List<DownloadCourse> getAllCourse() {
    // acquire takes a pooled query object sized for zero arguments; readCourses gives it back to
    // the pool after reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_download ORDER BY created DESC", 0);
    __db.assertNotSuspendingTransaction();
    return readCourses(_statement, true);
  }

  @Override
  public Flow<List<DownloadCourse>> getCourseList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_download ORDER BY created DESC", 0);
    // The callable reruns on a Room executor each time c_download is invalidated, with no
    // transaction around it (false); every run reuses the same statement, so readCourses must not
    // release it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"c_download"}, new Callable<List<DownloadCourse>>() {
      @Override
      public List<DownloadCourse> call() throws Exception {
        return readCourses(_statement, false);
      }

      @Override
      protected void finalize() {
        // The statement returns to Room's pool only when the callable is garbage-collected, not
        // when collection of the flow stops.
        _statement.release();
      }
    });
  }

  @Override
  public DownloadCourse findCourse(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_download WHERE code = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    // No matching row gives null, although the Kotlin signature says non-null.
    final List<DownloadCourse> _list = readCourses(_statement, true);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int countCourse(final String code) {
    final Integer _result = queryInt("SELECT COUNT(*) FROM c_download WHERE code = ?", code);
    // COUNT(*) always yields one non-null row, so queryInt returns the count and the 0 fallback
    // only covers its nullable type.
    return _result == null ? 0 : _result;
  }

  @Override
  public List<CourseFile> getAllFile(final String id) {
    // Only rows with status 1, in no set order; getFileList has no status filter and orders by
    // num, then pin.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_file WHERE qc = ? AND status = 1", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    return readFiles(_statement, true);
  }

  @Override
  public Flow<List<CourseFile>> getFileList(final String id) {
    // Bound once with this course code; another course needs a new flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_file WHERE qc = ? ORDER BY num ASC, pin ASC", 1);
    _statement.bindString(1, id);
    // Invalidation is per table, so a change to any course's files reruns this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"c_file"}, new Callable<List<CourseFile>>() {
      @Override
      public List<CourseFile> call() throws Exception {
        return readFiles(_statement, false);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Integer countFileNum(final String id) {
    // Counts every file row of the course whatever its status; with no files COUNT(*) still gives
    // a row, so the result is 0 rather than null.
    return queryInt("SELECT COUNT(*) FROM c_file WHERE qc = ?", id);
  }

  @Override
  public CourseFile findFile(final String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM c_file WHERE hash = ?", 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    // No matching row gives null, although the Kotlin signature says non-null.
    final List<CourseFile> _list = readFiles(_statement, true);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public int countFile(final String id) {
    final Integer _result = queryInt("SELECT COUNT(*) FROM c_file WHERE hash = ?", id);
    return _result == null ? 0 : _result;
  }

  @Override
  public Integer sumFileSize(final String id) {
    // SUM over no rows is NULL and comes back as null; size is a long, read here as an int.
    return queryInt("SELECT SUM(size) FROM c_file WHERE qc = ?", id);
  }

  // Shared by the three deletes: binds the one argument, runs the DELETE in its own transaction
  // and returns the rows removed. The statement is released after endTransaction in finally, so it
  // goes back even when the delete throws.
  private int executeDelete(final SharedSQLiteStatement shared, final String arg) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = shared.acquire();
    _stmt.bindString(1, arg);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  /** Runs a one-argument query whose first column is an int; no row or NULL gives null. */
  private Integer queryInt(final String sql, final String arg) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindString(1, arg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // moveToFirst fails on an empty result and isNull catches a NULL such as SUM over no rows;
      // either way the result is null.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getInt(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** Reads every row; a flow keeps its statement (released in finalize), others release it here. */
  private List<DownloadCourse> readCourses(final RoomSQLiteQuery statement, final boolean release) {
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      // Indices are looked up by name once before the loop; getColumnIndexOrThrow throws if a
      // column is absent, so the query must keep returning all five.
      final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfCourseName = CursorUtil.getColumnIndexOrThrow(_cursor, "courseName");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
      // getCount presizes the list; created comes back from SELECT * but is not mapped, so
      // DownloadCourse objects never carry it.
      final List<DownloadCourse> _result = new ArrayList<DownloadCourse>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DownloadCourse(_cursor.getString(_cursorIndexOfCourseCode),
            _cursor.getString(_cursorIndexOfCourseName), _cursor.getString(_cursorIndexOfCover),
            _cursor.getInt(_cursorIndexOfTotalSize), _cursor.getInt(_cursorIndexOfTotalCount)));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        statement.release();
      }
    }
  }

  private List<CourseFile> readFiles(final RoomSQLiteQuery statement, final boolean release) {
    final Cursor _cursor = DBUtil.query(__db, statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfCourseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qc");
      final int _cursorIndexOfSectionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionCode");
      final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionName");
      final int _cursorIndexOfDownloadPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPercent");
      final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      // size is read with getLong and duration with getDouble, matching how the insert binds them.
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final List<CourseFile> _result = new ArrayList<CourseFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // status, num and pin come back from SELECT * but are not passed to CourseFile.
        _result.add(new CourseFile(_cursor.getString(_cursorIndexOfVodId),
            _cursor.getString(_cursorIndexOfCourseCode), _cursor.getString(_cursorIndexOfSectionCode),
            _cursor.getString(_cursorIndexOfSectionName), _cursor.getInt(_cursorIndexOfDownloadPercent),
            _cursor.getInt(_cursorIndexOfDownloadStatus), _cursor.getDouble(_cursorIndexOfDuration),
            _cursor.getLong(_cursorIndexOfFileSize), _cursor.getString(_cursorIndexOfFilePath)));
      }
      return _result;
    } finally {
      _cursor.close();
      if (release) {
        statement.release();
      }
    }
  }

  // Lists no type converters, since every mapped column is a string, integer or real.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
