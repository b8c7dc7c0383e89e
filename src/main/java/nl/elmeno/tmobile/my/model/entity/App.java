package nl.elmeno.tmobile.my.model.entity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's Dutch locale and the date and time formats its screens show. Each call gives a new
 * format, because java.text.DateFormat is not thread-safe.
 */
public final class App {

    private static final Locale LOCALE = new Locale("nl", "NL");

    private App() {
    }

    public static Locale getLocale() {
        return LOCALE;
    }

    /** A calendar date, e.g. 05-03-2017. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("dd-MM-yyyy", LOCALE);
    }

    /** A day heading, e.g. maandag 5 maart. */
    public static DateFormat getDayFormat() {
        return new SimpleDateFormat("EEEE d MMMM", LOCALE);
    }

    /** A time of day, e.g. 14:05. */
    public static DateFormat getTimeFormat() {
        return new SimpleDateFormat("HH:mm", LOCALE);
    }

    /** The hour and minute of an event, e.g. 14:05. */
    public static DateFormat getHourFormat() {
        return new SimpleDateFormat("HH:mm", LOCALE);
    }
}
