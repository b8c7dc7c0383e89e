package tracking;

/** Tracks the watch's events. Nothing on the watch calls a member of it yet. */
public interface Tracker {
}
