/*
 * Stores per-user key/value entries in the data table. Each entry holds a user id, a string key, a
 * blob value and a timestamp in epoch milliseconds. toContentValues and fromCursor convert between
 * Data objects and rows using the same four column names. The two delete methods remove either one
 * key of a user or all of that user's entries, binding both values as arguments rather than
 * building them into the SQL.
 */
package nl.elmeno.tmobile.my.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import nl.elmeno.tmobile.my.model.Data;

public class DataRepository extends BaseRepository {
    @Override
    public final ContentValues toContentValues(Object item) {
        // The item has to be a Data; any other type throws ClassCastException.
        Data data = (Data) item;

        ContentValues values = new ContentValues();
        values.put("user_id", data.getId());
        values.put("key", data.getKey());
        values.put("value", data.getValue());
        // The date is stored as epoch milliseconds and must be set, because getTime is called on
        // it.
        values.put("timestamp", data.getDate().getTime());

        return values;
    }

    @Override
    public final Object fromCursor(Cursor cursor) {
        Data data = new Data();

        data.setId(cursor.getInt(cursor.getColumnIndex("user_id")));
        data.setKey(cursor.getString(cursor.getColumnIndex("key")));
        data.setValue(cursor.getBlob(cursor.getColumnIndex("value")));
        data.setDate(new Date(cursor.getLong(cursor.getColumnIndex("timestamp"))));

        return data;
    }

    public DataRepository(Context context) {
        super(Data.class, context);
    }

    @Override
    public final String getTableName() {
        return "data";
    }

    /**
     * Removes the entry for one key of one user. The id is bound as its decimal string, so 42
     * becomes "42".
     */
    public final void deleteByUserAndKey(long id, String key) {
        SQLiteDatabase db = getDatabase();
        if(db != null) {
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM data WHERE user_id = ? AND key = ?");
            db.execSQL(query.toString(), new String[]{String.valueOf(id), key});
        }
    }

    /**
     * Removes every entry belonging to the user, whatever the key.
     */
    public final void deleteByUser(long id) {
        SQLiteDatabase db = getDatabase();
        if(db != null) {
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM data WHERE user_id = ?");
            db.execSQL(query.toString(), new String[]{String.valueOf(id)});
        }
    }
}
