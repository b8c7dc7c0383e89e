/*
 * Reads and writes byte values in the `Data` table, where a row is found by user id, link id and
 * key, running raw SQL on the Room database's open helper instead of generated queries. load goes
 * through the readable database, while store, delete and deleteForUser each run one statement with
 * bound arguments on the writable one.
 */
package unnamed;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.Collections;
import java.util.List;

/**
 * The Room implementation of PrimaryDao over the `Data` table.
 */
public final class PrimaryDaoImpl implements PrimaryDao {
  public final RoomDatabase database;

  public PrimaryDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  /** The Data table needs no type converters. */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public byte[] load(final int userId, final String linkId, final String key) {
    // The API cache reads its kept responses where the call is made, the main thread included.
    final Cursor cursor = database.getOpenHelper().getReadableDatabase().query(new SimpleSQLiteQuery(
        "SELECT `value` FROM `Data` WHERE `user_id` = ? AND `link_id` = ? AND `key` = ?",
        new Object[] {userId, linkId, key}));
    try {
      // Yields null both when no row matches and when the row's value is SQL NULL, so callers
      // cannot tell the two apart.
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getBlob(0) : null;
    } finally {
      // Closing in finally frees the cursor even when getBlob throws.
      cursor.close();
    }
  }

  @Override
  public void store(final int userId, final String linkId, final String key, final long timestamp, final byte[] value) {
    // INSERT OR REPLACE overwrites a row that clashes on a uniqueness constraint instead of
    // failing; timestamp is stored but load never reads it.
    database.getOpenHelper().getWritableDatabase().execSQL(
        "INSERT OR REPLACE INTO `Data` (`user_id`, `link_id`, `key`, `timestamp`, `value`) VALUES (?, ?, ?, ?, ?)",
        new Object[] {userId, linkId, key, timestamp, value});
  }

  @Override
  public void delete(final int userId, final String linkId, final String key) {
    database.getOpenHelper().getWritableDatabase().execSQL(
        "DELETE FROM `Data` WHERE `user_id` = ? AND `link_id` = ? AND `key` = ?",
        new Object[] {userId, linkId, key});
  }

  @Override
  public void deleteForUser(final int userId) {
    // Removes every row of the user, across all link ids and keys.
    database.getOpenHelper().getWritableDatabase().execSQL(
        "DELETE FROM `Data` WHERE `user_id` = ?", new Object[] {userId});
  }
}
