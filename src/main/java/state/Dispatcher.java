package state;

/** Dispatches the watch's state changes. Nothing on the watch calls a member of it yet. */
public interface Dispatcher {
}
