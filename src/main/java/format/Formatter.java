package format;

/** Formats the watch's values for display. Nothing on the watch calls a member of it yet. */
public interface Formatter {
}
