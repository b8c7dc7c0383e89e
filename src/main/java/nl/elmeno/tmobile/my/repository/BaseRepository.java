/*
 * Gives every app repository one shared connection to the database bundled as an asset. The helper
 * is created lazily and kept in a static field. The database is reopened whenever the cached
 * handle is missing or closed.
 */
package nl.elmeno.tmobile.my.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public abstract class BaseRepository<T> extends nl.elmeno.android.legacy.db.BaseRepository<T> {
    /**
     * Static, so all repository instances share one helper. It is built with the context of
     * whichever repository first calls getDatabase.
     */
    protected static SQLiteAssetHelper assetHelper;

    public BaseRepository(Class<T> clazz, Context context) {
        super(clazz, context);
    }

    @Override
    public final SQLiteDatabase getDatabase() {
        if (assetHelper == null) {
            assetHelper = new MySQLiteAssetHelper(context);
        }
        // Reopens the database if it was never opened or has since been closed, so callers always
        // get an open handle.
        if (database == null || ! database.isOpen()) {
            database = assetHelper.getWritableDatabase();
        }
        return database;
    }

    public class MySQLiteAssetHelper extends SQLiteAssetHelper {
        public MySQLiteAssetHelper(Context context) {
            // Opens the bundled database named "database" with the default cursor factory, at
            // version 1.
            super(context, "database", null, 1);
        }
    }
}
