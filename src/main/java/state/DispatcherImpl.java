package state;

/** The watch's one Dispatcher, handed out by the application's dependencies. */
public final class DispatcherImpl implements Dispatcher {
    public static final DispatcherImpl instance = new DispatcherImpl();

    private DispatcherImpl() {
    }
}
