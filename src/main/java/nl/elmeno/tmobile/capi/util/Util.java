/*
 * Static helpers shared by the API code. They count calendar days with Joda-Time and parse
 * /Date(...)/ strings into a Date or into epoch millis. They also hand out a Dutch locale, test a
 * string for any of several substrings and look up a local IPv4 address. The two date parsers
 * share one private parser and its lazily compiled pattern.
 */
package nl.elmeno.tmobile.capi.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

public abstract class Util
{
    /**
     * Compiled on the first call to parseDotNetDate and reused after that.
     */
    private static Pattern datePattern = null;
    private static final Locale dutchLocale = new Locale("nl", "NL");

    private static int daysBetween(Date from, Date till)
    {
        // Both dates become LocalDate in the default zone, so the time of day is dropped: 23:00 on
        // one day to 01:00 the next counts as 1, and the result is negative when till is before
        // from.
        return Days.daysBetween(new DateTime(from).toLocalDate(), new DateTime(till).toLocalDate()).getDays();
    }

    public static int daysSince(Date date)
    {
        // Positive for past dates and 0 for any time today.
        return daysBetween(date, new Date());
    }

    public static int daysUntil(Date date)
    {
        // Negative once the date has passed.
        return daysBetween(new Date(), date);
    }

    // Parses dates of the form /Date(millis)/ or /Date(millis+hhmm)/.
    private static DateTime parseDotNetDate(String dotNetDate)
    {
        DateTime result = null;

        if (dotNetDate != null)
        {
            if (datePattern == null)
            {
                // Group 1 holds the millis, group 2 the sign and group 3 the offset digits; millis
                // with a leading minus do not match, so the method returns null for them.
                datePattern = Pattern.compile("^/Date\\((\\d+)(?:([\\+-])(\\d+))?\\)/$", Pattern.CASE_INSENSITIVE);
            }

            Matcher matcher = datePattern.matcher(dotNetDate.trim());

            if (matcher.find())
            {
                // A digit run too long for a long makes parseLong throw NumberFormatException,
                // which is not caught here.
                long millis = Long.parseLong(matcher.group(1));
                DateTimeZone zone = null;

                // This pattern always has three groups, so the null check on group 3 decides
                // whether an offset was given.
                if (matcher.groupCount() == 3 && matcher.group(3) != null)
                {
                    int offset = Integer.parseInt(matcher.group(3));
                    // The hhmm digits are split arithmetically: "+0130" gives offset 130, h 1 and
                    // m 30.
                    int h = offset / 100;
                    int m = offset % 100;

                    if ("+".equals(matcher.group(2)))
                    {
                        zone = DateTimeZone.forOffsetHoursMinutes(h, m);
                    }
                    else
                    {
                        // For a minus sign both parts are negated, so "-0530" passes -5 and -30.
                        zone = DateTimeZone.forOffsetHoursMinutes(-h, -m);
                    }
                }

                // The millis are used unchanged and the offset only picks the zone, so
                // "/Date(1000+0100)/" and "/Date(1000)/" give the same instant; a null zone means
                // the default zone.
                result = new DateTime(millis, zone);
            }
        }

        return result;
    }

    public static Date parseDate(String dotNetDate)
    {
        DateTime dt = parseDotNetDate(dotNetDate);
        return (dt != null) ? new Date(dt.getMillis()) : null;
    }

    public static long parseMillis(String dotNetDate)
    {
        DateTime dt = parseDotNetDate(dotNetDate);
        // 0 for null or unmatched input, so a parse failure cannot be told apart from the epoch
        // itself.
        return (dt != null) ? dt.getMillis() : 0;
    }

    public static Locale getDutchLocale()
    {
        return dutchLocale;
    }

    public static boolean containsAny(String haystack, String[] needles) {
        boolean contains = false;

        // Stops at the first needle found; an empty needles array gives false, and an empty-string
        // needle matches any haystack.
        for(int i = 0; i < needles.length; i++) {
            if (haystack.contains(needles[i])) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    // Returns the first IPv4 address of an active non-loopback interface, or the loopback address.
    public static String getLocalIpAddress() {

        // Any exception during the scan is swallowed, and the method then falls back to the
        // loopback address below.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();

                // Interfaces that are down or loopback are skipped; within the rest, IPv6
                // addresses are passed over and the first IPv4 one in enumeration order wins.
                if (intf.isUp() && !intf.isLoopback()) {

                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {

                        InetAddress inetAddress = enumIpAddr.nextElement();

                        if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }

        return "127.0.0.1";
    }

}
