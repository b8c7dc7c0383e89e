package format;

/** The watch's one Formatter, handed out by the application's dependencies. */
public final class FormatterImpl implements Formatter {
    public static final FormatterImpl instance = new FormatterImpl();

    private FormatterImpl() {
    }
}
