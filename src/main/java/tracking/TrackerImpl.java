package tracking;

/** The watch's one Tracker, handed out by the application's dependencies. */
public final class TrackerImpl implements Tracker {
    public static final TrackerImpl instance = new TrackerImpl();

    private TrackerImpl() {
    }
}
