// Stand-in for the exception of Room's RxJava 3 bridge (room-rxjava3), which no registry here serves:
// a query that a Single waits on found no row.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
