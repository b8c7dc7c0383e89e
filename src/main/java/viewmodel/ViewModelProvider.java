package viewmodel;

/** Provides the watch's view models. Nothing on the watch calls a member of it yet. */
public interface ViewModelProvider {
}
