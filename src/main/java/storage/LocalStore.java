package storage;

/** The watch's local storage beside the preferences. Nothing on the watch calls a member of it yet. */
public interface LocalStore {
}
