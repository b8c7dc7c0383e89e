package storage;

/** The watch's one LocalStore, handed out by the application's dependencies. */
public final class LocalStoreImpl implements LocalStore {
    public static final LocalStoreImpl instance = new LocalStoreImpl();

    private LocalStoreImpl() {
    }
}
