package viewmodel;

/** The watch's one ViewModelProvider, handed out by the application's dependencies. */
public final class ViewModelProviderImpl implements ViewModelProvider {
    public static final ViewModelProviderImpl instance = new ViewModelProviderImpl();

    private ViewModelProviderImpl() {
    }
}
