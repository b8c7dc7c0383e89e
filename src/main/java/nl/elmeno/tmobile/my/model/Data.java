/*
 * Plain record for one stored row: an id, a string key, raw byte value and a timestamp.
 * DataStorage fills the value with a JSON string's bytes and the date with the write time.
 */
package nl.elmeno.tmobile.my.model;

import java.util.Date;

public class Data {

	protected long id;
	protected String key;
	protected byte[] value;
	protected Date date;

	public final long getId() {
		return id;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final byte[] getValue() {
		return value;
	}

	public final void setValue(byte[] value) {
		this.value = value;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}
}
