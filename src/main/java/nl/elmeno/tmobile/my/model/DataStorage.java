/*
 * Per-user key-value store over DataRepository. Every value is a JSON object serialized to bytes:
 * ints are wrapped under "i", longs under "l", and any other JSON is stored as given. Reads look
 * up the first row whose user_id and key match.
 */
package nl.elmeno.tmobile.my.model;

import android.content.Context;

import java.util.Date;

import nl.elmeno.android.legacy.db.BaseRepository;
import nl.elmeno.tmobile.my.repository.DataRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class DataStorage {

	private final DataRepository repository;
	private final long userId;

	public DataStorage(Context context, long userId) {
		repository = new DataRepository(context);
		this.userId = userId;
	}

	public final void remove(String key) {
		repository.deleteByUserAndKey(userId, key);
	}

	public final void putLong(String key, long i) {
		try {
			JSONObject json = new JSONObject();
			json.put("l", i);
			putJson(key, json);
		} catch (JSONException ignored) {
		}
	}

	/**
	 * Returns def when the key is missing, its bytes don't parse, or the object has no "i". A
	 * value written by putLong is stored under "l", so it reads back as def.
	 */
	public final int getInt(String key, int def) {
		int i = def;
		JSONObject json = getJson(key);
		if (json != null) {
			i = json.optInt("i", def);
		}
		return i;
	}

	public final void putInt(String key, int i) {
		try {
			JSONObject json = new JSONObject();
			json.put("i", i);
			putJson(key, json);
		} catch (JSONException ignored) {
		}
	}

	/**
	 * Bytes that fail to parse as JSON give null, the same as a missing key.
	 */
	public final JSONObject getJson(String key) {
		Data data = (Data) repository.findFirst("user_id = ? AND key = ?", new String[] {String.valueOf(userId), key});
		byte[] json = (data != null) ? data.getValue() : null;
		JSONObject jsonObject = null;
		try {
			jsonObject = json != null ? new JSONObject(new String(json)) : null;
		} catch (JSONException ignored) {
		}
		return jsonObject;
	}

	public final void putJson(String key, JSONObject json) {
		// The bytes use the platform default charset, matching the new String(json) used when
		// reading.
		byte[] value = json.toString().getBytes();

		Data data = new Data();
		data.setId(userId);
		data.setKey(key);
		data.setValue(value);
		// Each write is stamped with the current time.
		data.setDate(new Date());
		repository.persist(data, BaseRepository.PersistMode.INSERT);
	}
}
