package model;

/** Routes between the watch's screens; the watch has one screen, and its dependencies hand out none. */
public interface Router {
}
