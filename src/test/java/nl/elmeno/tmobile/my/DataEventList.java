package nl.elmeno.tmobile.my;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;

import java.util.Iterator;
import java.util.List;

/**
 * The data events that Play services hands a WearableListenerService, over a list; its DataHolder, whose class
 * fails the JVM's verifier on this host, is left out (PhoneDataLayer.NoHolder), so the buffer is written in Java,
 * which takes the null holder.
 */
class DataEventList extends DataEventBuffer {
    private final List<DataEvent> events;

    DataEventList(List<DataEvent> events) {
        super(null);
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
