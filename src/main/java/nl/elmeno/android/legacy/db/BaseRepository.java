/*
 * Provides a generic SQLite data-access base: subclasses supply the table name, the database and
 * the mapping between an entity and a Cursor or ContentValues, and get id lookups, ordered queries
 * and four write modes. Every row read is stored in a static per-class cache keyed by its _id.
 * findById answers from that cache before querying, and each successful persist evicts the written
 * id so the next lookup reads it again. Errors while reading or writing are swallowed and show up
 * as null, a shorter list or -1.
 */
package nl.elmeno.android.legacy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public abstract class BaseRepository<T> {
   /**
    * Shared by all repositories: one SparseArray per entity class, keyed by the row's _id;
    * cacheFor assumes it already exists.
    */
   protected static HashMap<Class, SparseArray<Object>> cacheMap;
   protected boolean cacheEnabled = true;
   private Class<T> entityClass;
   public static SQLiteDatabase database;
   public Context context;

   /**
    * The field initializer sets cacheEnabled before this body runs, so the first construction
    * always creates the shared map.
    */
   public BaseRepository(final Class<T> cls, final Context context) {
      this.entityClass = cls;
      this.context = context;
      if (this.cacheEnabled && cacheMap == null) {
         cacheMap = new HashMap<>();
      }
   }

   public final T findById(final int id) {
      T item = null;
      // A cached entry wins even if the row changed outside persist; a miss falls through to a
      // one-row query, which also fills the cache.
      if (this.cacheEnabled && cacheFor(this.entityClass).indexOfKey(id) >= 0) {
         item = (T) cacheFor(this.entityClass).get(id);
      } else {
         item = this.findFirst("_id=?", new String[]{String.valueOf(id)});
      }

      return item;
   }

   public final List<T> findAll() {
      return this.queryList(null, null, "_id ASC");
   }

   public final List<T> findWhere(final String where, final String[] whereArgs) {
      return this.queryList(where, whereArgs, "_id ASC");
   }

   /**
    * A null database from the subclass yields an empty list rather than an error.
    */
   private List<T> queryList(final String where, final String[] whereArgs, final String orderBy) {
      List<T> list = new ArrayList<T>();
      final SQLiteDatabase sqLiteDatabase = this.getDatabase();
      if (sqLiteDatabase != null) {
         list = this.readAll(sqLiteDatabase.query(this.getTableName(), null, where, whereArgs, null, null, orderBy, null));
      }

      return list;
   }

   public final T findFirst(final String where, final String[] whereArgs) {
      final SQLiteDatabase sqLiteDatabase = this.getDatabase();
      if (sqLiteDatabase != null) {
         // Limit "1" with _id ASC returns the lowest matching id; a null database gives null.
         return this.readFirst(sqLiteDatabase.query(this.getTableName(), null, where, whereArgs, null, null, "_id ASC", "1"));

      }
      return null;
   }

   /**
    * Returns the row id written, or -1 on any failure. Example: an UPDATE of id 12 evicts cache
    * entry 12, so findById(12) queries again.
    */
   public final long persist(final T item, final PersistMode mode) {
      long id = -1L;
      try {
         id = this.executePersist(item, mode);
         if (this.cacheEnabled && id >= 0L) {
            cacheFor(this.entityClass).remove((int) id);
         }
      } catch (Exception e) {

      }
      return id;
   }


   public abstract String getTableName();

   public abstract T fromCursor(final Cursor cursor);

   public abstract ContentValues toContentValues(final T entity);

   public abstract SQLiteDatabase getDatabase();

   /**
    * Needs an _id column in the cursor; rows without one are returned but never cached.
    */
   private void cacheEntity(final Cursor cursor, final Object entity) {
      if (this.cacheEnabled) {
         final int columnIndex = cursor.getColumnIndex("_id");
         if (columnIndex >= 0) {
            final int id = cursor.getInt(columnIndex);
            if (this.cacheEnabled) {
               cacheFor(this.entityClass).put(id, entity);
            }
         }
      }
   }

   /**
    * Maps only the first row and returns null if fromCursor throws; the cursor is closed either
    * way.
    */
   private T readFirst(final Cursor cursor) {
      T entity = null;
      if (cursor != null && !cursor.isClosed()) {
         if (cursor.moveToFirst()) {
            try {
               entity = this.fromCursor(cursor);
               this.cacheEntity(cursor, entity);
            } catch (Exception ex) {
            }
         }
         cursor.close();
      }
      return entity;
   }

   /**
    * A row whose mapping throws is skipped, so the list can be shorter than the cursor; each row
    * read replaces its cache entry.
    */
   private List<T> readAll(final Cursor cursor) {
      final List<T> list = new ArrayList<T>();
      if (cursor != null && !cursor.isClosed()) {
         if (cursor.moveToFirst()) {
            do {
               try {
                  final Object fromCursor = this.fromCursor(cursor);
                  list.add((T) fromCursor);
                  this.cacheEntity(cursor, fromCursor);
               } catch (Exception ex) {
               }
            } while (cursor.moveToNext());
         }
         cursor.close();
      }
      return list;
   }

   /**
    * RepositoryException and database errors are caught by the outer catch, so this returns -1
    * instead of throwing.
    */
   private long executePersist(final T item, final PersistMode mode) throws RepositoryException {
      final SQLiteDatabase sqLiteDatabase = this.getDatabase();
      long id = -1L;
      if (sqLiteDatabase != null) {
         final ContentValues values = this.toContentValues(item);
         try {
            if (PersistMode.INSERT.equals(mode)) {
               // Nulling _id keeps the caller's id out of the inserted row; insert returns the new
               // row id or -1.
               if (values.containsKey("_id")) {
                  values.putNull("_id");
               }
               id = sqLiteDatabase.insert(this.getTableName(), null, values);
            } else if (PersistMode.UPDATE.equals(mode)) {
               if (!values.containsKey("_id")) {
                  throw new RepositoryException("Always return the id of the item you wish to persist in the content values");
               }
               // The id comes from the values, not from update's result, so it is returned even
               // when no row matched. A null _id fails here and ends as -1.
               id = values.getAsInteger("_id").intValue();
               values.remove("_id");
               sqLiteDatabase.update(this.getTableName(), values, "_id = ?", new String[]{String.valueOf(id)});
            } else if (PersistMode.UPSERT.equals(mode)) {
               try {
                  final Long existingId = values.getAsLong("_id");
                  // An _id of 0 counts as a new entity. Example: _id 0 inserts and returns the new
                  // row id, while an existing _id 7 raises a constraint error and is retried as
                  // UPDATE, returning 7.
                  if (existingId != null && existingId.longValue() == 0L && values.containsKey("_id")) {
                     values.putNull("_id");
                  }
                  id = sqLiteDatabase.insertOrThrow(this.getTableName(), null, values);
               } catch (Exception e) {
                  // a row with this key already exists, so update it instead
                  if (e instanceof SQLiteConstraintException) {
                     id = this.persist(item, PersistMode.UPDATE);
                  }
               }
            } else if (PersistMode.REPLACE.equals(mode)) {
               // replace removes a conflicting row and inserts the values, returning the new row
               // id or -1.
               id = sqLiteDatabase.replace(this.getTableName(), null, values);
            }
         } catch (Exception e) {
         }
      }
      return id;
   }


   /**
    * Lazily adds an empty cache for a class on first use.
    */
   private static SparseArray cacheFor(final Class clazz) {
      if (!BaseRepository.cacheMap.containsKey(clazz)) {
         BaseRepository.cacheMap.put(clazz, new SparseArray<Object>());
      }
      return BaseRepository.cacheMap.get(clazz);
   }

   public enum DatabaseStrategy {
      CLOSE_CONNECTION,
      LEAVE_CONNECTION_OPEN;
   }

   public enum PersistMode {
      INSERT,
      UPDATE,
      UPSERT,
      REPLACE;
   }
}
