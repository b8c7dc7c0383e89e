package applog;

/** The watch's application log. Nothing on the watch calls a member of it yet. */
public interface AppLogger {
}
