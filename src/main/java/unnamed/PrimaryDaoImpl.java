package unnamed;

import androidx.room.RoomDatabase;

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
}
