package scheduling;

/** Schedules the watch's work. Nothing on the watch calls a member of it yet. */
public interface Scheduler {
}
