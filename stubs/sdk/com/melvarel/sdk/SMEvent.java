/*
 * Stand-in (stubs/sdk) for the push and in-app message SDK, which no registry serves.
 * An event for the platform: its action, id, time, data and send state. Events are kept in the
 * event cache file, so each one writes and reads its own fields.
 */
package com.melvarel.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;
import java.util.UUID;

public class SMEvent implements Externalizable {

    public enum Status {
        Pending,
        Failed
    }

    public SMEventActionEnum action;
    public UUID id = UUID.randomUUID();
    public long time = System.currentTimeMillis();
    public int tryCount;
    public String name;
    public Hashtable<String, String> Data;
    /** Told of the result of sending this event; not kept in the cache. */
    public transient SMCallback Callback;
    private Status status = Status.Pending;

    public SMEvent() {
    }

    public SMEventActionEnum getAction() {
        return action;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** One event stays one event across the cache: equal ids, equal events. */
    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && id.equals(((SMEvent) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(action);
        output.writeObject(id);
        output.writeLong(time);
        output.writeInt(tryCount);
        output.writeObject(name);
        output.writeObject(Data);
        output.writeObject(status);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        action = (SMEventActionEnum) input.readObject();
        id = (UUID) input.readObject();
        time = input.readLong();
        tryCount = input.readInt();
        name = (String) input.readObject();
        Data = (Hashtable<String, String>) input.readObject();
        status = (Status) input.readObject();
    }
}
