package applog;

/** The watch's one AppLogger, handed out by the application's dependencies. */
public final class AppLoggerImpl implements AppLogger {
    public static final AppLoggerImpl instance = new AppLoggerImpl();

    private AppLoggerImpl() {
    }
}
