package tracking;

/** An event for a Tracker; the watch's dependencies take it when they hand out the tracker. */
public class TrackerEvent {
}
